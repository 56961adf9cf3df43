/*
 * Crops an image with uCrop. start launches this activity with the source path and aspect ratio,
 * and turns its result back into OnCropListener calls. initView passes the source and a new cache
 * file to uCrop. onActivityResult maps uCrop's answer to RESULT_OK with the file's Uri and path,
 * to RESULT_ERROR with a message, or to a cancel, and then finishes. A cancel reaches neither
 * listener method.
 */
package com.talratix.ytnews.ui.demo.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.talratix.base.BaseActivity;
import com.talratix.ytnews.app.AppActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 裁剪图片：交给 uCrop，裁剪结果写到缓存目录
 */
public final class ImageCropActivity extends AppActivity {

    private static final String INTENT_KEY_IN_SOURCE_IMAGE_PATH = "imagePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";

    private static final String INTENT_KEY_OUT_FILE_URI = "fileUri";
    private static final String INTENT_KEY_OUT_FILE_PATH = "filePath";
    private static final String INTENT_KEY_OUT_ERROR = "error";

    /** 裁剪失败 */
    private static final int RESULT_ERROR = RESULT_FIRST_USER;

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        // Any result other than OK with data, or RESULT_ERROR, is dropped silently, including a
        // user cancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                listener.onSucceed(data.getParcelableExtra(INTENT_KEY_OUT_FILE_URI), data.getStringExtra(INTENT_KEY_OUT_FILE_PATH));
            } else if (resultCode == RESULT_ERROR) {
                // An error result that comes without an Intent is reported with null details.
                listener.onError(data == null ? null : data.getStringExtra(INTENT_KEY_OUT_ERROR));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        File source = new File(getIntent().getStringExtra(INTENT_KEY_IN_SOURCE_IMAGE_PATH));
        // A timestamped name gives each crop its own file in the app's cache directory.
        File output = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(Uri.fromFile(source), Uri.fromFile(output))
                .withAspectRatio(getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 0),
                        getIntent().getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 0))
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for other request codes go to the superclass, so its own result handling still
        // works.
        if (requestCode != UCrop.REQUEST_CROP) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Success needs both an Intent and an output Uri from uCrop. Because the output was built
        // with Uri.fromFile, its getPath gives the file path of the crop.
        if (resultCode == RESULT_OK && data != null && UCrop.getOutput(data) != null) {
            Uri uri = UCrop.getOutput(data);
            setResult(RESULT_OK, new Intent()
                    .putExtra(INTENT_KEY_OUT_FILE_URI, uri)
                    .putExtra(INTENT_KEY_OUT_FILE_PATH, uri.getPath()));
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            Throwable error = UCrop.getError(data);
            // The message is null when uCrop gives no Throwable, or when the Throwable has no
            // message.
            setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_OUT_ERROR, error == null ? null : error.getMessage()));
        } else {
            // Every other outcome, such as the user backing out or a result without data, is
            // reported to the caller as canceled.
            setResult(RESULT_CANCELED);
        }
        // Finishing in every branch hands the result back and closes this activity, which shows
        // nothing of its own.
        finish();
    }

    /**
     * 裁剪图片监听
     */
    public interface OnCropListener {

        /**
         * 裁剪成功
         *
         * @param fileUri  裁剪后的图片 Uri
         * @param filePath 裁剪后的图片路径
         */
        void onSucceed(Uri fileUri, String filePath);

        /**
         * 裁剪出错
         *
         * @param details 错误详情
         */
        void onError(String details);
    }
}
