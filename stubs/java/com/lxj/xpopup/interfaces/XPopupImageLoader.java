// Stands in for XPopup 2.x (com.lxj.xpopup) interfaces.XPopupImageLoader: loads an image of the
// image viewer into its view; getImageFile gives the image's file.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
