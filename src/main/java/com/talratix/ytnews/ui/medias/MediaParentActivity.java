/*
 * Shows the five media pages (short video, newspaper, TV, radio, live) as a ViewPager with a
 * sliding tab strip in a screen of its own. start() puts a page index and a sub-index into the
 * intent. initView reads both back, hands the sub-index to every page's factory and selects the
 * tab given by the page index. The back button closes the activity, and onDestroy detaches the
 * pager's adapter.
 */
package com.talratix.ytnews.ui.medias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.talratix.base.FragmentPagerAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.ui.medias.live.LiveJYFragment;
import com.talratix.ytnews.ui.medias.newspaper.NewsPaperFragment;
import com.talratix.ytnews.ui.medias.newtv.TvNewFragment;
import com.talratix.ytnews.ui.medias.radio.RadioJYFragment;
import com.talratix.ytnews.ui.medias.shortvideo.ShortVideoJYFragment;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;

public class MediaParentActivity extends AppActivity {

    /**
     * Extra key for the tab to open. It counts in the order the pages are added in initView, 0 to
     * 4.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";

    /**
     * Extra key for the sub-index. It is passed unchanged to all five page factories, not only to
     * the page being opened.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_SUB_INDEX = "fragmentSubIndex";

    /**
     * For example, start(ctx, 3, 1) opens on the radio page, which is the fourth one added, and
     * every page is created with 1 as its initial index.
     */
    public static void start(Context context, int fragmentIndex, int fragmentSubIndex) {
        Intent intent = new Intent(context, MediaParentActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_INDEX, fragmentIndex);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_SUB_INDEX, fragmentSubIndex);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application context, and throws without it.
        if (!(context instanceof Activity)) {
            // 标记为新的任务栈启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    private ImageView mNavBack;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_mediaparent;
    }

    @Override
    protected void initView() {

        // If either extra is missing it falls back to 0, so a bare intent opens the first page.
        int in_fragment_index = getIntent().getIntExtra(INTENT_KEY_IN_FRAGMENT_INDEX, 0);
        int in_fragment_sub_index = getIntent().getIntExtra(INTENT_KEY_IN_FRAGMENT_SUB_INDEX, 0);

        mViewPager = findViewById(R.id.media_parent_viewpager);
        mTabLayout = findViewById(R.id.media_parent_tablayout);
        mNavBack = findViewById(R.id.nav_back);

        // The order of these addFragment calls sets each page's position, and the fragmentIndex
        // extra is matched against that position.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(ShortVideoJYFragment.newInstance("https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json", in_fragment_sub_index), "精选");
        mPagerAdapter.addFragment(NewsPaperFragment.newInstance("http://paper-site.example/dxstatic/dianzibaolist200402/web/", in_fragment_sub_index), "读报纸");
        mPagerAdapter.addFragment(TvNewFragment.newInstance(in_fragment_sub_index), "看电视");
        mPagerAdapter.addFragment(RadioJYFragment.newInstance(in_fragment_sub_index), "听广播");
        mPagerAdapter.addFragment(LiveJYFragment.newInstance("https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json",
                "https://news-app.example/cms_mob/v200/cms_chan/news/000003/002/005/000/000/000003002005000000000_4288f14c.json", in_fragment_sub_index), "直播");
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // An offscreen limit equal to the page count keeps all five pages alive once they are
        // created, so switching tabs never destroys and rebuilds a page.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mTabLayout.scrollTo(0, 0);
        mTabLayout.setCurrentTab(in_fragment_index);
        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter on destroy makes the pager drop its reference to the adapter and
        // its page fragments.
        mViewPager.setAdapter(null);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

}
