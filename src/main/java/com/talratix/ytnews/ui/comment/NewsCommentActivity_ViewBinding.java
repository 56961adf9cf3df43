/*
 * Binds NewsCommentActivity's annotated view fields to views looked up by id, either in the
 * activity's decor view or in a given root, and routes the write-comment bar's clicks to
 * onViewClicked through a debouncing listener. Each lookup throws an exception naming the field if
 * its view is missing or of the wrong type. unbind clears every bound field and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.talratix.ytnews.ui.comment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talratix.ytnews.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsCommentActivity_ViewBinding implements Unbinder {
    private NewsCommentActivity target;

    private View writeCommentsView;

    public NewsCommentActivity_ViewBinding(NewsCommentActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewsCommentActivity_ViewBinding(final NewsCommentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.writeComments, "field 'writeComments' and method 'onViewClicked'");
        target.writeComments = Utils.castView(view, R.id.writeComments, "field 'writeComments'", TextView.class);
        // The clicked view is kept so unbind can remove its listener later.
        writeCommentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.commentlistBottomlayout = Utils.findRequiredViewAsType(source, R.id.commentlist_bottomlayout, "field 'commentlistBottomlayout'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call sees null and throws
        // instead of running again.
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.writeComments = null;
        target.commentlistBottomlayout = null;
        target.refreshLayout = null;

        writeCommentsView.setOnClickListener(null);
        writeCommentsView = null;
    }
}
