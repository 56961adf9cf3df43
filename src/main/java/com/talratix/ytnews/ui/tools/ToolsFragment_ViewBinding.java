/*
 * Connects ToolsFragment to its inflated layout. The constructor finds each required view, casts
 * it into the fragment's field, and routes clicks on the header image, login button and username
 * to onViewClicked. unbind reverses this and works once per binding.
 */
package com.talratix.ytnews.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;

public class ToolsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the binding as already released.
     */
    private ToolsFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View toolsHeaderpicView;
    private View toolsLoginView;
    private View toolsUsernameView;

    public ToolsFragment_ViewBinding(final ToolsFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source, and the description string is used in that
        // error.
        target.toolsRecycler = Utils.findRequiredViewAsType(source, R.id.tools_recycler, "field 'toolsRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tools_headerpic, "field 'toolsHeaderpic' and method 'onViewClicked'");
        target.toolsHeaderpic = Utils.castView(view, R.id.tools_headerpic, "field 'toolsHeaderpic'", ImageView.class);
        toolsHeaderpicView = view;
        // The debouncing listener drops rapid repeated clicks, then forwards the clicked view to
        // onViewClicked, whose id picks the branch there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tools_login, "field 'toolsLogin' and method 'onViewClicked'");
        target.toolsLogin = Utils.castView(view, R.id.tools_login, "field 'toolsLogin'", RoundTextView.class);
        toolsLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tools_username, "field 'toolsUsername' and method 'onViewClicked'");
        target.toolsUsername = Utils.castView(view, R.id.tools_username, "field 'toolsUsername'", TextView.class);
        toolsUsernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ToolsFragment target = this.target;
        // A second call throws rather than succeeding silently, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolsRecycler = null;
        target.toolsHeaderpic = null;
        target.toolsLogin = null;
        target.toolsUsername = null;

        toolsHeaderpicView.setOnClickListener(null);
        toolsHeaderpicView = null;
        toolsLoginView.setOnClickListener(null);
        toolsLoginView = null;
        toolsUsernameView.setOnClickListener(null);
        toolsUsernameView = null;
    }
}
