/*
 * Places a shop order through the bridge of the web view home keeps in its pager, checks the order
 * the stub pay service stored, then pays by UnionPay from the 商城 tab's browser and follows the
 * cancelled result back to the return address. setUp signs in a verified reader before any screen
 * starts, so the order is made without a detour to the real-name page. webView finds a web view by
 * the address it last loaded, searching the window's view tree depth first. The order's sysseqnum
 * from the server is reused as the UnionPay number, which ties the two halves together.
 */
package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.unionpay.UnionPayResultActivity;
import com.talratix.ytnews.ui.usercenter.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The shop page orders and pays through the "app" object: the order kept by the pay service, the payment not made. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        // Must run before firstStart, so home already sees a verified reader.
        SignedIn.verified();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The web view in the window that loaded the address. */
    static WebView webView(View view, String url) {
        // The match is exact string equality with the last loaded address, query included.
        if (view instanceof WebView && url.equals(shadowOf((WebView) view).getLastLoadedUrl())) {
            return (WebView) view;
        }
        // A view that is no ViewGroup ends the loop at once; children are searched in order, the
        // first match wins, and null means none matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i), url);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shopOrderReachesThePayServiceAndIsNotPaid() {
        // the 波嗨岛 page that home keeps loaded in its pager
        Activity home = mRunner.firstStart();
        // The "?hideNavBar=1" query must appear exactly as home loaded it, or nothing matches.
        WebView island = webView(home.getWindow().getDecorView(), "https://mall.h5.example/dl/KTaBM?hideNavBar=1");
        X5BrowserFragment.WebUtils app = (X5BrowserFragment.WebUtils) shadowOf(island).getJavascriptInterface("app");

        app.createPayOrder("嗨e购商城", "烟台苹果礼盒", "88.00", "两盒装", "HG20261216001", "P1001");
        // One second gives the order request time to reach the stub server.
        mRunner.run(Duration.ofSeconds(1));
        JsonArray orders = mRunner.server().stored("payOrders").getAsJsonArray();
        // Exactly one stored order shows createPayOrder sent a single request.
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("烟台苹果礼盒", order.get("goods_name").getAsString());
        assertEquals("88.00", order.get("orderAmt").getAsString());
        assertEquals("两盒装", order.get("orderDesc").getAsString());
        assertEquals("HG20261216001", order.get("other_trade_no").getAsString());
        // the bank's pay SDK takes the cashier page and shows nothing: no payment is made, no word of one
        assertSame(home, mRunner.current());
        assertNull(ShadowToast.getTextOfLatestToast());

        // the 商城 tab's page pays by UnionPay: the result screen starts the UnionPay plug-in, which answers "cancel"
        home.findViewById(R.id.home_tab2).performClick();
        Activity browser = mRunner.run(Duration.ofMillis(500));
        X5BrowserActivity.WebUtils page = (X5BrowserActivity.WebUtils) shadowOf(BrowserUserTest.web(browser)).getJavascriptInterface("app");
        // The serial number the stub server gave this order is used below both as the pay number
        // and as the "tn" field.
        String seq = order.get("sysseqnum").getAsString();
        // The arguments are the pay number, the channel, the pay data as JSON text, and the return
        // address.
        page.loadUnionPay(seq, "unionpay", "{\"tn\": \"" + seq + "\"}", "https://mall.h5.example/dl/TuyxO/pay-result");
        // After 500 ms the UnionPay result screen is current and the browser has been finished.
        Activity result = mRunner.runReturning(Duration.ofMillis(500));
        assertTrue(String.valueOf(result), result instanceof UnionPayResultActivity);
        assertTrue(browser.isFinishing());
        // The plug-in's cancel shows as 支付取消, and the back button stays visible so the user can
        // leave.
        assertEquals("支付取消", ((TextView) result.findViewById(R.id.payresult_result)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.payresult_back).getVisibility());
        result.findViewById(R.id.payresult_back).performClick();
        Activity back = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(back), back instanceof X5BrowserActivity);
        // Back opens a new X5 browser whose "url" extra is the return address passed to
        // loadUnionPay.
        assertEquals("https://mall.h5.example/dl/TuyxO/pay-result", back.getIntent().getStringExtra("url"));
    }
}
