/*
 * Shows a swipeable, full-screen gallery of the image paths passed in the "images" intent extra,
 * and lets the user save the current image to the device gallery. onCreate builds one zoomable
 * view per path up front, loads each one through Glide, and hands the list to a pager adapter that
 * only attaches and detaches those same views. A page counter stays in step with the pager, and a
 * tap on any image closes the screen. Saving is a chain: a permission request, then a Glide
 * download to a cached file, then a MediaStore insert and a media-scan broadcast, each step
 * starting the next from its callback.
 */
package com.talratix.ytnews.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.view.photopicker.widget.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

public class ImagePreviewActivity extends BaseActivity {

    /**
     * Paths or URLs from the launching intent, read in onCreate and used later for the counter
     * total and to pick the path to save; list order matches pager positions.
     */
    ArrayList<String> imagepaths;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepreview);
        StatusBarUtil.setDarkMode(this); //深色状态栏

        imagepaths = getIntent().getStringArrayListExtra("images");
        List<TouchImageView> tiimgs = new ArrayList<>();
        // All views are created and loaded before the pager is set up, so with N paths, N views
        // are kept for the life of the activity.
        for (String imgpath : imagepaths) {
            TouchImageView tiimg = new TouchImageView(this);
            // Tapping an image closes the preview.
            tiimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Match-parent size lets each image fill its pager page, and fitCenter in displayImage
            // scales the image to fit inside it.
            tiimg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            displayImage(imgpath, tiimg);
            tiimgs.add(tiimg);
        }
        final TextView titleView = (TextView) findViewById(R.id.pagecount);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.imagepreview_pager);
        viewPager.setAdapter(new ViewPagerAdapter(tiimgs));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five images shows "3/5".
                titleView.setText((position + 1) + "/" + imagepaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter for the first page, because the listener fires only on later page
        // changes; with five images this shows "1/5".
        titleView.setText((viewPager.getCurrentItem() + 1) + "/" + imagepaths.size());

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page is read at tap time, so the image saved is the one shown on
                // screen.
                checkPermissions(imagepaths.get(viewPager.getCurrentItem()));
            }
        });

    }

    /**
     * Requests the storage and camera permission groups and downloads only once all of them are
     * granted; on denial nothing is saved.
     */
    private void checkPermissions(final String imagepath) {
        PermissionUtils.permission("STORAGE", "CAMERA").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                downloadImage(imagepath);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The settings dialog appears only when at least one permission is denied forever,
                // because the system will no longer prompt for it; a plain denial is only logged.
                if (!permissionsDeniedForever.isEmpty()) {
                    new AlertDialog.Builder(ImagePreviewActivity.this)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(R.string.permission_denied_forever_message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Opens this app's system settings page, where the user can
                                    // grant the permission by hand.
                                    PermissionUtils.launchAppDetailsSettings();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
                LogUtils.d(permissionsDeniedForever, permissionsDenied);
            }
        }).theme(new PermissionUtils.ThemeCallback() {
            // The theme hook is left empty, so the permission request screen keeps its default
            // look.
            @Override
            public void onActivityCreate(Activity activity) {
            }
        }).request();
    }

    /**
     * Shows a progress toast, then has Glide fetch the source into its disk cache and return the
     * cached File rather than a decoded bitmap; on success that file goes to saveToSystemPhoto,
     * and on failure an error toast is shown.
     */
    private void downloadImage(final String imagePath) {
        ToastUtils.showLong("正在下载图片");
        Glide.with(this).downloadOnly().load(imagePath).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                saveToSystemPhoto(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtils.showLong("图片下载失败");
            }
        });
    }

    private void saveToSystemPhoto(File file) {
        try {
            // Copies the file into the system image store with a title made of a 17-digit
            // millisecond timestamp followed by the cached file name, so repeated saves of the
            // same image get distinct titles.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), LocalDateTime.now().toString("yyyyMMddHHmmssSSS") + file.getName(), "烟台时刻");
            // Also asks the media scanner to index the cached file's URI.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            ToastUtils.showLong("图片保存成功");
        } catch (FileNotFoundException e) {
            // If the file can't be opened, only the stack trace is printed and no success toast is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Overrides the base activity's loader; the same placeholder image is used while loading and
     * on error.
     */
    @Override
    public void displayImage(String imagePath, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_picture)
                .error(R.mipmap.no_picture)
                .fitCenter();
        Glide.with(this).load(imagePath).apply(options).into(imageView);
    }

    /**
     * Adapter over the prebuilt views: each page object is the view itself, added to the container
     * when a page is instantiated and removed when it is destroyed, so views are reused rather
     * than recreated.
     */
    class ViewPagerAdapter extends PagerAdapter {
        List<TouchImageView> touchImageViews;

        public ViewPagerAdapter(List<TouchImageView> touchImageViews) {
            this.touchImageViews = touchImageViews;
        }

        @Override
        public int getCount() {
            return touchImageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(touchImageViews.get(position));
            return touchImageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the very view it adds.
            return view == object;
        }

    }
}
