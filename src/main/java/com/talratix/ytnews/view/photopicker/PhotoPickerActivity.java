/*
 * Works in one of two modes, chosen by the PREVIEW extra. Both modes use the photos list, which
 * starts from the saved state or the SELECTED_PHOTOS extra, and every RESULT_OK carries that list
 * back. Picking shows no screen of its own: it opens the system content picker, copies each chosen
 * image into the cache directory and appends its path after the earlier ones. Previewing builds a
 * black full-screen pager of zoomable images, optionally with a delete button, and returns the
 * list that is left.
 */
package com.talratix.ytnews.view.photopicker;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talratix.ytnews.view.photopicker.widget.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PhotoPicker's and PhotoPreview's screen. Picking hands over to the device's gallery and copies
 * the chosen images into the cache, giving back their paths; previewing pages through the photos,
 * deleting them on request, and gives back the ones left.
 */
public class PhotoPickerActivity extends AppCompatActivity {

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_PREVIEW = "PREVIEW";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    private static final int REQUEST_GALLERY = 1;

    private ArrayList<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved list takes priority over the intent, so changes made before a recreation are
        // kept.
        photos = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(PhotoPicker.KEY_SELECTED_PHOTOS)
                : getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        if (!getIntent().getBooleanExtra(EXTRA_PREVIEW, false)) {
            // Multiple selection is requested only when more than one photo may be chosen; the cap
            // itself is applied when the results are copied.
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9) > 1);
            // After a recreation the earlier picker is still pending and its result comes to the
            // new instance, so launching again would open a second picker.
            if (savedInstanceState == null) {
                startActivityForResult(gallery, REQUEST_GALLERY);
            }
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        root.addView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
                // after a deletion it shows the photos that moved into the freed slots.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new TouchImageView(PhotoPickerActivity.this);
                Glide.with(PhotoPickerActivity.this).load(photos.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
        if (getIntent().getBooleanExtra(EXTRA_SHOW_DELETE, false)) {
            Button delete = new Button(this);
            delete.setText("删除");
            delete.setOnClickListener(v -> {
                if (!photos.isEmpty()) {
                    photos.remove(pager.getCurrentItem());
                    pager.getAdapter().notifyDataSetChanged();
                }
                // Once the list is empty there is nothing left to page through, so the empty list
                // is returned at once.
                if (photos.isEmpty()) {
                    onBackPressed();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        setContentView(root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this list back under the same key.
        outState.putStringArrayList(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
    }

    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_OK with the current list, even when it is empty because
        // every photo was deleted.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick finishes without setting a result, so the caller gets
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Several chosen images come as clip data; a single one may come only as the data uri.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        for (Uri uri : uris) {
            // The cap counts the photos passed in: with 7 already selected and a cap of 9, only
            // the first 2 of 4 picked images are copied.
            if (photos.size() >= max) {
                break;
            }
            // The current list size is added to the timestamp so that two copies made in the same
            // millisecond get different names.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + photos.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // A path is added only after a full copy; if the copy fails, the partial file is
                // deleted and that image is skipped.
                photos.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        finish();
    }
}
