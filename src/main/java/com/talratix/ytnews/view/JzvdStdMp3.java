/*
 * Audio-style player built on JzvdStd with its own layout, where a background image spins while
 * media is preparing or playing and stops in the other UI states. Each playback state hook also
 * updates the app-wide radio-playing flag and the ongoing status-bar notification. Only the
 * playing state sets the flag true and posts the notification; every other state hook sets it
 * false and cancels it. The NotificationManager that simpleNotify obtains is kept in a field so
 * clearNotify can cancel the same notification later.
 */
package com.talratix.ytnews.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import cn.jzvd.JzvdStd;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.ui.main.MainActivity;

public class JzvdStdMp3 extends JzvdStd {
    /**
     * Rotating background view, looked up in init after super.init has inflated the layout; all
     * changeUi methods below assume it is non-null.
     */
    public ImageView playingBg;

    public JzvdStdMp3(Context context) {
        super(context);
    }

    public JzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard_mp3;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        playingBg = findViewById(R.id.radio_playbg);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When the state is playing or paused, a tap on the thumb toggles the controls instead of going to
        // the base handler.
        if (i == R.id.poster && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            onClickUiToggle();
        } else if (i != R.id.fullscreen) {
            // 全屏按钮点击不做处理
            super.onClick(v);
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        playingBg.clearAnimation();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // Starts the rotation only when none is running, so repeated UI refreshes don't restart it
        // from angle zero; clearAnimation in the other states resets this so the next start works.
        if (playingBg.getAnimation() == null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            playingBg.startAnimation(operatingAnim);
        }

    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Keeps the poster visible while playing and hides the fullscreen button, whose taps
        // onClick also ignores.
        posterImageView.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(INVISIBLE);
        if (playingBg.getAnimation() == null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            playingBg.startAnimation(operatingAnim);
        }

    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        posterImageView.setVisibility(VISIBLE);
        if (playingBg.getAnimation() == null) {
            Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            playingBg.startAnimation(operatingAnim);
        }

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        posterImageView.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(INVISIBLE);
        // Pausing stops the spin; when playback resumes, the null check in the playing methods
        // starts it again.
        playingBg.clearAnimation();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        posterImageView.setVisibility(VISIBLE);
        playingBg.clearAnimation();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        playingBg.clearAnimation();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        playingBg.clearAnimation();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The flag lives on the App singleton, so other screens can read whether audio is playing.
        App.getInstance().setRadioPlaying(true);
        //发送通知栏消息，播放中
        simpleNotify();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    @Override
    public void onPrepared() {
        // Prepared is treated as not yet playing, so the flag stays false and no notification is
        // shown until onStatePlaying.
        super.onPrepared();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        App.getInstance().setRadioPlaying(false);
        //清除通知栏消息
        clearNotify();
    }

    /**
     * Null until simpleNotify first runs; until then clearNotify has nothing to cancel.
     */
    NotificationManager manger;

    private void simpleNotify() {
        String notifyID = "ytnews_radio"; // 通知ID
        String notifyChannelName = "烟台时刻"; // 渠道名称
        manger = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and creating one again with an existing id does not add
        // a duplicate; on those versions the channel's null sound is what keeps the notification
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notifyID, notifyChannelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            manger.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), notifyID);
        // Ticker and content text use the title shown in the player at the moment playback starts.
        builder.setTicker("正在收听" + titleTextView.getText().toString());//显示在status bar上的信息
        builder.setContentTitle(notifyChannelName + "    正在收听...");//显示在下拉箭头后展开的条上的标题
        builder.setContentText(titleTextView.getText().toString());//一个内容
        builder.setAutoCancel(false);//是否自动取消，设置此消息在状态栏点击消息后自动清
        // Ongoing with no auto-cancel keeps the notification in place until clearNotify removes
        // it.
        builder.setOngoing(true);
        builder.setSmallIcon(R.mipmap.ic_push);//状态栏小图标，只能用alpha图层的图片进行设置，颜色透明无法区分
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));//通知点开时的图标
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("radio", 1); //启动页面就播放Radio
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), //点开通知后启动的activity
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setVibrate(new long[]{0});//禁止震动
        builder.setSound(null);//禁止声音，防止部分手机自行响铃
        builder.setDefaults(Notification.DEFAULT_LIGHTS);//仅使用默认灯光提示
        Notification notification = builder.build();
        manger.notify(10011, notification); //id必须一致才能取消
    }

    /**
     * Cancels by the id that simpleNotify passed to notify.
     */
    private void clearNotify() {
        if (manger != null) {
            manger.cancel(10011);
        }
    }
}
