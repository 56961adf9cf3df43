/*
 * A fixed 48 dp title bar built in code, with a text view on the left, a single-line centred
 * title, and an image on the right. The right image stays hidden until an icon is set. The bar
 * itself is the click listener of both side views and forwards their clicks to an
 * OnTitleBarListener. The setters return the bar so calls can be chained.
 */
package com.talratix.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：左边返回，中间标题，右边图标；两边的点击交给 {@link OnTitleBarListener}
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final ImageView mRightView;

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp so the bar keeps its physical size across screen densities.
        int height = dp(48);
        int padding = dp(12);

        mLeftView = new TextView(context);
        mLeftView.setText("\u2039");
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mLeftView.setTextColor(Color.BLACK);
        mLeftView.setGravity(Gravity.CENTER);
        mLeftView.setPadding(padding, 0, padding, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        // Margins as wide as the bar is high keep a long title out of the 48 dp nearest each edge,
        // where the side views sit, while it stays centred.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(mTitleView, titleParams);

        mRightView = new ImageView(context);
        mRightView.setPadding(padding, padding, padding, padding);
        mRightView.setVisibility(GONE);
        // The right view is a square as tall as the bar, and its padding shrinks the image inside
        // that square.
        addView(mRightView, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));

        mLeftView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private int dp(int value) {
        // applyDimension scales by screen density and the cast drops the fraction, so 12 dp at
        // density 2.625 gives 31.5 and becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setRightIcon(int id) {
        mRightView.setImageResource(id);
        // A resource id of 0 means no icon and hides the view.
        mRightView.setVisibility(id != 0 ? VISIBLE : GONE);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public ImageView getRightView() {
        return mRightView;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are ignored.
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }

    public interface OnTitleBarListener {

        void onLeftClick(View view);

        /**
         * Does nothing by default, so an implementer only has to handle the left click.
         */
        default void onRightClick(View view) {}
    }
}
