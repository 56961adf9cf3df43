/*
 * Builds the intent that opens PhotoPickerActivity in preview mode, with the photos, the starting
 * page and the delete-button choice, and starts it for a result.
 */
package com.talratix.ytnews.view.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Shows photos full screen, from the given one on, optionally with a delete button; the caller's
 * onActivityResult gets the photos left under SELECTED_PHOTOS.
 */
public final class PhotoPreview {

    /**
     * This differs from PhotoPicker's request code, so one onActivityResult can tell a preview's
     * result from a pick's.
     */
    public static final int REQUEST_CODE = 666;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /**
         * The preview flag is set when the builder is made, so every intent it starts opens the
         * preview and not the picker.
         */
        private final Intent intent = new Intent().putExtra(PhotoPickerActivity.EXTRA_PREVIEW, true);

        public Builder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
            return this;
        }

        /**
         * The value is an index into the photos list; without it the preview opens at the first
         * photo.
         */
        public Builder setCurrentItem(int currentItem) {
            intent.putExtra(PhotoPickerActivity.EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Builder setShowDeleteButton(boolean show) {
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_DELETE, show);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
