/*
 * Builds the stub server with a launch ad whose link targets wenzheng_detail with id 9, then taps
 * the ad. It waits until WenZhengDetailActivity is in front and its title view has text before
 * reading anything. That single wait covers both the screen opening and its detail arriving, so
 * the title is never read while still blank. Id 9 is the session the rating test reaches from row
 * 3 of the tab, with the same title.
 */
package com.talratix.ytnews.ui.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launch ad's ytnews:// link to a 问政 session (JumpUtils "wenzheng_detail") opens that session. */
@RunWith(RobolectricTestRunner.class)
public class WenZhengJumpTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(OldStart.launchAdTo("{\"to\": \"wenzheng_detail\", \"id\": \"9\"}"));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void adLinkOpensItsSession() throws Exception {
        OldStart.tapLaunchAd(mRunner, true);
        OldStart.until(mRunner, () -> mRunner.current() instanceof WenZhengDetailActivity
                && ((TextView) mRunner.current().findViewById(R.id.wenzhengdetail_title)).length() > 0);
        Activity detail = mRunner.current();
        assertTrue(String.valueOf(detail), detail instanceof WenZhengDetailActivity);
        assertEquals("问政烟台：市教育局", ((TextView) detail.findViewById(R.id.wenzhengdetail_title)).getText().toString());
    }
}
