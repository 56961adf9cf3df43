/*
 * Turns a bitmap into JPEG data in two ways: bitmapToBase64 encodes it at full quality to a Base64
 * string and then recycles the input, while compressImage re-encodes at falling quality until it
 * is under a size limit and decodes the bytes into a new bitmap. The constructor only passes
 * itself and a fixed integer to JniLib1748226476.cV.
 */
package com.fenrevex.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.fort.andJni.JniLib1748226476;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 压缩，图片
 *
 */
public class FENREVEXBitMapUtils {

	public FENREVEXBitMapUtils() {
        JniLib1748226476.cV(this, 781);
    }

	/**
	 * Returns null when bitmap is null or when compressing or encoding throws; Base64.DEFAULT
	 * output contains line breaks.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream stream = null;
        try {
            if (bitmap != null) {
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                result = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 转换后回收传入的位图
            if (bitmap != null) {
                // Runs on success and on failure, so a non-null bitmap passed in can't be drawn
                // after this call.
                bitmap.recycle();
            }
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

	/**
	 * A null image throws NullPointerException at the first compress; the input bitmap is not
	 * recycled.
	 */
	public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        Log.d("TAG", "precompressImage: " + stream.toByteArray().length / 1024);
        // 逐步降低质量，直到大小约在100KB以内
        for (int quality = 100; stream.toByteArray().length / 100 > 1024 && quality > 0; quality -= 2) {
            // The loop stops once length/100 is at most 1024 (under 102,500 bytes; e.g.
            // 102,499/100 = 1024), or after the pass at quality 2, when quality reaches 0. The
            // last result is returned even if it is still larger.
            stream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, null);
        try {
            stream.flush();
            stream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
