/*
 * Lets the user pick one image through the system picker. start opens this activity, which at once
 * launches a chooser for image content. The picked Uri is copied into a cache file, and that
 * file's path is returned as a one-element list under the "photoList" extra. The listener is
 * called only for RESULT_OK with a non-empty list, so a cancel or a read failure gives no
 * callback.
 */
package com.talratix.ytnews.ui.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talratix.base.BaseActivity;
import com.talratix.ytnews.app.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：交给系统的图片选择器，选中的图片复制到缓存目录后以文件路径返回
 */
public final class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_OUT_PHOTO_LIST = "photoList";

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            // A cancel usually comes back without an Intent, so this ends the flow without a
            // callback.
            if (listener == null || data == null) {
                return;
            }
            ArrayList<String> list = data.getStringArrayListExtra(INTENT_KEY_OUT_PHOTO_LIST);
            if (resultCode == RESULT_OK && list != null && !list.isEmpty()) {
                listener.onSelected(list);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, null), (resultCode, data) -> {
            Uri uri = data == null ? null : data.getData();
            // If the picker is cancelled or returns no Uri, the caller gets a cancel and this
            // activity closes.
            if (resultCode != Activity.RESULT_OK || uri == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            try {
                ArrayList<String> list = new ArrayList<>();
                // Only the single Uri from getData is read, so the list always holds exactly one
                // path.
                list.add(copyToCache(uri).getPath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_PHOTO_LIST, list));
            } catch (IOException e) {
                e.printStackTrace();
                toast("图片读取失败");
                // A failed copy is shown to the user as a toast and reported to the caller as a
                // cancel, so start's listener is not called.
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }

    /**
     * 系统选择器给出的是 content Uri，调用方要的是文件路径
     */
    private File copyToCache(Uri uri) throws IOException {
        // The file always gets a .jpg name, and the picked bytes are copied unchanged, whatever
        // their real format.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null, so that case is turned into an IOException and
            // takes the same failure path as a read error.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream, writing only
            // the bytes actually read each time.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
        return file;
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        /**
         * 选择结果回调
         *
         * @param data 图片文件路径列表
         */
        void onSelected(List<String> data);
    }
}
