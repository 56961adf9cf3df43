/*
 * Stands in for GifView (com.cunoraz:gifview), which is not served. The app only binds it and
 * shows or hides it as a loading sign. It is an ImageView: whatever image the layout gives it is
 * shown, and an animated drawable runs while the view is shown.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            if (isShown()) {
                ((Animatable) d).start();
            } else {
                ((Animatable) d).stop();
            }
        }
    }
}
