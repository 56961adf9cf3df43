/*
 * Glide transformation that center-crops an image to the requested size through CenterCrop and
 * then redraws it so that only a chosen set of corners is rounded by a fixed radius. transform
 * passes the cropped bitmap to roundCrop, which prepares an output bitmap and a shader paint.
 * drawRoundRect then maps the CornerType to the eight radius values that drawPath hands to
 * Path.addRoundRect. Radius and corner type are fixed at construction, and equals, hashCode and
 * updateDiskCacheKey are all derived from those two values so Glide caches results per
 * configuration.
 */
package com.talratix.ytnews.util;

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

    /**
     * Identifier written into the disk cache key; a different value yields different keys, so
     * results cached under the old value are no longer matched.
     */
    private static final String ID = "com.talratix.ytnewsGlideRoundedCornersTransform.1";

    private static final int VERSION = 1;

    /**
     * Encoded once with the Key.CHARSET constant inherited through CenterCrop, so each
     * updateDiskCacheKey call reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    //圆角半径
    private float mRadius = 0f;
    /**
     * Selects which corners drawRoundRect rounds; it must not be null, because switching on a null
     * enum throws.
     */
    private CornerType mCornerType;

    /**
     * Corner sets that drawRoundRect turns into radius arrays; for example TOP rounds the two
     * upper corners and EXCEPT_BOTTOM_RIGHT rounds the other three.
     */
    public enum CornerType {

        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP, BOTTOM, LEFT, RIGHT,
        TOP_LEFT_BOTTOM_RIGHT, TOP_RIGHT_BOTTOM_LEFT,
        EXCEPT_TOP_LEFT, EXCEPT_TOP_RIGHT, EXCEPT_BOTTOM_LEFT, EXCEPT_BOTTOM_RIGHT
    }

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        super();
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The parent's center crop runs first, so roundCrop works on a bitmap already sized to
        // outWidth by outHeight and the corners are cut on the visible edges rather than on the
        // uncropped source.
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null crop result is passed straight back to Glide.
        if (source == null) return null;

        final int width = source.getWidth();
        final int height = source.getHeight();

        // 使用BitmapPool为Bitmap提供复用
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to allocating a new bitmap of the same size when the pool supplies none.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The shader bitmap and the path share the same width and height, so each pixel drawn
        // through the path comes from the same position in the source.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved edges of the rounded corners.
        paint.setAntiAlias(true);

        Path path = new Path();
        // Only the area inside the path is painted; the corners cut away by the radii are left
        // undrawn in result.
        drawRoundRect(canvas, paint, path, width, height);

        return result;
    }

    /**
     * Each array holds four x/y radius pairs in addRoundRect's order, so with radius 12
     * BOTTOM_LEFT gives {0,0,0,0,0,0,12,12}: the last pair is bottom-left, which is why
     * BOTTOM_LEFT fills indices 6-7 while BOTTOM_RIGHT fills 4-5.
     */
    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {

        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case EXCEPT_TOP_LEFT:
                drawPath(new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case EXCEPT_TOP_RIGHT:
                drawPath(new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            case EXCEPT_BOTTOM_LEFT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0}, canvas, paint, path, width, height);
                break;
            case EXCEPT_BOTTOM_RIGHT:
                drawPath(new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, mRadius, mRadius}, canvas, paint, path, width, height);
                break;
            // Every current constant has a case, so this branch is reached only by a constant that
            // lacks one.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
        // 左上、右上、右下、左下
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Bytes go in a fixed order (identifier, the radius as four big-endian float bytes, then
        // the corner type's name), so two instances that differ in either value produce different
        // keys.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(mRadius).array());
        messageDigest.update(String.valueOf(mCornerType).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) return false;
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Float.compare treats -0f and 0f as different and NaN as equal to itself, matching the
        // floatToIntBits value used in hashCode, so equal transforms always share a hash.
        return Float.compare(mRadius, other.mRadius) == 0 && mCornerType == other.mCornerType;
    }

    @Override
    public int hashCode() {
        // Folds in the same two fields that equals compares; radius 8f, for example, contributes
        // Float.floatToIntBits(8f) before the corner type's hash is added with another factor of
        // 31.
        int result = 31 * ID.hashCode() + Float.floatToIntBits(mRadius);
        return 31 * result + (mCornerType == null ? 0 : mCornerType.hashCode());
    }
}
