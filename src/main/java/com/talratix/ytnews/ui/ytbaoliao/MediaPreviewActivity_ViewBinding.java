/*
 * Binds MediaPreviewActivity's back button, pager and index label to views found as required under
 * a root view, which defaults to the window's decor view. unbind nulls those three fields and
 * throws on a second call, because target is cleared by the first.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
  private MediaPreviewActivity target;

  public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target) {
    // The decor view is used as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.mediaViewpager = Utils.findRequiredViewAsType(source, R.id.media_viewpager, "field 'mediaViewpager'", ViewPager2.class);
    target.mediaIndex = Utils.findRequiredViewAsType(source, R.id.media_index, "field 'mediaIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaPreviewActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mediaViewpager = null;
    target.mediaIndex = null;
  }
}
