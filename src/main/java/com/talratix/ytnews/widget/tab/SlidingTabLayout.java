/*
 * A horizontally scrolling tab bar bound to a ViewPager, one tab per adapter page. It registers as
 * the pager's page-change listener. Two fields hold the scroll state: mScrollPosition and
 * mScrollOffset. onPageScrolled, setCurrentTab and buildTabs update them. Both scrollToCurrentTab
 * and onDraw read them to place a point between the current tab's center and the next one's. That
 * point is used to center the bar and to draw the indicator. Tabs exist only after setViewPager
 * has been called.
 */
package com.talratix.ytnews.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.R;

/**
 * 跟随 ViewPager 的可横向滑动标签栏：每一页一个标签（标题取自 PagerAdapter 的 getPageTitle），
 * 选中的标签变为主题色并加粗，下方画一条指示条；翻页时指示条跟着滑动，选中的标签滚到中间，
 * 点击标签切换到对应的页面。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private final int mSelectedColor;
    private final int mUnselectedColor;

    private ViewPager mViewPager;
    /** 正在滑动的页和滑动比例，用来画指示条 */
    private int mScrollPosition;
    private float mScrollOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab container to at least the view's width when the tabs are narrower.
        setFillViewport(true);
        // Makes sure onDraw runs, since the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mUnselectedColor = ContextCompat.getColor(context, R.color.common_text_color);
        mIndicatorPaint.setColor(mSelectedColor);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定 ViewPager，按它的适配器重建标签；适配器换了数据后再调一次即可
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing first means calling setViewPager again does not register the listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    /**
     * 选中某一页（同时切换 ViewPager）
     */
    public void setCurrentTab(int currentTab) {
        if (mViewPager != null) {
            // The state below is also set directly, so styling and the indicator move even with no
            // bound pager.
            mViewPager.setCurrentItem(currentTab);
        }
        mScrollPosition = currentTab;
        mScrollOffset = 0;
        updateTabSelection(currentTab);
        scrollToCurrentTab();
        invalidate();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A null adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the current page are ignored.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page with no partial offset.
        mScrollPosition = mViewPager.getCurrentItem();
        mScrollOffset = 0;
        updateTabSelection(mScrollPosition);
        invalidate();
    }

    private void updateTabSelection(int position) {
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : mUnselectedColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The text size comes from an overridable hook, in sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTabTextSize(selected));
        }
    }

    /**
     * 标签文字大小（sp），选中与否一样大
     */
    protected float getTabTextSize(boolean selected) {
        // Subclasses override this to size selected tabs differently.
        return 15;
    }

    /**
     * 让正在滑向的标签停在标签栏中间
     */
    private void scrollToCurrentTab() {
        // getChildAt returns null for an index out of range, such as when there are no tabs.
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = mTabsContainer.getChildAt(mScrollPosition + 1);
        // The offset is 0 when settled, and the last tab has no next tab. Example: centers 50 and
        // 150 with offset 0.3 give 80.
        if (next != null && mScrollOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mScrollOffset;
        }
        // HorizontalScrollView clamps the scroll. Example: center 80 in a 360px view asks for -100
        // and stays at 0.
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Tab positions are only known after layout, so the centering must run here.
        super.onLayout(changed, l, t, r, b);
        // 标签的位置要布局后才知道
        scrollToCurrentTab();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is in scrolled content coordinates, so the indicator moves with the tabs.
        View tab = mTabsContainer.getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        // Uses the same interpolation as scrollToCurrentTab, so the indicator stays under the
        // centered point.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = mTabsContainer.getChildAt(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mScrollOffset;
        }
        // The indicator is 16dp wide and 3dp tall, and sits 4dp above the bottom edge.
        float halfWidth = dp(8);
        float height = dp(3);
        float bottom = getHeight() - dp(4);
        mIndicatorRect.set(center - halfWidth, bottom - height, center + halfWidth, bottom);
        // A corner radius of half the height gives round ends.
        canvas.drawRoundRect(mIndicatorRect, height / 2, height / 2, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left of the two visible pages, and positionOffset runs from 0 up to 1
        // toward the next page.
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Colors and weight change only when a page is selected, not while the pager is being
        // dragged.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float value) {
        // The cast truncates the pixel value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
