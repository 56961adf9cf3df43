/*
 * Binds each WenZhengEntity into an item_wenzheng row of a BaseQuickAdapter list. It sizes the row
 * image to half the screen width, loads a cover picture through Glide, and shows the title and a
 * start date. It also makes the whole row open a detail screen, choosing the activity by the
 * entity's theme and passing the entity and its id as intent extras.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.WenZhengEntity;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class WenZhengAdapter extends BaseQuickAdapter<WenZhengEntity, BaseViewHolder> {
    public WenZhengAdapter(List<WenZhengEntity> data) {
        super(R.layout.item_wenzheng,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WenZhengEntity item) {
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_wenzheng_image).getLayoutParams();
        // The height is recomputed on every bind. For example, a 1080-pixel-wide screen gives a
        // 540-pixel image, and integer division drops any odd pixel.
        imageLayoutParams.height = ScreenUtils.getScreenWidth() / 2;
        helper.getView(R.id.item_wenzheng_image).setLayoutParams(imageLayoutParams);
        // The code falls back to getGuideimagetop only when getGuideimage is null or empty.
        if(!TextUtils.isEmpty(item.getGuideimage()))
            displayImage(item.getGuideimage(),helper.getView(R.id.item_wenzheng_image));
        else
            displayImage(item.getGuideimagetop(),helper.getView(R.id.item_wenzheng_image));
        helper.setText(R.id.item_wenzheng_title,item.getTitle());
        // getStarttime is read as seconds; the 1000L factor makes the multiplication long, so
        // 1600000000 becomes 1600000000000 milliseconds, then formatted as a local date in the
        // default time zone.
        helper.setText(R.id.item_wenzheng_time, LocalDateTime.fromDateFields(new Date(item.getStarttime() * 1000L)).toString("yyyy-MM-dd"));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // WenZhengDetailNewActivity opens only when the theme equals "v20200715"; a null,
                // empty or "init" theme, or any other value, opens WenZhengDetailActivity.
                if(!TextUtils.isEmpty(item.getTheme()) && !item.getTheme().equals("init"))if(item.getTheme().equals("v20200715")) intent.setClass(mContext, WenZhengDetailNewActivity.class); else intent.setClass(mContext, WenZhengDetailActivity.class);else intent.setClass(mContext, WenZhengDetailActivity.class);
                // Both the whole entity and its id are sent, under "wenzheng" and "id", so the
                // chosen activity can read either.
                intent.putExtra("wenzheng",item);
                intent.putExtra("id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * no_picture shows while loading and again if loading fails, and centerCrop fills the
     * fixed-height view by cropping the overflow.
     */
    public void displayImage(String urlString,ImageView imageView){
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.no_picture).error(R.mipmap.no_picture).centerCrop();
        Glide.with(mContext).load(urlString).apply(requestOptions).into(imageView);
    }
}
