/*
 * Shows a thumbnail for a video URL. On a background thread it grabs one frame with
 * FFmpegMediaMetadataRetriever, center-crops the frame to 640x360 and posts it to the ImageView on
 * the UI thread. generateImage first checks for a PNG cached in the app cache directory under a
 * name built from the URL, and saves new thumbnails there. generateImageNoCache always fetches a
 * new frame. An empty URL, or an IllegalArgumentException during retrieval, shows the no_picture16
 * placeholder instead.
 */
package com.talratix.ytnews.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.talratix.ytnews.R;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoImageUtils {

    public static void generateImage(Activity activity, ImageView imageView, String videoUrl) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            String temp = videoUrl.replace("://", "_").replace("/","_").replace("?","_").replace("=","_");
            File imageFile = new File(activity.getCacheDir() + "/image_manager_disk_cache/" + temp);
            // On a cache hit the file is decoded on the calling thread and no background thread is
            // started.
            if (imageFile.exists()) {
                imageView.setImageBitmap(ImageUtils.getBitmap(imageFile));
            } else {
                // Each call starts its own thread; nothing cancels it if the view is later given
                // another URL.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FFmpegMediaMetadataRetriever media = new FFmpegMediaMetadataRetriever();
                        try {
                            //设置视频路径
                            media.setDataSource(videoUrl);
                            //获取视频帧图片
                            Bitmap bitmap = media.getFrameAtTime();
                            if (bitmap != null) {
                                //调整图片大小
                                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 360, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                // Saving before posting the bitmap means the next call for this
                                // URL finds the file.
                                ImageUtils.save(bitmap, imageFile, Bitmap.CompressFormat.PNG);
                                // The variable bitmap is reassigned, so a separate final copy is
                                // needed to capture it in the UI-thread Runnable.
                                Bitmap finalBitmap = bitmap;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (imageView != null && finalBitmap != null) {
                                            imageView.setImageBitmap(finalBitmap);
                                        }
                                    }
                                });
                            }
                        } catch (IllegalArgumentException e) {
                            // Only IllegalArgumentException is caught; in that case the
                            // placeholder is posted to the UI thread.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(R.mipmap.no_picture16);
                                }
                            });
                        } finally {
                            // Frees the retriever's native resources whether or not a frame was
                            // obtained.
                            media.release();
                        }
                    }
                }).start();
            }
        } else {
            // A null or empty URL sets the placeholder at once on the caller's thread.
            imageView.setImageResource(R.mipmap.no_picture16);
        }
    }

    /**
     * Same frame-grab path as generateImage, but it never reads or writes a cached file, so each
     * call decodes the video again.
     */
    public static void generateImageNoCache(Activity activity, ImageView imageView, String videoUrl){
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FFmpegMediaMetadataRetriever media = new FFmpegMediaMetadataRetriever();
                    try {
                        //设置视频路径
                        media.setDataSource(videoUrl);
                        //获取视频帧图片
                        Bitmap bitmap = media.getFrameAtTime();
                        if (bitmap != null) {
                            //调整图片大小
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 360, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            Bitmap finalBitmap = bitmap;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageView != null && finalBitmap != null) {
                                        imageView.setImageBitmap(finalBitmap);
                                    }
                                }
                            });
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageResource(R.mipmap.no_picture16);
                            }
                        });
                    } finally {
                        // Release runs on success, on failure and when no frame was returned.
                        media.release();
                    }
                }
            }).start();
        } else {
            imageView.setImageResource(R.mipmap.no_picture16);
        }
    }
}
