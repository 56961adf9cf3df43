/*
 * Shows navigation channel logos as images whose item size follows each image's aspect ratio,
 * giving a staggered look. Glide loads the logo, and a RequestListener resizes the item view once
 * the drawable is ready, before Glide sets the drawable on the view.
 */
package com.talratix.ytnews.ui.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppAdapter;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;

/**
 * 导航图片 伪瀑布流
 */
public class NavImagesAdapter extends AppAdapter<NewsNavJson> {

    public NavImagesAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder();
    }

    private final class IconViewHolder extends BaseAdapter<?>.ViewHolder {

        private IconViewHolder() {
            super(R.layout.jd_newsitem_nav_image);
        }

        @Override
        public void onBindView(final int position) {
            final ImageView iconImage = findViewById(R.id.nav_image);
            Glide.with(iconImage)
                    .load(getItem(position).getChannelLogo())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal failure
                            // handling, and the item keeps its existing size.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // 按图片宽高比设置条目尺寸
                            itemView.getLayoutParams().width = iconImage.getMeasuredWidth();
                            // The height scales the measured width by the drawable's
                            // height-to-width ratio. For example, a width of 300 px and a 400x200
                            // image give 300*200/400 = 150 px; integer division truncates the
                            // result.
                            itemView.getLayoutParams().height = iconImage.getMeasuredWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            // Returning false lets Glide place the drawable into the view itself.
                            return false;
                        }
                    })
                    .into(iconImage);
        }
    }
}
