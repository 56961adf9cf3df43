/*
 * Shows a frame grabbed from a video URL in an ImageView, decoding on a new background thread with
 * FFmpegMediaMetadataRetriever and posting the bitmap back through the activity's UI thread.
 * generateImage also saves the full-size frame as a PNG under the cache directory and reads it
 * back on later calls, while generateImageNoCache scales each frame to 640x360 and stores nothing.
 * Both show the error drawable for an empty URL or an IllegalArgumentException from the retriever.
 */
package com.talratix.ytnews.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.talratix.ytnews.R;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoImageUtil {
    //从缓存里面读取
    public static void generateImage(final Activity activity, final ImageView imageView, final String videoUrl) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            imageView.setImageResource(R.drawable.image_error_ic);
        } else {

            String imageName = videoUrl.replace("://", "_")
                    .replace("/", "_")
                    .replace("?", "_")
                    .replace("=", "_")
                    .replace(".", "_");

            // activity must be non-null; its cache directory is read here on the calling thread.
            final File file = new File(activity.getCacheDir() + "/image_manager_disk_cache/" + imageName + ".png");
            if(file.exists()){
                // A cache hit decodes the PNG on the calling thread and leaves the view's scale
                // type unchanged.
                imageView.setImageBitmap(ImageUtils.getBitmap(file));
            }else {
                // A new thread starts on each cache miss, so repeated calls for one URL before the
                // file exists each grab the frame again.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                        try {
                            mmr.setDataSource(videoUrl);
                            Bitmap bitmap = mmr.getFrameAtTime();
                            // A null frame leaves the view as it was, without the error drawable.
                            if (bitmap != null) {
                                // Passing the source's own width and height keeps the frame at
                                // full size; OPTIONS_RECYCLE_INPUT lets the utility recycle the
                                // source, so only bitmapDst is used afterwards.
                                final Bitmap bitmapDst = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                // The file is written before the view is updated, so once saved
                                // the next call for this URL takes the cache branch.
                                ImageUtils.save(bitmapDst, file, Bitmap.CompressFormat.PNG);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imageView != null && bitmapDst != null) {
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageView.setImageBitmap(bitmapDst);
                                        }
                                    }
                                });
                            }

                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is caught; the error drawable is then
                            // set on the UI thread.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(R.drawable.image_error_ic);
                                }
                            });
                        } finally {
                            // Released in finally so the retriever is freed on success, on a null
                            // frame and on error.
                            mmr.release();
                        }
                    }
                }).start();
            }
        }
    }

    public static void generateImageNoCache(final Activity activity, final ImageView imageView, final String videoUrl) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            imageView.setImageResource(R.drawable.image_error_ic);
        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                    try {
                        mmr.setDataSource(videoUrl);
                        Bitmap bitmap = mmr.getFrameAtTime();
                        if (bitmap != null) {
                            // Crops and scales to a fixed 640x360 output, whatever the source
                            // size, and saves nothing to disk.
                            final Bitmap bitmapDst = ThumbnailUtils.extractThumbnail(bitmap, 640, 360, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageView != null && bitmapDst != null) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView.setImageBitmap(bitmapDst);
                                    }
                                }
                            });
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageResource(R.drawable.image_error_ic);
                            }
                        });
                    } finally {
                        mmr.release();
                    }
                }
            }).start();
        }
    }

}
