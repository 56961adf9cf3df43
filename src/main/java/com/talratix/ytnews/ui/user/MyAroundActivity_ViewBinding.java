/*
 * Binds MyAroundActivity's list, refresh layout, toolbar and search bar views, and routes clicks
 * on the search bar, its item and its close button to onViewClicked. Every lookup is required, so
 * a missing id or a wrong view class throws IllegalStateException in the constructor. unbind
 * clears the fields and the listeners and may run only once.
 */
package com.talratix.ytnews.ui.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.R;

/** The ButterKnife binding of MyAroundActivity's @BindView fields and @OnClick handler. */
public class MyAroundActivity_ViewBinding implements Unbinder {
  /**
   * The order here only matters for indexing clickViews. All three ids are also bound as fields
   * below, so each view is found twice.
   */
  private static final int[] CLICKS = {R.id.around_searchbar_close, R.id.around_searchbar_item, R.id.around_searchbar};

  private MyAroundActivity target;
  /**
   * Sized from CLICKS, so the two arrays always have the same length.
   */
  private final View[] clickViews = new View[CLICKS.length];

  public MyAroundActivity_ViewBinding(MyAroundActivity target) {
    // Uses the decor view as root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyAroundActivity_ViewBinding(final MyAroundActivity target, View source) {
    this.target = target;

    target.myaroundListview = Utils.findRequiredViewAsType(source, R.id.myaround_listview, "field 'myaroundListview'", RecyclerView.class);
    target.myaroundRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myaround_refreshlayout, "field 'myaroundRefreshlayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.aroundSearchbar = Utils.findRequiredViewAsType(source, R.id.around_searchbar, "field 'aroundSearchbar'", RelativeLayout.class);
    target.aroundSearchbarItem = Utils.findRequiredViewAsType(source, R.id.around_searchbar_item, "field 'aroundSearchbarItem'", TextView.class);
    target.aroundSearchbarClose = Utils.findRequiredViewAsType(source, R.id.around_searchbar_close, "field 'aroundSearchbarClose'", ImageButton.class);
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      // Debounced so quick repeat taps reach onViewClicked once. The activity tells the three
      // views apart by the view passed in.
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
    MyAroundActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myaroundListview = null;
    target.myaroundRefreshlayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.aroundSearchbar = null;
    target.aroundSearchbarItem = null;
    target.aroundSearchbarClose = null;

    // The constructor fills every slot, so none is null here. Listeners are removed because they
    // capture the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
