/*
 * Fills PubActivity's view fields by looking up each id under a root view and checking its type.
 * unbind clears those fields again.
 */
package com.talratix.ytnews.ui.around;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

public class PubActivity_ViewBinding implements Unbinder {
  private PubActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public PubActivity_ViewBinding(PubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PubActivity_ViewBinding(PubActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.aroundpubTitle = Utils.findRequiredViewAsType(source, R.id.aroundpub_title, "field 'aroundpubTitle'", EditText.class);
    target.aroundpubContent = Utils.findRequiredViewAsType(source, R.id.aroundpub_content, "field 'aroundpubContent'", EditText.class);
    target.aroundpubImggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_imggrid, "field 'aroundpubImggrid'", GridView.class);
    target.aroundpubTaggrid = Utils.findRequiredViewAsType(source, R.id.aroundpub_taggrid, "field 'aroundpubTaggrid'", GridView.class);
    target.pubButton = Utils.findRequiredViewAsType(source, R.id.pub_button, "field 'pubButton'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PubActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aroundpubTitle = null;
    target.aroundpubContent = null;
    target.aroundpubImggrid = null;
    target.aroundpubTaggrid = null;
    target.pubButton = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
