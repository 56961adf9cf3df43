package com.talratix.ytnews.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.ytnews.R;
import com.talratix.ytnews.view.banner.loader.ImageLoader;

/**
 * Banner image loader that sets resource ids directly and loads any other source through Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {

        // 资源id直接设置，其余交给Glide加载
        if (object instanceof Integer) {
            // Integer objects are treated as drawable resource ids and set at once, with no
            // placeholder or crop.
            imageView.setImageResource((Integer) object);
        } else {
            RequestOptions requestOptions = new RequestOptions().
                    placeholder(R.mipmap.no_picture16).
                    error(R.mipmap.no_picture16).
                    centerCrop();

            // Using the application context keeps the request from following any activity's
            // lifecycle. Images are center-cropped, with no_picture16 shown while loading and on
            // failure.
            Glide.with(context.getApplicationContext())
                    .load(object)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }


}
