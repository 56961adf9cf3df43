/*
 * Part of the stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix), which is not served.
 * Picking is handed to the system picker (ACTION_GET_CONTENT); the picked items are copied into
 * the app's cache so each has a file path, and come back as MediaEntity after those already picked.
 */
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick request. The file type, the maximum count and the already-picked list are used; the
 * other settings shape the original's own gallery screen (theme, grid, thumbnails, preview,
 * camera, sounds, compression, size and length filters), which the system picker has no place
 * for, so they are taken and not applied.
 */
public class PhoenixOption {

    public static final int THEME_BLUE = 1;

    private int fileType = MimeType.ofImage();
    private int maxPickNumber = 9;
    private List<MediaEntity> pickedMediaList = new ArrayList<>();

    public PhoenixOption theme(int theme) {
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int maxPickNumber) {
        this.maxPickNumber = maxPickNumber;
        return this;
    }

    public PhoenixOption minPickNumber(int minPickNumber) {
        return this;
    }

    public PhoenixOption spanCount(int spanCount) {
        return this;
    }

    public PhoenixOption enablePreview(boolean enable) {
        return this;
    }

    public PhoenixOption enableCamera(boolean enable) {
        return this;
    }

    public PhoenixOption enableAnimation(boolean enable) {
        return this;
    }

    public PhoenixOption enableCompress(boolean enable) {
        return this;
    }

    public PhoenixOption compressPictureFilterSize(int kb) {
        return this;
    }

    public PhoenixOption compressVideoFilterSize(int kb) {
        return this;
    }

    public PhoenixOption thumbnailHeight(int height) {
        return this;
    }

    public PhoenixOption thumbnailWidth(int width) {
        return this;
    }

    public PhoenixOption enableClickSound(boolean enable) {
        return this;
    }

    public PhoenixOption pickedMediaList(List<MediaEntity> picked) {
        this.pickedMediaList = picked == null ? new ArrayList<MediaEntity>() : new ArrayList<>(picked);
        return this;
    }

    public PhoenixOption videoFilterTime(int seconds) {
        return this;
    }

    public PhoenixOption recordVideoTime(int seconds) {
        return this;
    }

    public PhoenixOption mediaFilterSize(int kb) {
        return this;
    }

    /** Opens the system picker; the result comes to the activity's onActivityResult. */
    public void start(Activity activity, int type, int requestCode) {
        String mimeType = fileType == MimeType.ofVideo() ? "video/*" : "image/*";
        Phoenix.remember(activity, pickedMediaList, maxPickNumber, mimeType);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNumber - pickedMediaList.size() > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
