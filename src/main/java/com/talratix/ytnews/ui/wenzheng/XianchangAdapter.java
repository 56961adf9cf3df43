/*
 * Binds CommentEntity items to rows of the item_xianchang layout: each row shows an IP-location
 * line, nickname, content, a formatted creation time and an avatar, plus a badge whose visibility
 * follows whether recommend equals 1. Avatars load through Glide with the user icon as placeholder
 * and error image.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.CommentEntity;
import com.talratix.ytnews.ui.user.IPAddressView;
import com.talratix.ytnews.utils.FriendlyTimeUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class XianchangAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public XianchangAdapter(List<CommentEntity> data) {
        super(R.layout.item_xianchang, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        // The IP line is always the fixed label followed by the entity's value, so it is set on
        // every row.
        helper.setText(R.id.xiaochang_ip_address,"IP属地："+item.getIPAddress());
        helper.setText(R.id.xianchang_nickname, item.getNickname());
        helper.setText(R.id.xianchang_comment, item.getContent());
        helper.setGone(R.id.xianchang_jinghua, item.getRecommend() == 1);
        helper.setText(R.id.xianchang_pubtime, FriendlyTimeUtils.getfriendlyTimeWithHm(item.getCreate_time()));
        ImageView imageView = helper.getView(R.id.xianchang_avator);
        displayImage( item.getPic(), imageView);

    }

    private void showPopupInfo(View view,String ip,String address){
        new XPopup.Builder(mContext)
                .atView(view)
                .asCustom(new IPAddressView(mContext,ip,address)).show();
    }

    /**
     * Glide gets the application context, so the load is not tied to the activity's lifecycle;
     * fitCenter scales the image to fit inside the ImageView without cropping.
     */
    public void displayImage( String imageUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.usericon)
                .error(R.mipmap.usericon)
                .fitCenter();
        Glide.with(mContext.getApplicationContext())
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same options as the URL version, for a drawable resource id.
     */
    public void displayImage( int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.usericon)
                .error(R.mipmap.usericon)
                .fitCenter();
        Glide.with(mContext.getApplicationContext())
                .load(resId)
                .apply(options)
                .into(imageView);
    }
}
