/*
 * Shows the detail screen for one wenzheng item. start() packs the item id, comment news id and
 * guide id into the Intent, and initView() reads them back, wires the back and share buttons and
 * builds the tab pager. initData() then sends the detail request, whose success stores the entity
 * and calls refreshView() to fill the header, the poster or video, and the first two tabs.
 * showShare() does nothing until that entity has arrived. The player is paused in onPause and
 * released in onDestroy only when it is the player Jzvd currently tracks.
 */
package com.talratix.ytnews.ui.livehood.wenzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.FragmentPagerAdapter;
import com.talratix.umeng.Platform;
import com.talratix.umeng.UmengShare;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengDetailApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;
import com.talratix.ytnews.ui.demo.dialog.ShareDialog;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengToupiaoFragment;
import com.talratix.ytnews.ui.livehood.wenzheng.fragment.WenZhengXianchangFragment;
import com.talratix.ytnews.ui.news.GuideNewsFragment;
import com.talratix.ytnews.widget.jzvd.media.JZMediaExo;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdLive;
import com.talratix.ytnews.widget.tab.SlidingTabLayout;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Date;

import okhttp3.Call;

import org.joda.time.LocalDateTime;

public class WenZhengDetailActivity extends AppActivity {
    private long mGuideId;

    /**
     * The extras are read back in initView under these same key strings, so the keys must match in
     * both places.
     */
    public static void start(Context context, int wenzhengId, String commentNewsId, long guideid) {
        Intent intent = new Intent(context, WenZhengDetailActivity.class);
        intent.putExtra("wenzheng_id", wenzhengId);
        intent.putExtra("comment_newsid", commentNewsId);
        intent.putExtra("guideid", guideid);
        // 如果不是 Activity 就设置 FLAG
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mNavBack;
    private TextView mNavTitle;
    private ImageView mNavShare;
    private ImageView mBackView;
    private ImageView mShareView;

    private LinearLayout mYugaoLayout;
    private ImageView mTopImageView;
    private TextView mTitleView;
    private TextView mAuthorView;
    private TextView mTimeView;

    private JzvdStdLive mJzvdStdLive;

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    private WenZhengEntity mWenzhengListBean;

    private int mWenzhengId;
    private String mCommentNewsId;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_wenzheng_detail;
    }

    @Override
    protected void initView() {
        // 获取网络请求参数
        mGuideId = getIntent().getLongExtra("guideid", 0);
        // Missing extras fall back to 0 for both ids and to null for the comment news id. A guide
        // id of 0 later suppresses the third tab.
        mCommentNewsId = getIntent().getStringExtra("comment_newsid");
        mWenzhengId = getIntent().getIntExtra("wenzheng_id", 0);

        mBackView = findViewById(R.id.wenzheng_detail_back);
        mShareView = findViewById(R.id.wenzheng_detail_share);

        mYugaoLayout = findViewById(R.id.wenzheng_detail_yugao_layout);
        mTopImageView = findViewById(R.id.wenzheng_detail_topimage);
        mTitleView = findViewById(R.id.wenzheng_detail_title);
        mAuthorView = findViewById(R.id.wenzheng_detail_author);
        mTimeView = findViewById(R.id.wenzheng_detail_time);
        mJzvdStdLive = findViewById(R.id.wenzheng_detail_player);
        mTabLayout = findViewById(R.id.wenzheng_detail_tablayout);
        mViewPager = findViewById(R.id.wenzheng_detail_viewpager);

        mNavTitle = findViewById(R.id.nav_title);
        mNavBack = findViewById(R.id.nav_back);
        mNavShare = findViewById(R.id.nav_share);

        mNavShare.setVisibility(View.VISIBLE);

        // The header and the nav bar each carry a back button and a share button, and each pair is
        // wired to the same handler.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        mNavShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        // Tab order matters because refreshView treats index 0 as the on-site fragment and index 1
        // as the vote fragment. Inserting a tab before them would stop those fragments from
        // receiving the title and the entity.
        mPagerAdapter = new FragmentPagerAdapter<>(getSupportFragmentManager());
        mPagerAdapter.addFragment(WenZhengXianchangFragment.newInstance(mWenzhengId, mCommentNewsId), "现场互动");
        mPagerAdapter.addFragment(WenZhengToupiaoFragment.newInstance(mWenzhengId), "网友互动");

        //观点评论模块，只有在参数不能为空的时候才显示
        if (mGuideId > 0 && mPagerAdapter.getCount() <= 2) {
            mPagerAdapter.addFragment(GuideNewsFragment.newInstance(mGuideId), "问政追踪"); // 注意：要在投票模块后面，要不然投票模块不能刷新
        }
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * This method is called only from the request's success callback. It returns early when the
     * response carried no entity, which leaves the screen in its initial state.
     */
    private void refreshView() {
        if (mWenzhengListBean == null) {
            return;
        }

        // 设置标题
        mNavTitle.setText(mWenzhengListBean.getTitle());

        // 设置文本
        mTitleView.setText(mWenzhengListBean.getTitle());
        // starttime holds seconds, and the multiplication by 1000L turns it into the milliseconds
        // Date expects; the long literal keeps the product from overflowing int. For example,
        // 1700000000 becomes 1700000000000 ms, which is formatted as yyyy-MM-dd in the default
        // zone.
        mTimeView.setText(LocalDateTime.fromDateFields(new Date(mWenzhengListBean.getStarttime()*1000L)).toString("yyyy-MM-dd"));

        // 显示图片
        if (!TextUtils.isEmpty(mWenzhengListBean.getGuideimagetop())) {
            Glide.with(this).load(mWenzhengListBean.getGuideimagetop()).into(mTopImageView);
            Glide.with(this).load(mWenzhengListBean.getGuideimagetop()).into(mJzvdStdLive.posterImageView);
        } else {
            Glide.with(this).load(mWenzhengListBean.getGuideimage()).into(mTopImageView);
            Glide.with(this).load(mWenzhengListBean.getGuideimage()).into(mJzvdStdLive.posterImageView);
        }
        mJzvdStdLive.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // With no video URL the static image is shown and the player is hidden. Otherwise the
        // player is shown and set up with the ExoPlayer-backed JZMediaExo engine. The preview
        // layout is hidden in both branches.
        if (TextUtils.isEmpty(mWenzhengListBean.getVideo())) {
            mYugaoLayout.setVisibility(View.GONE);
            mTopImageView.setVisibility(View.VISIBLE);
            mJzvdStdLive.setVisibility(View.GONE);
        } else {
            mYugaoLayout.setVisibility(View.GONE);
            mTopImageView.setVisibility(View.GONE);
            mJzvdStdLive.setVisibility(View.VISIBLE);
            mJzvdStdLive.setUp(mWenzhengListBean.getVideo(), "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        }


        // The count and instanceof checks keep the casts from failing if the tabs are reordered or
        // fewer tabs exist.
        if (mPagerAdapter.getCount() >= 1 && mPagerAdapter.getItem(0) instanceof WenZhengXianchangFragment) {
            ((WenZhengXianchangFragment) (mPagerAdapter.getItem(0))).setTitle(mWenzhengListBean.getTitle());
        }

        if (mPagerAdapter.getCount() >= 2 && mPagerAdapter.getItem(1) instanceof WenZhengToupiaoFragment) {
            ((WenZhengToupiaoFragment) (mPagerAdapter.getItem(1))).setWenZhengEntity(mWenzhengListBean);
        }
    }

    @Override
    protected void initData() {
        loadWenZhengDetail();
    }

    private void loadWenZhengDetail() {
        EasyHttp.get(this).api(new YTSKWenZhengDetailApi().setLiveId(mWenzhengId))
                .request(new HttpCallback<JDHttpData<WenZhengEntity>>(this) {

                    // onStart is overridden with an empty body and does not call super.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDHttpData<WenZhengEntity> data) {
                        super.onSucceed(data);
                        // getData() may be null here, and refreshView returns early in that case.
                        mWenzhengListBean = data.getData();
                        refreshView();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the stack trace is printed after the base handling. The
                        // views stay unfilled and sharing stays inert, because mWenzhengListBean
                        // remains null.
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }

    private void showShare() {
        // 详情尚未加载时无可分享内容
        if (mWenzhengListBean == null) {
            return;
        }
        // The link combines the activity's id with two fields of the loaded entity, appended as is
        // into the query string.
        String shareUrl = "http://api.newsportal.example/ytnews/index/politics/liveDetail?live_id="+mWenzhengId+"&enorth_pre_newsid="+mWenzhengListBean.getEnorth_pre_newsid()+"&enorth_block_id="+mWenzhengListBean.getEnorth_block_id();

        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(mWenzhengListBean.getTitle());
        // The thumbnail follows the same preference as refreshView: the top image when present,
        // otherwise guideimage.
        umWeb.setThumb(TextUtils.isEmpty(mWenzhengListBean.getGuideimagetop())?new UMImage(this, mWenzhengListBean.getGuideimage()):new UMImage(this, mWenzhengListBean.getGuideimagetop()));
        // The description is the app's name rather than text taken from the item.
        umWeb.setDescription(getString(R.string.app_name));

        new ShareDialog.Builder(this)
                .setShareLink(umWeb)
                .setListener(new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        // The toast shows whatever message the throwable carries, which may be
                        // null.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    /**
     * {@link Activity#onResume()}
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * {@link Activity#onPause()}
     */
    @Override
    public void onPause() {
        super.onPause();
        // The pause happens only when this player is the one Jzvd currently tracks, so a video
        // started on another screen is left alone.
        if (mJzvdStdLive != null && mJzvdStdLive == Jzvd.CURRENT_JZVD) {
            JzvdStdLive.goOnPlayOnPause();
        }
    }

    /**
     * {@link Activity#onDestroy()}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter lets the pager drop its references to the tab fragments as the
        // activity goes away.
        mViewPager.setAdapter(null);

        if (mJzvdStdLive != null && mJzvdStdLive == Jzvd.CURRENT_JZVD) {
            // releaseAllVideos is static and stops every Jzvd player, which is why it is guarded
            // by the same current-player check as onPause.
            JzvdStdLive.releaseAllVideos();
        }
    }

}
