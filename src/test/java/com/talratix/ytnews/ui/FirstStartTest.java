package com.talratix.ytnews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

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
    public void firstStartAsksConsentThenGuidesToHome() {
        Activity home = mRunner.firstStart();

        assertTrue(home instanceof HomeActivity);
        ViewGroup tabs = home.findViewById(R.id.home_bottom_layout);
        for (int i = 0; i < 5; i++) {
            View tab = home.findViewById(home.getResources().getIdentifier("home_tab" + i, "id", home.getPackageName()));
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        assertNotNull(tabs);
    }
}
