/*
 * Binds UserInfoActivity's profile rows (image, name, sex and tel labels and values) and its
 * toolbar. Clicks on the four row layouts, the logout view and the delete-user view all go to a
 * single onViewClicked. Every lookup is required and runs in the constructor, so a missing id or a
 * wrong class throws IllegalStateException. After unbind, which may run only once, the activity's
 * fields are null and the clickable views have no listener.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** The ButterKnife binding of UserInfoActivity's @BindView fields and @OnClick handler. */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * None of these ids is bound as a field. Only the text and image views inside the rows are, so
   * these views are reachable here only through clickViews.
   */
  private static final int[] CLICKS = {R.id.uinfo_image_layout, R.id.uinfo_name_layout, R.id.uinfo_sex_layout,
      R.id.uinfo_logout, R.id.uinfo_tel_layout, R.id.uinfo_delete_user};

  private UserInfoActivity target;
  private final View[] clickViews = new View[CLICKS.length];

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.uinfoImageText = Utils.findRequiredViewAsType(source, R.id.uinfo_image_text, "field 'uinfoImageText'", TextView.class);
    // The view is checked against CircleImageView, so a plain ImageView at this id would throw.
    target.uinfoImage = Utils.findRequiredViewAsType(source, R.id.uinfo_image, "field 'uinfoImage'", CircleImageView.class);
    target.uinfoNameText = Utils.findRequiredViewAsType(source, R.id.uinfo_name_text, "field 'uinfoNameText'", TextView.class);
    target.uinfoName = Utils.findRequiredViewAsType(source, R.id.uinfo_name, "field 'uinfoName'", TextView.class);
    target.uinfoSexText = Utils.findRequiredViewAsType(source, R.id.uinfo_sex_text, "field 'uinfoSexText'", TextView.class);
    target.uinfoSex = Utils.findRequiredViewAsType(source, R.id.uinfo_sex, "field 'uinfoSex'", TextView.class);
    target.uinfoTelText = Utils.findRequiredViewAsType(source, R.id.uinfo_tel_text, "field 'uinfoTelText'", TextView.class);
    target.uinfoTel = Utils.findRequiredViewAsType(source, R.id.uinfo_tel, "field 'uinfoTel'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // The view passed to onViewClicked tells which of the six was tapped. Debouncing drops quick
      // repeats.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uinfoImageText = null;
    target.uinfoImage = null;
    target.uinfoNameText = null;
    target.uinfoName = null;
    target.uinfoSexText = null;
    target.uinfoSex = null;
    target.uinfoTelText = null;
    target.uinfoTel = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Removing the listeners drops their captured reference to the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
