/*
 * Displays a full-screen pager of a burst item's attachments, starting at the index passed in,
 * with a position label such as "2/5". Each page is an image or a video player, chosen by the
 * attachment's item type. The activity forwards its resume, pause, back and destroy events to the
 * static video player state so that playback follows the screen. When the pager leaves the window
 * it releases videos, unless the current player is fullscreen.
 */
package com.talratix.ytnews.ui.ytbaoliao;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseActivity;
import com.talratix.ytnews.entity.ytbaoliao.AttachEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MediaPreviewActivity extends BaseActivity {

    @BindView(R.id.media_viewpager)
    ViewPager2 mediaViewpager;
    @BindView(R.id.media_index)
    TextView mediaIndex;
    @BindView(R.id.back)
    ImageView backButton;

    PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) { //全屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_mediapreview);

        StatusBarUtil.setDarkMode(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list comes from the "attach" extra; the unchecked cast holds only if the sender
        // stored a List of AttachEntity.
        pagerAdapter = new PagerAdapter((List<AttachEntity>) getIntent().getSerializableExtra("attach"));
        mediaViewpager.setAdapter(pagerAdapter);
        mediaViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Searches the detached pager for a video view; videos are released only when that
                // view's source includes the URL of the player that is current.
                Jzvd jzvd = view.findViewById(R.id.item_mediapreview_video);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl((Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))) {
                    Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                    // 2: fullscreen
                    if (currentJzvd != null && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mediaViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // position is zero-based, so page 0 of 5 shows "1/5".
                mediaIndex.setText((position + 1) + "/" + pagerAdapter.getItemCount());
            }
        });
        // No smooth scroll, so the pager opens directly on the tapped attachment.
        mediaViewpager.setCurrentItem(getIntent().getIntExtra("currentIndex", 0), false);
        // Sets the label directly as well, covering a start where no page-change callback has run.
        mediaIndex.setText((mediaViewpager.getCurrentItem() + 1) + "/" + pagerAdapter.getItemCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setTransparentForImageView(this, null);
        // These static calls act on whichever player is current, resuming the playback that
        // onPause paused.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    /**
     * convert fills only types 1 and 2; an attachment of any other type is left unbound.
     */
    class PagerAdapter extends BaseMultiItemQuickAdapter<AttachEntity, BaseViewHolder> {

        public PagerAdapter(List<AttachEntity> data) {
            super(data);
            // 1: image, 2: video
            addItemType(1, R.layout.item_mediapreview_image);
            addItemType(2, R.layout.item_mediapreview_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttachEntity item) {
            switch (item.getItemType()) {
                case 1: {
                    ImageView imageView = (ImageView) helper.getView(R.id.item_mediapreview_image);
                    displayImage(item.getFile(), imageView);
                    break;
                }
                case 2: {
                    JzvdStd jzvdStd = helper.getView(R.id.item_mediapreview_video);
                    // The file URL is the video source with an empty title, and the same URL is
                    // loaded as the poster image.
                    jzvdStd.setUp(item.getFile(), "", 0);
                    displayImage(item.getFile(), jzvdStd.posterImageView);
                    break;
                }
            }
        }
    }
}
