/*
 * Binds AttachEntity attachments into the single-image grid cell. For each item, convert shows or
 * hides a play overlay by attachment type and passes the file URL to displayImageRoundCorner,
 * which loads it through Glide with a placeholder, an error image and 6dp rounded corners.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talratix.ytnews.R;
import com.talratix.ytnews.entity.ytbaoliao.AttachEntity;
import com.talratix.ytnews.utils.GlideRoundedCornersTransform;

import java.util.List;

/**
 * desc   : 一张图片九宫格的适配器
 */
class SingleImageAdapter extends BaseQuickAdapter<AttachEntity, BaseViewHolder> {
    public SingleImageAdapter(List<AttachEntity> data) {
        super(R.layout.item_burst_image_single, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachEntity item) {
        // Only the type string "image" hides the play overlay; any other value shows it. getType()
        // must not be null, because equals is called on its result.
        if (item.getType().equals("image")) {
            helper.setGone(R.id.item_burst_image_play, false);
        } else {
            helper.setGone(R.id.item_burst_image_play, true);
        }

        // Passing false selects no_picture16 as both the placeholder and the error drawable.
        displayImageRoundCorner(item.getFile(), helper.getView(R.id.item_burst_image), false);
    }

    /**
     * A new RequestOptions is built for every bind; optionalTransform lets Glide skip the rounding
     * for resource types it cannot transform.
     */
    private void displayImageRoundCorner(String url, ImageView imageView, boolean isSquare) {
        // 图片进行圆角处理
        RequestOptions options = new RequestOptions()
                // 占位图片
                .placeholder(isSquare ? R.mipmap.no_picture1 : R.mipmap.no_picture16)
                // 错误图片
                .error(!isSquare ? R.mipmap.no_picture16 : R.mipmap.no_picture1)
                // 添加圆角效果
                .optionalTransform(new GlideRoundedCornersTransform(SizeUtils.dp2px(6), GlideRoundedCornersTransform.CornerType.ALL));

        Glide.with(mContext).load(url).apply(options).into(imageView);
    }
}
