/*
 * Shows picked media as cropped thumbnails, each with a delete control and a video badge. Clicks
 * on the delete control go to the adapter's child click listener rather than to the row click.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.talratix.ytnews.R;

import java.util.List;

public class ImagePickerAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder> {

    public ImagePickerAdapter(List<MediaEntity> data) {
        super(R.layout.item_woyao_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaEntity item) {

        displayImage(item.getFinalPath(), helper.getView(R.id.item_image));
        helper.addOnClickListener(R.id.item_del);
        // The badge is shown only when the item's MIME type is a video type and is hidden
        // otherwise.
        helper.setGone(R.id.item_video, MimeType.isVideo(item.getMimeType()));
    }

    public void displayImage(String path, ImageView mImageView) {
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.no_picture1)
                .error(R.mipmap.no_picture1)
                .centerCrop();
        Glide.with(mContext).load(path).apply(options).into(mImageView);
    }

}
