/*
 * Extends the JZVD standard player with rounded-corner clipping, a horizontal playback-speed
 * picker and a state-change callback. Corner radii come from XML attributes or setters and are
 * applied in dispatchDraw on every frame. The speed picker stays inert until
 * enablePlaybackSpeedControls runs; after that the button toggles a panel listing the supported
 * speeds. A tap stores the choice in a PlaybackSpeedSelection, relabels the button, closes the
 * panel and sends the speed to the media interface. The speed is sent again on each switch to
 * playing, and the video's dimensions set the shared fullscreen orientation.
 */
package com.talratix.ytnews.widget.jzvd.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.flyco.roundview.RoundLinearLayout;
import com.talratix.ytnews.R;

public class JzvdStdVod extends JzvdStd {

    /**
     * When above zero, this single radius rounds all four corners and dispatchDraw ignores the
     * per-corner values below.
     */
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private TextView playbackSpeedButton;
    private RoundLinearLayout playbackSpeedPanel;
    private RecyclerView playbackSpeedRecycler;

    private PlaybackSpeedAdapter playbackSpeedAdapter;
    private PlaybackSpeedSelection playbackSpeedSelection;
    private boolean playbackSpeedEnabled;
    OnStateChangedListener onStateChangedListener;

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public JzvdStdVod(Context context) {
        super(context);
    }

    public JzvdStdVod(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the radii, so a player built from a Context alone keeps
        // every radius at zero and is clipped to a plain rectangle until a setter is called.
        initAttrs(context, attrs);
    }

    void initAttrs(Context context, AttributeSet attrs) {
        // Values are read by raw index, so which field gets which corner depends on the attribute
        // order of the JzvdStdLive styleable; an absent attribute falls back to 0 px, and the
        // TypedArray is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JzvdStdLive);
        radius = ta.getDimensionPixelSize(2, 0);
        leftTopRadius = ta.getDimensionPixelSize(1, 0);
        rightTopRadius = ta.getDimensionPixelSize(4, 0);
        rightBottomRadius = ta.getDimensionPixelSize(3, 0);
        leftBottomRadius = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }

    /**
     * Each radius setter calls invalidate so the next dispatchDraw rebuilds the clip path with the
     * new value.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        invalidate();
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        invalidate();
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        invalidate();
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        invalidate();
    }

    public int getLayoutId() {
        return R.layout.jd_jzvd_std;
    }

    public void init(Context context) {
        super.init(context);
        //不在 jzvd_std 弹出提示
        WIFI_TIP_DIALOG_SHOWED = true;
        // The selection is created only when absent, so a repeated init keeps the speed already
        // chosen.
        if (playbackSpeedSelection == null) {
            playbackSpeedSelection = new PlaybackSpeedSelection();
        }
        playbackSpeedButton = findViewById(R.id.vod_speed_button);
        playbackSpeedPanel = findViewById(R.id.vod_speed_panel);
        playbackSpeedRecycler = findViewById(R.id.vod_speed_recycler);
        // Any speed view may be missing from the layout, so each one is null-checked here and in
        // every helper that touches it.
        if (playbackSpeedRecycler != null) {
            playbackSpeedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            playbackSpeedAdapter = new PlaybackSpeedAdapter();
            playbackSpeedRecycler.setAdapter(playbackSpeedAdapter);
        }
        if (playbackSpeedButton != null) {
            playbackSpeedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlaybackSpeedPanel();
                }
            });
        }
        // Labels the button from the current selection, which is 1.0 unless an earlier init
        // already created a selection with another speed.
        updatePlaybackSpeedButtonText();
    }

    /**
     * Nothing turns the controls off again, and until this runs the panel cannot open; sizing is
     * skipped if the view has not been laid out yet, and onSizeChanged repeats it later.
     */
    public void enablePlaybackSpeedControls() {
        playbackSpeedEnabled = true;
        if (playbackSpeedButton != null) {
            playbackSpeedButton.setVisibility(VISIBLE);
        }
        buildPlaybackSpeedPanel();
    }

    private void buildPlaybackSpeedPanel() {
        if (!playbackSpeedEnabled || playbackSpeedRecycler == null) {
            return;
        }
        // Rebinding every row refreshes which option is highlighted, because choosing a speed does
        // not notify the adapter itself.
        if (playbackSpeedAdapter != null) {
            playbackSpeedAdapter.notifyDataSetChanged();
        }
        updatePlaybackSpeedPanelSize();
    }

    private void togglePlaybackSpeedPanel() {
        if (!playbackSpeedEnabled || playbackSpeedPanel == null) {
            return;
        }
        // A tap while the panel is open closes it instead of rebuilding it.
        if (playbackSpeedPanel.getVisibility() == VISIBLE) {
            hidePlaybackSpeedPanel();
            return;
        }
        buildPlaybackSpeedPanel();
        playbackSpeedPanel.setVisibility(VISIBLE);
    }

    private void hidePlaybackSpeedPanel() {
        if (playbackSpeedPanel != null) {
            playbackSpeedPanel.setVisibility(GONE);
        }
    }

    private void updatePlaybackSpeedButtonText() {
        if (playbackSpeedButton == null || playbackSpeedSelection == null) {
            return;
        }
        // At normal speed the button shows a fixed label; any other speed shows its formatted
        // value.
        String text = playbackSpeedSelection.isSelected(1.0f)
                ? "倍速"
                : TikTokPlaybackSpeed.formatSpeed(playbackSpeedSelection.getSpeed());
        playbackSpeedButton.setText(text);
    }

    private void applyPlaybackSpeed() {
        // mediaInterface is absent before media is set up, so in that case the speed is applied
        // later from onStatePlaying.
        if (mediaInterface != null) {
            mediaInterface.setSpeed(playbackSpeedSelection.getSpeed());
        }
    }

    private void selectPlaybackSpeed(float speed) {
        // select throws for a speed outside the supported list, and because it runs first the
        // label, panel and player are then left unchanged; rows offer only supported speeds.
        playbackSpeedSelection.select(speed);
        updatePlaybackSpeedButtonText();
        hidePlaybackSpeedPanel();
        applyPlaybackSpeed();
    }

    private void updatePlaybackSpeedPanelSize() {
        // A width of 0 means the view has not been laid out, so sizing waits for onSizeChanged.
        if (playbackSpeedRecycler == null || getWidth() <= 0) {
            return;
        }
        int optionCount = TikTokPlaybackSpeed.getSupportedSpeeds().length;
        int margin = dp(20);
        // Example at density 2, with five options and a 400 px view: the items total 96 × 5 = 480
        // px, the room is 400 − 40 = 360 px, so the panel gets 360 px and scrolls horizontally.
        int width = PlaybackSpeedPanelSize.calculateWidth(dp(48), optionCount, getWidth() - margin);
        int height = dp(36);
        ViewGroup.LayoutParams layoutParams = playbackSpeedRecycler.getLayoutParams();
        // Params are reassigned only when the size differs, since setLayoutParams requests a new
        // layout on every call.
        if (layoutParams == null
                || (layoutParams.width == width && layoutParams.height == height)) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        playbackSpeedRecycler.setLayoutParams(layoutParams);
    }

    private int dp(float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 48 dp at density 2.625 is 126.0
        // + 0.5, truncated to 126 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // The speed panel closes whenever the bottom controls stop being visible, so it never
        // stays open without them.
        if (bottomCon != VISIBLE) {
            hidePlaybackSpeedPanel();
        }
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // The title shows only in fullscreen; INVISIBLE rather than GONE keeps its space in the
        // other screens.
        if (screen == SCREEN_FULLSCREEN) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Reapplying on each switch to playing carries a speed chosen before the media interface
        // existed, or before a new source started, into the player.
        applyPlaybackSpeed();
        // Each state handler reports the state field to the listener after the superclass handler
        // has run.
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // Error, completion, reset and pause close the speed panel; preparing, prepared and
        // playing leave it as it is.
        hidePlaybackSpeedPanel();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        hidePlaybackSpeedPanel();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        hidePlaybackSpeedPanel();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        hidePlaybackSpeedPanel();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 按圆角裁剪子视图
        Path path = new Path();
        // A positive uniform radius takes precedence; otherwise the four corner radii apply, and
        // zero in every corner yields a plain rectangular clip.
        if (radius > 0) {
            RectF cannotDraw = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(cannotDraw, radius, radius, Path.Direction.CW);
        } else {
            RectF cannotDraw = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // 左上、右上、右下、左下
            float[] radii = new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
            // radii holds x and y pairs clockwise from the top-left corner, and each corner is
            // circular because both values match.
            path.addRoundRect(cannotDraw, radii, Path.Direction.CW);
            // The anti-aliasing draw filter is set only in the per-corner branch, so a uniform
            // radius draws without it.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        // Clipping before super.dispatchDraw cuts every child drawn through this canvas to the
        // rounded outline.
        canvas.clipPath(path);

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the room for the speed panel, so its width is recomputed.
        updatePlaybackSpeedPanelSize();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        //判断宽高，竖屏视频全屏时为竖屏，否则为横屏
        //视频宽高未拿到时不改变全屏方向
        if (width > 0 && height > 0) {
            // Only a strictly taller video is portrait: 1080×1920 gives portrait, while 1920×1080
            // and a square 1080×1080 give landscape; the field is static, so it applies to
            // whichever player enters fullscreen next.
            if (height > width) {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * Receives the player's integer state code each time one of the overridden state handlers
     * runs.
     */
    public interface OnStateChangedListener{
        void onStateChanged(int mState);
    }

    private static final class PlaybackSpeedViewHolder extends RecyclerView.ViewHolder {
        private final TextView optionView;

        private PlaybackSpeedViewHolder(TextView optionView) {
            super(optionView);
            this.optionView = optionView;
        }
    }

    private final class PlaybackSpeedAdapter extends RecyclerView.Adapter<PlaybackSpeedViewHolder> {
        /**
         * Speeds are read once when the adapter is built, so row positions map directly onto this
         * array.
         */
        private final float[] speeds = TikTokPlaybackSpeed.getSupportedSpeeds();

        @Override
        public PlaybackSpeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView optionView = new TextView(getContext());
            optionView.setLayoutParams(new RecyclerView.LayoutParams(dp(48), dp(36)));
            optionView.setGravity(android.view.Gravity.CENTER);
            optionView.setTextSize(14);
            return new PlaybackSpeedViewHolder(optionView);
        }

        @Override
        public void onBindViewHolder(PlaybackSpeedViewHolder holder, int position) {
            final float speed = speeds[position];
            holder.optionView.setText(TikTokPlaybackSpeed.formatSpeed(speed));
            // The selected speed is drawn in opaque white and the others in white at CC alpha,
            // about 80 percent.
            holder.optionView.setTextColor(playbackSpeedSelection.isSelected(speed)
                    ? Color.WHITE
                    : Color.parseColor("#CCFFFFFF"));
            // The listener is reset on every bind so a recycled row always selects the speed of
            // its current position.
            holder.optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPlaybackSpeed(speed);
                }
            });
        }

        @Override
        public int getItemCount() {
            return speeds.length;
        }
    }
}
