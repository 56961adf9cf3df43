/*
 * Lays a title bar over a ViewPager that fills the frame. The chained setters only store the
 * images, titles, loader and tap listener. Nothing is shown until start() installs an adapter that
 * makes one ImageView per page through the loader. Each page change, and start() itself, puts the
 * matching title in the bar.
 */
package com.talratix.ytnews.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talratix.ytnews.view.banner.listener.OnBannerListener;
import com.talratix.ytnews.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pages, each an image with its title below, that the user swipes through and taps.
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final TextView titleView;
    /**
     * These are empty lists until the setters replace them; the adapter reads the images field
     * each time it is asked for the count.
     */
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager is added before the title view, so the title bar is drawn over the bottom of
        // the pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // onPageSelected fires only when the page changes, which is why start() sets the first
        // title itself.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    /** The indicator style; pages show their titles in every style. */
    public Banner setBannerStyle(int bannerStyle) {
        // The style is accepted and ignored so that callers can keep chaining.
        return this;
    }

    /** Where the indicator sits; the title bar is at the bottom. */
    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    private void showTitle(int position) {
        // A page without a matching title, such as position 3 when there are two titles, shows an
        // empty bar instead of failing.
        titleView.setText(position < titles.size() ? titles.get(position) : "");
    }

    /** Shows the pages set. */
    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each call builds a fresh ImageView and hands the item to the loader, whatever
                // type the loader understands.
                imageLoader.displayImage(getContext(), images.get(position), image);
                // The captured position is the page's index in the images list, and it is passed
                // unchanged to OnBannerClick.
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // No view is reused, so removing the page view is enough; instantiateItem makes a
                // new one when the page comes back.
                container.removeView((View) object);
            }
        });
        // The pager starts at item 0, so this shows its title without waiting for a page change.
        showTitle(pager.getCurrentItem());
        return this;
    }
}
