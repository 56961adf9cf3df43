/*
 * A standard JZVD player for live items that clips its content to rounded corners, shows the title
 * only in fullscreen, and reports each playback state to an optional listener. The radii come from
 * XML attributes or from the setters, and dispatchDraw reads them on every draw. Each state
 * callback runs the library's handling first and only then notifies the listener, so the listener
 * sees the updated state. Like the other players here, it also sets the fullscreen orientation
 * from the video's size.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;

public class JzvdStdLive extends JzvdStd {
    /**
     * A uniform radius in pixels. When it is above zero it wins over all four per-corner radii.
     */
    private int radius; //半径
    private int leftTopRadius; //左上角的半径
    private int rightTopRadius; //右上角的半径
    private int rightBottomRadius; //右下角的半径
    private int leftBottomRadius; //左下角的半径

    /**
     * Optional. It may be null, and every notification checks it before calling.
     */
    OnStateChangedListener onStateChangedListener;

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public JzvdStdLive(Context context) {
        super(context);
    }

    public JzvdStdLive(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads XML attributes. A player built from code keeps all radii at
        // zero until a setter is called.
        initAttrs(context, attrs);
    }

    void initAttrs(Context ctx, AttributeSet attrs) {
        // The hard-coded indexes below must match the positions in the generated
        // R.styleable.JzvdStdLive array, or a value lands in the wrong corner. Each missing
        // attribute defaults to 0.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.JzvdStdLive);
        // 按 JzvdStdLive 样式属性的下标读取
        radius = ta.getDimensionPixelSize(2, 0);
        leftTopRadius = ta.getDimensionPixelSize(1, 0);
        rightTopRadius = ta.getDimensionPixelSize(4, 0);
        rightBottomRadius = ta.getDimensionPixelSize(3, 0);
        leftBottomRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }

    /**
     * Each radius setter calls invalidate so the new clip takes effect on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        invalidate();
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        invalidate();
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        invalidate();
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        invalidate();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Treats the Wi-Fi tip as already shown, so no tip appears before playback.
        WIFI_TIP_DIALOG_SHOWED = true;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // The title is kept only in fullscreen. In other screens it is INVISIBLE, so it still
        // takes up its layout space.
        if(screen == SCREEN_FULLSCREEN) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);

    }

    @Override
    public void onStateError() {
        super.onStateError();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void onPrepared() {
        // onPrepared is not a state method, but it still reports the current state value to the
        // listener.
        super.onPrepared();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if(onStateChangedListener != null)
            onStateChangedListener.onStateChanged(state);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A new Path is built on each draw, so changes made by the setters apply without any
        // cached shape.
        Path path = new Path();
        if (radius > 0) {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        } else {
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // Android expects an x and y radius for each corner, in the order top-left, top-right,
            // bottom-right, bottom-left. For example, leftTop 8 with all others 0 gives
            // {8,8,0,0,0,0,0,0}.
            float[] radius = {leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius,
                    rightBottomRadius, leftBottomRadius, leftBottomRadius};
            path.addRoundRect(rectF, radius, Path.Direction.CW);
            // The anti-alias and bitmap filter flags are set only on the per-corner branch. The
            // uniform-radius branch leaves the canvas filter as it is.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
        }
        // The clip must come before super.dispatchDraw, so that the child views are drawn inside
        // the rounded shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        // A portrait video, taller than it is wide, sets portrait. Any other positive size sets
        // landscape. The value is static, so it is shared by every Jzvd player.
        if(width > 0 && height > 0) {
            if(height > width) // 高度大于宽度为竖屏
                Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else
                Jzvd.FULLSCREEN_ORIENTATION= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
}
