package com.talratix.ytnews.view.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Picks photos from the device's gallery; the caller's onActivityResult gets the chosen files'
 * paths under KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS"), the ones selected before first.
 */
public final class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final Intent intent = new Intent();
        private int requestCode = REQUEST_CODE;

        public Builder setPhotoCount(int count) {
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        /** Whether picked photos can be previewed; the gallery's own view shows them. */
        public Builder setPreviewEnabled(boolean enabled) {
            return this;
        }

        /** Whether the camera is offered; the gallery offers what the device has. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The gallery lays out its own grid. */
        public Builder setGridColumnCount(int count) {
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
