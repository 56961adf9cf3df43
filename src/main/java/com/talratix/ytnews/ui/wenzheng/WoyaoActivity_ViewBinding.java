/*
 * Connects WoyaoActivity's annotated fields to views in its layout and sends clicks on the submit,
 * picture, video and department views to onViewClicked. The constructor finds each required view
 * by id and casts it to the field's type. It also keeps the four clickable views so that unbind
 * can detach their listeners. unbind clears the fields and the listeners, and can run only once.
 */
package com.talratix.ytnews.ui.wenzheng;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.talratix.ytnews.view.DrawableCenterTextView;
import com.talratix.ytnews.view.MeasureHeightRecyclerView;

public class WoyaoActivity_ViewBinding implements Unbinder {
    private WoyaoActivity target;

    /**
     * The four views that get click listeners, kept only so unbind can remove those listeners
     * again.
     */
    private View view7f090477;
    private View view7f090542;
    private View view7f090543;
    private View view7f090540;

    /**
     * Uses the activity's decor view as the root, so every lookup searches the whole window.
     */
    @UiThread
    public WoyaoActivity_ViewBinding(WoyaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WoyaoActivity_ViewBinding(final WoyaoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView fails when the id is missing from the layout, and this description,
        // naming both the field and the method, goes into that failure message.
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        view7f090477 = view;
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
        // double tap on submit does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.woyaoContent = Utils.findRequiredViewAsType(source, R.id.woyao_content, "field 'woyaoContent'", EditText.class);
        target.woyaoImageRecycler = Utils.findRequiredViewAsType(source, R.id.woyao_image_recycler, "field 'woyaoImageRecycler'", MeasureHeightRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.woyao_picture, "field 'woyaoPicture' and method 'onViewClicked'");
        target.woyaoPicture = Utils.castView(view, R.id.woyao_picture, "field 'woyaoPicture'", DrawableCenterTextView.class);
        view7f090542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.woyao_video, "field 'woyaoVideo' and method 'onViewClicked'");
        target.woyaoVideo = Utils.castView(view, R.id.woyao_video, "field 'woyaoVideo'", DrawableCenterTextView.class);
        view7f090543 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.woyao_dept, "field 'deptSelectBtn' and method 'onViewClicked'");
        target.deptSelectBtn = Utils.castView(view, R.id.woyao_dept, "field 'deptSelectBtn'", TextView.class);
        view7f090540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WoyaoActivity target = this.target;
        // A second unbind call throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.toolbarRight = null;
        target.woyaoContent = null;
        target.woyaoImageRecycler = null;
        target.woyaoPicture = null;
        target.woyaoVideo = null;
        target.deptSelectBtn = null;

        // Removing the listeners drops the hold they keep on the activity through the captured
        // target.
        view7f090477.setOnClickListener(null);
        view7f090477 = null;
        view7f090542.setOnClickListener(null);
        view7f090542 = null;
        view7f090543.setOnClickListener(null);
        view7f090543 = null;
        view7f090540.setOnClickListener(null);
        view7f090540 = null;
    }
}
