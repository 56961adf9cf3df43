/*
 * Binds attachments into the square grid cell layout. convert shows the play overlay for every
 * type other than "image" and loads the file with square fallback images through
 * displayImageRoundCorner.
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
 * desc   : 方形图片九宫格的适配器
 */
class SquareImageAdapter extends BaseQuickAdapter<AttachEntity, BaseViewHolder> {

    public SquareImageAdapter(List<AttachEntity> data) {
        super(R.layout.item_burst_image_square, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachEntity item) {
        if (item.getType().equals("image")) {
            helper.setGone(R.id.item_burst_image_play, false);
        } else {
            helper.setGone(R.id.item_burst_image_play, true);
        }
        // true makes both the placeholder and the error image no_picture1.
        displayImageRoundCorner(item.getFile(), helper.getView(R.id.item_burst_image), true);

    }

    /**
     * For a given isSquare, both ternaries resolve to the same drawable even though the error test
     * is negated. All four corners are rounded by 6dp, converted to pixels for the device.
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
