/*
 * Wires a DouVideoActivity's loading indicator, retry text, loading container, recycler and back
 * button into its fields, looking each id up under a root view, and clears them again on unbind.
 * Construct it only after the activity's layout is set, because each lookup fails if the id is
 * missing or the view has another type.
 */
package com.talratix.ytnews.ui.dou;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.talratix.ytnews.R;

public class DouVideoActivity_ViewBinding implements Unbinder {
  private DouVideoActivity target;

  public DouVideoActivity_ViewBinding(DouVideoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DouVideoActivity_ViewBinding(DouVideoActivity target, View source) {
    this.target = target;

    target.loadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'loadingGif'", GifView.class);
    target.loadingRetry = Utils.findRequiredViewAsType(source, R.id.loading_retry, "field 'loadingRetry'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.douRecycler = Utils.findRequiredViewAsType(source, R.id.dou_recycler, "field 'douRecycler'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DouVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingGif = null;
    target.loadingRetry = null;
    target.loadingLayout = null;
    target.douRecycler = null;
    target.backButton = null;
  }
}
