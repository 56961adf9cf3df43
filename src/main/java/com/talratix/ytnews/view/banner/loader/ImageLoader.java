package com.talratix.ytnews.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a banner page's image (a url or a resource id) into its view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
