/*
 * Draws a centered row of 72dp-wide text tabs inside a 1dp primary-color border with 4dp corners.
 * setTabData rebuilds the tabs. Clicks go through onTabClick, where the listener can veto, a
 * repeat tap on the current tab is reported as a reselect, and any other tap changes the tab and
 * then calls back. updateTabSelection restyles every tab from mCurrentTab. setCurrentTab takes any
 * index; an index with no tab leaves every tab unselected.
 */
package com.talratix.ytnews.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talratix.ytnews.R;
import com.talratix.ytnews.widget.tab.listener.OnTabSelectListener;

/**
 * 分段标签：居中的一排等宽标签，外围描边，选中的标签填充主题色、文字变白。
 * 点击标签先问 {@link OnTabSelectListener#onTabSelectBefore(int)}，不拦截才切换并回调。
 */
public class SegmentTabLayout extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final int mColor;
    private final float mRadius;

    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // Shared by the border and by each selected tab's fill, so their corners match.
        mRadius = dp(4);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(mRadius);
        border.setStroke(dp(1), mColor);
        mTabsContainer.setBackground(border);
        // The 1dp padding keeps the tabs inside the stroke.
        mTabsContainer.setPadding(dp(1), dp(1), dp(1), dp(1));
        // Width wraps the tabs. Example: 3 tabs give 3×72dp plus 2dp padding, 218dp wide and 30dp
        // tall.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30), Gravity.CENTER));
    }

    public void setTabData(String[] titles) {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each click handler captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine(true);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(dp(72), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Resets when the new list is shorter. Example: current 3 with 2 new titles becomes 0, and
        // an empty list also becomes 0.
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    private void onTabClick(int position) {
        // The veto is checked before the reselect case, so it can also block reselects.
        if (mListener != null && mListener.onTabSelectBefore(position)) {
            return;
        }
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        // The tab is switched before onTabSelect, so the listener sees the new state.
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    private void updateTabSelection() {
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : mColor);
            if (selected) {
                // Each selected tab gets a new drawable, so no drawable state is shared between
                // tabs.
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(mColor);
                fill.setCornerRadius(mRadius);
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }

    private int dp(float value) {
        // The cast truncates. Example: 1dp at density 2.625 gives 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
