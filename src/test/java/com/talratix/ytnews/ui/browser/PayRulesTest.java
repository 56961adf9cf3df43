package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.unionpay.AliPayResultActivity;
import com.talratix.ytnews.ui.usercenter.SignedIn;
import com.talratix.ytnews.ui.usercenter.activity.RealnameInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Paying asks for the real name first; an order with no number is refused; Alipay through ChinaUMS is cancelled; the Alipay result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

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
    public void payRules() {
        SignedIn.reader();
        Activity home = mRunner.firstStart();
        WebView island = PayTest.webView(home.getWindow().getDecorView(), "https://mall.h5.example/dl/KTaBM?hideNavBar=1");
        X5BrowserFragment.WebUtils app = (X5BrowserFragment.WebUtils) shadowOf(island).getJavascriptInterface("app");
        // a reader whose real name is not verified: the order is made, the payment goes to the real-name page
        app.createPayOrder("嗨e购商城", "烟台大樱桃", "66.00", "", "HG20261216002", "P1002");
        Activity next = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(next), next instanceof RealnameInfoActivity);
        assertEquals("HG20261216002", mRunner.server().stored("payOrders").getAsJsonArray().get(0).getAsJsonObject().get("other_trade_no").getAsString());
        mRunner.back();

        home.findViewById(R.id.home_tab2).performClick();
        Activity browser = mRunner.run(Duration.ofMillis(500));
        X5BrowserActivity.WebUtils page = (X5BrowserActivity.WebUtils) shadowOf(BrowserUserTest.web(browser)).getJavascriptInterface("app");
        page.loadUnionPay("-100000000000009", "unionpay", "{}", "");
        assertEquals("订单号异常", ShadowToast.getTextOfLatestToast());
        // Alipay through ChinaUMS answers "cancelled"; the page's return address opens
        page.loadUnionPay("-100000000000009", "alipay", "{\"appPayRequest\": {}}", "https://mall.h5.example/dl/TuyxO/pay-result");
        Activity back = mRunner.run(Duration.ofMillis(500));
        assertTrue(browser.isFinishing());
        assertEquals("https://mall.h5.example/dl/TuyxO/pay-result", back.getIntent().getStringExtra("url"));

        // the Alipay result screen, as the host starts it with its extras: back opens the return address
        Intent intent = new Intent().putExtra("tn", "-100000000000009").putExtra("callback_url", "https://mall.h5.example/dl/TuyxO/alipay-result");
        Activity result = mRunner.launch(AliPayResultActivity.class, intent);
        result.findViewById(R.id.payresult_back).performClick();
        back = mRunner.run(Duration.ofMillis(500));
        assertTrue(result.isFinishing());
        assertTrue(String.valueOf(back), back instanceof X5BrowserActivity);
        assertEquals("https://mall.h5.example/dl/TuyxO/alipay-result", back.getIntent().getStringExtra("url"));
    }
}
