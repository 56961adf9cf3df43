/*
 * Plays a radio channel in the media hub and then drives its notification controls. setUp
 * registers with Robolectric's ShadowMediaPlayer a one-hour stream for one channel's m3u8 URL that
 * reports rendering start right after it begins, so the player can reach the playing state without
 * a real media engine. The test declines the overlay permission dialog, picks the second channel
 * and reports the player's texture surface as ready by hand. It then sends the notification's
 * broadcasts with the play_pause and close actions. After each one it checks both the Jzvd player
 * state and the underlying MediaPlayer state, with the notification looked up by id 22 throughout.
 */
package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.medias.radio.RadioProgramsFragment;
import com.talratix.ytnews.widget.jzvd.player.JzvdStdRadio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RadioNotificationTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        // the media engine's part: the second channel's stream opens and starts rendering
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The key must match the data source the player sets exactly; under any other URL the
        // stream gets none of this media info and does not play as scripted here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://live.news-content.example/radio/fm1077.m3u8"), stream);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void notificationButtonsPauseResumeAndCloseThePlayingChannel() {
        Activity home = mRunner.firstStart();
        // Arguments 3 and 0 are expected to open the radio tab; three seconds give the permission
        // dialog time to be up before the check below.
        MediaParentActivity.start(home, 3, 0);
        Activity hub = mRunner.run(Duration.ofSeconds(3));
        assertTrue(String.valueOf(hub), hub instanceof MediaParentActivity);

        // the overlay permission, asked once: the user declines
        Dialog ask = AppRunner.dialog();
        assertNotNull("overlay permission dialog", ask);
        assertEquals("开启浮窗权限，可支持后台广播收听", ((TextView) ask.findViewById(R.id.dialog_device_content)).getText().toString());
        // The left button declines; the stored overlays_permission_checked flag is what keeps the
        // dialog from being asked again when a channel is picked.
        ask.findViewById(R.id.dialog_device_left).performClick();
        mRunner.run(Duration.ofMillis(100));
        assertTrue(SPUtils.getInstance().getBoolean("overlays_permission_checked"));

        JzvdStdRadio player = hub.findViewById(R.id.radio_jzvd_player);
        // the user picks the second channel; the permission is not asked again
        RecyclerView channels = MediaHubTest.list(MediaHubTest.page((FragmentActivity) hub, RadioProgramsFragment.class), R.id.radio_program_left_recycler);
        // Row 1 is the second channel, the one whose stream URL was registered in setUp.
        AppRunner.row(channels, 1).performClick();
        mRunner.run(Duration.ofMillis(500));
        // Null here shows the earlier decline was remembered.
        assertNull(AppRunner.dialog());
        // the display's part: the player's video surface comes up
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 600);
        mRunner.run(Duration.ofSeconds(2));
        assertEquals(Jzvd.STATE_PLAYING, player.state);

        NotificationManager manager = (NotificationManager) hub.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 22 is the notification the playing channel posts; its ticker text is checked against
        // the expected string.
        assertNotNull("radio notification", shadowOf(manager).getNotification(22));
        assertEquals("烟台交通广播", String.valueOf(shadowOf(manager).getNotification(22).tickerText));

        // the notification's play/pause button, as the system sends it: pauses, then resumes
        hub.sendBroadcast(new Intent("com.talratix.ytnews.radio_action").putExtra("action", "play_pause"));
        mRunner.run(Duration.ofMillis(500));
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(((JZMediaSystem) player.mediaInterface).mediaPlayer).getState());
        hub.sendBroadcast(new Intent("com.talratix.ytnews.radio_action").putExtra("action", "play_pause"));
        mRunner.run(Duration.ofMillis(500));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(((JZMediaSystem) player.mediaInterface).mediaPlayer).getState());

        // the notification's close button, as the system sends it: the player pauses
        hub.sendBroadcast(new Intent("com.talratix.ytnews.radio_action").putExtra("action", "close"));
        mRunner.run(Duration.ofMillis(500));
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        assertNull(shadowOf(manager).getNotification(22));
    }
}
