/*
 * Plays the push SDK's part in a full app run from the sample data: registration, then first
 * start, then login, then three opened notifications. The stub server's pushTokens and pushUsers
 * stores show what registration and login sent. After each open, the screen in front shows where
 * the extras' pushType routed. The greenDAO event records show that each open was logged. The
 * runner made in setUp owns the app and is stopped in tearDown.
 */
package com.talratix.ytnews.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.http.ucenterhttp.model.user.JDUCUser;
import com.talratix.ytnews.greendao.entity.STEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyCommentActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.NotificationMessage;

/**
 * The push service's part is played here: it registers the device with the app's receiver, then
 * the user opens notifications, which JPush hands to the same receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Calls the receiver as the SDK would on a tap, with only notificationExtras filled. It then
     * runs the app for one second and returns the Activity that AppRunner.run yields.
     */
    private Activity open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JPushReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        return mRunner.run(Duration.ofSeconds(1));
    }

    @Test
    public void registeredDeviceOpensEachPushTarget() {
        // The id is registered before the app starts, so the sends checked below happen during
        // first start.
        new JPushReceiver().onRegister(RuntimeEnvironment.getApplication(), "1a0018970a8b3c2d");
        Activity home = mRunner.firstStart();

        // the id reached the JY user centre and the push server
        JsonArray tokens = mRunner.server().stored("pushTokens").getAsJsonArray();
        // The single registration sends the id once to each endpoint: one entry in pushTokens and
        // one in pushUsers.
        assertEquals(1, tokens.size());
        assertEquals("1a0018970a8b3c2d", tokens.get(0).getAsJsonObject().getAsJsonObject("params").get("token").getAsString());
        JsonArray users = mRunner.server().stored("pushUsers").getAsJsonArray();
        assertEquals(1, users.size());
        assertEquals("1a0018970a8b3c2d", users.get(0).getAsJsonObject().getAsJsonObject("params").get("register_id").getAsString());
        // once signed in (the login screens' part), the id is bound to the user
        JDUCUserUtil.getInstance().setUser(new Gson().fromJson("{\"id\": \"1\", \"phone\": \"13800000001\", \"token\": \"uc-token-reader-1\"}", JDUCUser.class));
        // The login event, not setUser alone, leads to the bind. Running for a second lets its
        // request reach the server.
        EventBus.getDefault().post(new LoginEvent(true));
        mRunner.run(Duration.ofSeconds(1));
        users = mRunner.server().stored("pushUsers").getAsJsonArray();
        assertEquals(2, users.size());
        // The second pushUsers entry carries the id "1" from the user JSON above as external_uid.
        assertEquals("1", users.get(1).getAsJsonObject().getAsJsonObject("params").get("external_uid").getAsString());

        Activity messages = open("{\"pushType\": \"openMessageCenter\", \"messageType\": 3, \"msg_id\": \"m1\", \"title\": \"有人赞了你的评论\"}");
        assertTrue(messages instanceof MyMessageActivity);
        // on the tab of the message's type: 互动消息
        assertEquals(2, ((ViewPager) messages.findViewById(R.id.mymessage_viewpager)).getCurrentItem());
        // Going back before the next open means each open starts from the same screen.
        mRunner.back();

        Activity comments = open("{\"pushType\": \"openMyComment\", \"msg_id\": \"m2\", \"title\": \"有人回复了你\"}");
        assertTrue(comments instanceof MyCommentActivity);
        mRunner.back();

        // Extras with no pushType fall through to the home screen.
        assertTrue(open("{\"msg_id\": \"m3\", \"title\": \"早安烟台\"}") instanceof HomeActivity);

        // each opened notification is kept as a push-click event
        int clicks = 0;
        for (STEntity e : GreenDBUtils.getInstance().querySTRecord(100)) {
            // Records with posId 22 are counted. Three notifications were opened, so three are
            // expected.
            clicks += e.getPosId() == 22 ? 1 : 0;
        }
        assertEquals(3, clicks);
    }
}
