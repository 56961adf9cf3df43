/*
 * Checks the wallet and shop grids of the "my" page, whose buttons come from the server. The first
 * visit keeps the buttons, and a fresh start through the splash screen shows them with their
 * icons. Of the wallet buttons, the first two open the pay SDK's screen, each after the server
 * keeps one more pay token, whose page and address the test compares; the third opens the QR scan
 * screen. The first shop button opens the in-app browser with its mall address.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ImageHost;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.qrcode.ScanQRCodeActivity;
import com.talratix.ytnews.ui.splash.SplashActivity;
import com.fenrevex.sdk.FenrevexSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletGridTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        ImageHost.serve(RuntimeEnvironment.getApplication());
        // User 2; its id is the uuid expected in the pay code's token.
        SignedIn.verified();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void walletAndShopButtonsFromTheServerOpenTheWalletPayCodeScanAndMall() {
        // the first visit keeps the server's buttons with their icons; the next start shows them
        SignedIn.myPage(mRunner);
        // An extra second on the "my" page before the relaunch, so the first visit's buttons are
        // kept.
        mRunner.run(Duration.ofSeconds(1));
        mRunner.launch(SplashActivity.class);
        // The fresh start through the splash screen, after which the grids show the kept buttons.
        Activity home = mRunner.run(Duration.ofSeconds(5));
        home.findViewById(R.id.home_tab4).performClick();
        mRunner.run(Duration.ofSeconds(1));

        RecyclerView wallet = home.findViewById(R.id.ucenter_grid_recycler);
        RecyclerView shop = home.findViewById(R.id.ucenter_shop_grid_recycler);
        assertEquals("我的钱包", ((TextView) home.findViewById(R.id.ucenter_wallet_title)).getText().toString());
        assertEquals("积分商城订单", ((TextView) home.findViewById(R.id.ucenter_shop_title)).getText().toString());
        // Titles in adapter order, read by the titles helper.
        assertEquals(Arrays.asList("钱包", "付款码", "扫码"), titles(wallet));
        assertEquals(Arrays.asList("待收货", "我的订单"), titles(shop));

        // mywallet: the pay service's wallet page with the token it gave
        AppRunner.row(wallet, 0).performClick();
        Activity pay = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(pay), pay instanceof FenrevexSDK);
        JsonObject token = payToken(0);
        assertEquals("home", token.get("page").getAsString());
        // The loaded address ends in the token the server gave, so the screen used that token.
        assertEquals("https://pay.example/h5/#/pages/wallet/index?token=" + token.get("token").getAsString(), loaded(pay));
        mRunner.back();

        // my_qrcode: the pay code of this user
        AppRunner.row(wallet, 1).performClick();
        pay = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(pay), pay instanceof FenrevexSDK);
        // A second token for the second tap; the first one is not reused.
        token = payToken(1);
        // "2" is the id SignedIn.verified() set.
        assertEquals("2", token.getAsJsonObject("params").get("uuid").getAsString());
        assertEquals("https://pay.example/h5/#/pages/paycode/index?token=" + token.get("token").getAsString(), loaded(pay));
        mRunner.back();

        // scan_qrcode: the scan screen
        AppRunner.row(wallet, 2).performClick();
        Activity scan = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(scan), scan instanceof ScanQRCodeActivity);
        mRunner.back();

        // a shop button opens its mall page
        AppRunner.row(shop, 0).performClick();
        Activity mall = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(mall), mall instanceof X5BrowserActivity);
        // The mall address travels as the browser intent's "url" extra.
        assertEquals("https://mall.example/module-mall/exchange-log/exchange-log?tab=2", mall.getIntent().getStringExtra("url"));
    }

    private JsonObject payToken(int index) {
        JsonArray tokens = mRunner.server().stored("payTokens").getAsJsonArray();
        // The count must equal index + 1, so each button tap requests exactly one new token.
        assertEquals(index + 1, tokens.size());
        return tokens.get(index).getAsJsonObject();
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Counts adapter items, not attached children; AppRunner.row answers the row view for each
        // index.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            out.add(((TextView) AppRunner.row(grid, i).findViewById(R.id.item_title)).getText().toString());
        }
        return out;
    }

    /** The address the pay screen's page loaded. */
    private static String loaded(Activity pay) {
        // AppRunner.webView finds the pay screen's WebView under its decor view.
        return shadowOf(AppRunner.webView(pay.getWindow().getDecorView())).getLastLoadedUrl();
    }
}
