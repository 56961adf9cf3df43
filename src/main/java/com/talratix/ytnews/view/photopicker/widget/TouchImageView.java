/*
 * Keeps the total zoom in scale and applies each pinch step to one matrix about the gesture's
 * focus, holding the total between 1x and 4x.
 */
package com.talratix.ytnews.view.photopicker.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A gallery image that pinching zooms (1x to 4x) about the fingers.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Each step is the ratio of the new total to the old one, so the matrix always
                // equals the clamped total: at 2x a factor of 3 asks for 6x, is clamped to 4x and
                // posts a step of 2.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                // Back at 1x the matrix is reset, which drops the offset left by zooming about
                // off-centre points.
                if (scale == 1f) {
                    zoom.reset();
                }
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, so a second
        // finger can start a pinch.
        return detector.isInProgress() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
