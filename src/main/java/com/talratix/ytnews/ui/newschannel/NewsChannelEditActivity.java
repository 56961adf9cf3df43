/*
 * Lets the user edit which news channels are shown and in what order, then writes the result to
 * the database when the screen closes. initData loads the shown and hidden channels, counts the
 * leading pinned ones as fixed, and records the starting order and shown count. Taps move channels
 * between the two grids, and the drag grid reorders the shown ones. finish calls saveChannels,
 * which writes only when the order or shown count changed, and the result code tells the caller of
 * start whether anything changed.
 */
package com.talratix.ytnews.ui.newschannel;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talratix.base.BaseActivity;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;
import com.talratix.ytnews.ui.newschannel.adapter.DragAdapter;
import com.talratix.ytnews.widget.DragGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：我的频道长按拖动排序、点击移到更多频道；更多频道点击加入我的频道。离开时写回数据库
 */
public class NewsChannelEditActivity extends AppActivity {

    private ImageView mBackView;
    private DragGridView mMyGridView;
    private GridView mMoreGridView;

    private DragAdapter mMyAdapter;
    private DragAdapter mMoreAdapter;

    /** 打开时的频道顺序（显示的在前），用来判断是否改过 */
    private final List<Long> mOriginalOrder = new ArrayList<>();
    /**
     * Number of shown channels at open; needed alongside mOriginalOrder to detect a channel moved
     * across the boundary.
     */
    private int mOriginalShowCount;

    /**
     * Opens the editor and turns the returned result code into a listener call; any code other
     * than RESULT_OK, including a back press with no edits, counts as onCancel.
     */
    public static void start(BaseActivity activity, OnNewsChannelListener listener) {
        activity.startActivityForResult(new Intent(activity, NewsChannelEditActivity.class), (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onChannelChanged();
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_newschannel_edit;
    }

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.nav_back);
        mMyGridView = findViewById(R.id.channel_my_grid);
        mMoreGridView = findViewById(R.id.channel_more_grid);
        ((TextView) findViewById(R.id.nav_title)).setText("频道管理");
        setOnClickListener(mBackView);

        // A tap on a shown channel moves it to the front of the hidden list, except for the pinned
        // ones at the start.
        mMyGridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < mMyGridView.getTopFixed()) {
                return;
            }
            // The channel is removed from the shown adapter and inserted at index 0 of the hidden
            // one, so it appears first there.
            mMoreAdapter.addItem(0, mMyAdapter.removeItem(position));
        });
        // A tap on a hidden channel appends it to the end of the shown list.
        mMoreGridView.setOnItemClickListener((parent, view, position, id) ->
                mMyAdapter.addItem(mMoreAdapter.removeItem(position)));
    }

    @Override
    protected void initData() {
        List<NewsChannelEntity> showChannels = GreenDBUtils.getInstance().queryShowChannels();
        List<NewsChannelEntity> moreChannels = GreenDBUtils.getInstance().queryNotShowChannels();
        // 置顶的频道排在最前，固定不动
        int topFixed = 0;
        while (topFixed < showChannels.size() && showChannels.get(topFixed).getIstop() == 1) {
            topFixed++;
        }
        // The starting order is shown channels followed by hidden ones, the same layout
        // saveChannels builds.
        for (NewsChannelEntity channel : showChannels) {
            mOriginalOrder.add(channel.getChannelid());
        }
        for (NewsChannelEntity channel : moreChannels) {
            mOriginalOrder.add(channel.getChannelid());
        }
        mOriginalShowCount = showChannels.size();

        // Both the grid and the adapter get the same count, so the grid refuses drags and the
        // adapter greys the text for the same positions.
        mMyGridView.setTopFixed(topFixed);
        mMyAdapter = new DragAdapter(this, showChannels, topFixed);
        mMyGridView.setAdapter(mMyAdapter);
        mMoreAdapter = new DragAdapter(this, moreChannels, 0);
        mMoreGridView.setAdapter(mMoreAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == mBackView) {
            onBackPressed();
        }
    }

    /**
     * The result is set just before finishing, so every way out of the screen saves; the null
     * check skips saving when initData never ran.
     */
    @Override
    public void finish() {
        if (mMyAdapter != null) {
            setResult(saveChannels() ? RESULT_OK : RESULT_CANCELED);
        }
        super.finish();
    }

    /**
     * 按现在的顺序重写 show 和 sort（sort 大的在前），有改动才写库
     *
     * @return 是否有改动
     */
    private boolean saveChannels() {
        // A copy, so appending the hidden channels does not change the shown adapter's own list.
        List<NewsChannelEntity> channels = new ArrayList<>(mMyAdapter.getChannelList());
        int showCount = channels.size();
        channels.addAll(mMoreAdapter.getChannelList());
        List<Long> order = new ArrayList<>();
        for (NewsChannelEntity channel : channels) {
            order.add(channel.getChannelid());
        }
        // The shown count matters on its own: with shown [A, B] and hidden [C], tapping B gives
        // shown [A] and hidden [B, C], which keeps order [A, B, C] but shows one channel fewer.
        if (showCount == mOriginalShowCount && order.equals(mOriginalOrder)) {
            return false;
        }
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).setShow(i < showCount ? 1 : 0);
            // Sort counts down from the total, so for 5 channels the first gets 5 and the last
            // gets 1, keeping larger sort values in front.
            channels.get(i).setSort(channels.size() - i);
        }
        // All channels are written, both shown and hidden, so their show and sort values stay
        // consistent with each other.
        GreenDBUtils.getInstance().updateChannels(channels);
        return true;
    }

    /**
     * 频道编辑结果监听
     */
    public interface OnNewsChannelListener {

        /**
         * 频道的显示或顺序改过
         */
        void onChannelChanged();

        /**
         * 没有改动
         */
        void onCancel();
    }
}
