/*
 * Shows a swipeable set of full-screen onboarding images; tapping the last one opens the main
 * screen and records that onboarding is done. onCreate picks one of two image sets by screen
 * aspect ratio and builds one ImageView per image into imageViews. A pager adapter then adds and
 * removes those same views as pages. LaunchActivity checks the preference written on the final tap
 * to decide whether to show this screen again.
 */
package com.talratix.ytnews.ui.launcher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide)
    ViewPager guide;

    List<ImageView> imageViews;

    final int[] image_ids = {R.mipmap.guide00, R.mipmap.guide01, R.mipmap.guide02, R.mipmap.guide03};
    final int[] image_ids2 = {R.mipmap.guide00_2, R.mipmap.guide01_2, R.mipmap.guide02_2, R.mipmap.guide03_2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        StatusBarUtil.setDarkMode(this);

        imageViews = new ArrayList<>();

        // For example, 1080x2160 gives 2.0 and uses image_ids2, while 1080x1920 gives about 1.78
        // and uses image_ids. The float casts stop the ratio from being truncated to an integer.
        final int[] source_images;

        // Tall screens get the alternate image set
        if ((float) ScreenUtils.getScreenHeight() / (float) ScreenUtils.getScreenWidth() > 1.9) {
            source_images = image_ids2;
        } else {
            source_images = image_ids;
        }

        for (int i : source_images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(i);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }

        guide.setAdapter(new ViewpagerAdapter());
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    class ViewpagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its view, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(imageViews.get(position));
            View imageView = imageViews.get(position);
            // The listener is set again each time a page is instantiated. Only the last index
            // acts; taps on earlier pages do nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == imageViews.size() - 1) {
                        ActivityUtils.startActivity(MainActivity.class);
                        GuideActivity.this.finish();
                        getSharedPreferences("first", MODE_PRIVATE).edit().putBoolean("isgaibanfirstlaunch", false).apply();
                    }
                }
            });

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
