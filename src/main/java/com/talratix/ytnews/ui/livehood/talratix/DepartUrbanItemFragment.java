/*
 * Shows a two-pane picker like the map-based department tabs. Here the left list is a list of
 * Urban areas shown by area name, and the right list shows the departments returned by the
 * selected area's getDepart(). Data may arrive before or after initView(), so refreshRecycler()
 * runs from whichever of setUrbans() and initView() comes second. Tapping a department opens
 * DepartDetailActivity with its id and name.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsAllDeparts;
import com.talratix.ytnews.http.jdhttp.model.livehood.MsDepart;

import java.util.List;

public class DepartUrbanItemFragment extends AppFragment {

    RecyclerView mLeftRecyclerView;
    RecyclerView mRightRecyclerView;

    /**
     * Holds a list of areas, not a map. Areas are shown in the order given.
     */
    List<MsAllDeparts.Urban> mDepartsMap;

    public static DepartUrbanItemFragment newInstance() {
        Bundle args = new Bundle();

        DepartUrbanItemFragment fragment = new DepartUrbanItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUrbans(List<MsAllDeparts.Urban> urbans) {
        mDepartsMap = urbans;
        if(mLeftRecyclerView != null && mRightRecyclerView != null) {
            refreshRecycler();
        }
    }

    @Override
    protected void initView() {
        mLeftRecyclerView = findViewById(R.id.depart_left_recycler);
        mRightRecyclerView = findViewById(R.id.depart_right_recycler);

        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if(mDepartsMap != null) {
            refreshRecycler();
        }
    }

    /**
     * No sorting is done here: the first area in the list is preselected and its departments fill
     * the right pane. An empty list attaches no adapters.
     */
    private void refreshRecycler() {
        if(mDepartsMap.size() > 0) {
            LeftAdapter leftAdapter = new LeftAdapter(mDepartsMap);
            // While currentKey is still null, setCurrentKey accepts any area, so the first area
            // becomes selected before the adapter is attached.
            leftAdapter.setCurrentKey(mDepartsMap.get(0));

            mLeftRecyclerView.setAdapter(leftAdapter);
            mRightRecyclerView.setAdapter(new RightAdapter(leftAdapter.getCurrentKey().getDepart()));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_departitem;
    }

    class LeftAdapter extends BaseQuickAdapter<MsAllDeparts.Urban, BaseViewHolder> {
        private MsAllDeparts.Urban currentKey;

        public LeftAdapter(@Nullable List<MsAllDeparts.Urban> data) {
            super(R.layout.jd_item_departleft, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MsAllDeparts.Urban urban) {
            helper.setText(R.id.key_title, urban.getAreaname());
            // Until an area is selected, the row keeps the styling from its layout or from the
            // view it was recycled from.
            if(currentKey != null) {
                // Areas are matched by getId() rather than by object, so a different Urban
                // instance with the same id still draws as selected.
                helper.setVisible(R.id.key_selected, urban.getId() == currentKey.getId());
                helper.setTextColor(R.id.key_title, urban.getId() == currentKey.getId() ? mContext.getResources().getColor(R.color.common_text_color) : mContext.getResources().getColor(R.color.common_text_hint_color));
                helper.itemView.setBackgroundResource(urban.getId() == currentKey.getId() ? R.color.white : R.color.common_window_background_color);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentKey(urban);
                }
            });
        }

        public MsAllDeparts.Urban getCurrentKey() {
            return currentKey;
        }

        /**
         * Accepts the new area when nothing is selected yet or when its id differs from the
         * current one, so reselecting the same area is ignored. On a change it pushes that area's
         * departments into the right adapter, if one is attached, and rebinds every left row.
         */
        public void setCurrentKey(MsAllDeparts.Urban currentKey) {
            if(this.currentKey == null || (currentKey != null && currentKey.getId() != this.currentKey.getId())) {
                this.currentKey = currentKey;

                if(mRightRecyclerView != null && mRightRecyclerView.getAdapter() != null) {
                    ((RightAdapter)mRightRecyclerView.getAdapter()).setNewData(this.currentKey.getDepart());
                }

                notifyDataSetChanged();
            }
        }
    }

    class RightAdapter extends BaseQuickAdapter<MsDepart, BaseViewHolder> {
        public RightAdapter(@Nullable List<MsDepart> data) {
            super(R.layout.jd_item_departright, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, MsDepart item) {
            helper.setText(R.id.depart_name, item.getDepartname());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DepartDetailActivity.start(mContext,item.getId(),item.getDepartname());
                }
            });
        }
    }
}
