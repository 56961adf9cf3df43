/*
 * Lets the user pick a city area and reports the choice by posting an AreaSelectedEvent on the
 * default EventBus before finishing. The area can be the located one on the top button or one of
 * the areas loaded from the local database into a four-column grid. The intent supplies the
 * located area, the current area and a mode. Mode 0 highlights the top button, while mode 1
 * highlights the grid cell whose name equals the current area. Events carry 0 for a located pick
 * and 1 for a grid pick.
 */
package com.talratix.ytnews.ui.news;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.db.DBUtils;
import com.talratix.ytnews.entity.AreaChannel;
import com.talratix.ytnews.event.AreaSelectedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeAreaActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.change_area_current_location)
    RoundTextView changeAreaCurrentLocation;
    @BindView(R.id.change_area_recycler)
    RecyclerView changeAreaRecycler;
    String locationArea;
    String currentArea;
    /**
     * The mode is 0 by default and when the "mode" extra is absent. Any value other than 0 or 1
     * styles the top button as unselected and highlights no grid cell.
     */
    int locationMode=0;
    AreaAdapter areaAdapter;
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_area);
        initToolBar(toolbar,true,"");
        toolbarTitle.setText("所在市区");
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        locationArea=getIntent().getStringExtra("location_area");
        currentArea=getIntent().getStringExtra("area");
        locationMode=getIntent().getIntExtra("mode",0);
        // A missing or empty located area is replaced by a placeholder string. The click handler
        // below compares against that string, so taps are ignored while nothing is located.
        if(TextUtils.isEmpty(locationArea)){
            locationArea="暂无定位";
        }
        changeAreaCurrentLocation.setText(locationArea);
        changeAreaCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!locationArea.equals("暂无定位")){
                    // The screen closes only after posting a real location; a tap on the
                    // placeholder does nothing.
                    EventBus.getDefault().post(new AreaSelectedEvent(0,locationArea));
                    finish();
                }
            }
        });
        // Mode 0 marks the located area as selected: white fill, a stroke width of 1 in the accent
        // colour, and accent text. Otherwise the button gets the same gray, strokeless look as an
        // unselected grid cell.
        if(locationMode==0){
            changeAreaCurrentLocation.getDelegate().setStrokeWidth(1);
            changeAreaCurrentLocation.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
            changeAreaCurrentLocation.getDelegate().setBackgroundColor(Color.WHITE);
            changeAreaCurrentLocation.setTextColor(getResources().getColor(R.color.colorAccent));
        }else{
            changeAreaCurrentLocation.getDelegate().setStrokeWidth(0);
            changeAreaCurrentLocation.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
            changeAreaCurrentLocation.getDelegate().setBackgroundColor(getResources().getColor(R.color.light_gray));
            changeAreaCurrentLocation.setTextColor(getResources().getColor(R.color.text_normal));
        }

        // Areas are read from DBUtils during onCreate. The click handler reads the name back from
        // the adapter's own data by position, so it stays aligned with what the grid shows.
        areaAdapter=new AreaAdapter(DBUtils.getInstance().queryAllAreaes());
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new AreaSelectedEvent(1,areaAdapter.getData().get(position).getAreaname()));
                finish();
            }
        });
        changeAreaRecycler.setLayoutManager(new GridLayoutManager(this,4));
        changeAreaRecycler.setAdapter(areaAdapter);
    }

    /**
     * The adapter is an inner class because convert reads the activity's locationMode, currentArea
     * and resources.
     */
    class AreaAdapter extends BaseQuickAdapter<AreaChannel, BaseViewHolder>{
        public AreaAdapter(List<AreaChannel> data){
            super(R.layout.item_area,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaChannel item) {
            RoundTextView rt=helper.getView(R.id.item_change_area);
            rt.setText(item.getAreaname());
            // Each branch sets all four style properties because cells are recycled, so a reused
            // highlighted view must be reset explicitly. For example, with mode 1 and currentArea
            // "X", only the cell named "X" gets the white fill and stroke width 1.
            if(locationMode!=1){
                rt.getDelegate().setStrokeWidth(0);
                rt.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
                rt.getDelegate().setBackgroundColor(getResources().getColor(R.color.light_gray));
                rt.setTextColor(getResources().getColor(R.color.text_normal));
            }else{
                // A null currentArea equals no name, so in mode 1 no cell is highlighted.
                if(!item.getAreaname().equals(currentArea)){
                    rt.getDelegate().setStrokeWidth(0);
                    rt.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
                    rt.getDelegate().setBackgroundColor(getResources().getColor(R.color.light_gray));
                    rt.setTextColor(getResources().getColor(R.color.text_normal));
                }else{
                    rt.getDelegate().setStrokeWidth(1);
                    rt.getDelegate().setStrokeColor(getResources().getColor(R.color.colorAccent));
                    rt.getDelegate().setBackgroundColor(Color.WHITE);
                    rt.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }
}
