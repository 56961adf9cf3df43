/*
 * Checks the first entry of the user center's grid for two users in turn. With nobody signed in, a
 * tap opens LoginActivity. After SignedIn.reader(), the same tap opens RealnameInfoActivity, and
 * the stub server ends up with no pay token. A fresh AppRunner over the sample data is built
 * before each test and stopped after it, so nothing carries over between tests.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.LoginActivity;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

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
    public void theWalletAsksForLoginThenForTheRealName() {
        Activity home = SignedIn.myPage(mRunner);
        RecyclerView wallet = home.findViewById(R.id.ucenter_grid_recycler);

        // Row 0 of the grid is the wallet entry. The activity that run returns after half a second
        // is the one the tap opened, and its toString becomes the failure message.
        AppRunner.row(wallet, 0).performClick();
        Activity next = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        // Going back returns to the same page, so the grid view found earlier can be tapped again
        // without looking it up anew.
        mRunner.back();

        // a user whose real name is not verified goes to the real-name page first
        SignedIn.reader();
        AppRunner.row(wallet, 0).performClick();
        next = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(next), next instanceof RealnameInfoActivity);
        // An empty payTokens array shows that the flow stopped at the real-name page and never
        // reached the wallet.
        assertEquals(0, mRunner.server().stored("payTokens").getAsJsonArray().size());
    }
}
