package com.talratix.ytnews.ui.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RadioNotificationTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void playingChannelShowsNotificationAndItsCloseButtonClosesIt() {
        Activity home = mRunner.firstStart();
        MediaParentActivity.start(home, 3, 0);
        Activity hub = mRunner.run(Duration.ofSeconds(3));
        assertTrue(String.valueOf(hub), hub instanceof MediaParentActivity);

        NotificationManager manager = (NotificationManager) hub.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("radio notification", shadowOf(manager).getNotification(22));
        assertEquals("烟台综合广播", String.valueOf(shadowOf(manager).getNotification(22).tickerText));

        // the notification's close button, as the system sends it
        hub.sendBroadcast(new Intent("com.talratix.ytnews.radio_action").putExtra("action", "close"));
        mRunner.run(Duration.ofMillis(500));
        assertNull(shadowOf(manager).getNotification(22));
    }
}
