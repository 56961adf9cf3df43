/*
 * Center-crops an image to the size Glide asks for, then copies it into an ARGB_8888 bitmap that
 * is filled only inside a rounded rectangle, rounding just the corners that CornerType selects.
 * transform runs the CenterCrop step and passes the result to roundCrop. roundCrop gets a target
 * bitmap and a shader-backed paint, and drawRoundRect turns the corner type into an eight-value
 * radii array that drawPath fills. equals, hashCode and updateDiskCacheKey all depend on the
 * radius and corner type, so instances with the same settings produce the same cache identity.
 */
package com.talratix.ytnews.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundedCornersTransform extends CenterCrop {
    private static final int VERSION = 1;
    private static final String ID = "com.talratix.ytnewsGlideRoundedCornersTransform." + VERSION;
    /**
     * These bytes begin the disk cache key, so raising VERSION changes the key and stops
     * earlier cached output from being reused.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /**
     * Corner radius in the output bitmap's own pixel units, because the rounded rect spans
     * 0..width by 0..height.
     */
    private float mRadius;
    private CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        mRadius = radius;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent crop scales and crops to exactly outWidth by outHeight, so the rounding below
        // works on the final size.
        final Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, transform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null crop result passes straight through without any drawing.
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // A pooled bitmap of the same size is preferred; a new one is allocated only when the pool
        // has none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The result has the same size as the source, so the shader maps each source pixel to the
        // same coordinates; CLAMP only decides what lies past the source edges.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Anti-aliasing smooths the curved corner edges; the square corners are unaffected.
        paint.setAntiAlias(true);

        drawRoundRect(canvas, paint, new Path(), width, height);
        return result;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        float[] radii;
        // Radii are four (x, y) pairs in the order top-left, top-right, bottom-right, bottom-left.
        // For example, BOTTOM_RIGHT sets only indices 4 and 5, the third pair.
        switch (mCornerType) {
            case ALL:
                radii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                radii = new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                radii = new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                radii = new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                radii = new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case TOP:
                radii = new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                radii = new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case LEFT:
                radii = new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case RIGHT:
                radii = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                radii = new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                radii = new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case EXCEPT_TOP_LEFT:
                radii = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case EXCEPT_TOP_RIGHT:
                radii = new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case EXCEPT_BOTTOM_LEFT:
                radii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            case EXCEPT_BOTTOM_RIGHT:
                radii = new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, mRadius, mRadius};
                drawPath(radii, canvas, paint, path, width, height);
                break;
            // The default branch is reached by no listed constant. A null mCornerType fails
            // earlier with a NullPointerException when the switch is evaluated.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The radii array must hold eight values. Pixels outside the path are left as they were in
        // the target bitmap.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        EXCEPT_TOP_LEFT,
        EXCEPT_TOP_RIGHT,
        EXCEPT_BOTTOM_LEFT,
        EXCEPT_BOTTOM_RIGHT,
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) return false;
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Float.compare treats NaN as equal to itself and keeps 0.0 apart from -0.0, which matches
        // the floatToIntBits values that hashCode uses.
        return Float.compare(mRadius, other.mRadius) == 0 && mCornerType == other.mCornerType;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, the ByteBuffer default, so the same float
        // always gives the same key bytes.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
        // The enum name is appended last. A null type contributes the text "null" here rather than
        // failing.
        messageDigest.update(String.valueOf(mCornerType).getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // Combines the ID hash, the radius bits and the type hash with multiplier 31, so equal
        // instances give equal hashes.
        int result = 31 * ID.hashCode() + Float.floatToIntBits(mRadius);
        return 31 * result + (mCornerType == null ? 0 : mCornerType.hashCode());
    }
}
