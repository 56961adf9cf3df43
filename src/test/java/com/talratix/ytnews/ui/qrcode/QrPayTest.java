package com.talratix.ytnews.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.fenrevex.sdk.FenrevexSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.ui.usercenter.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A bank's pay code read from a picture: the pay service answers its page for the user, the bank's pay SDK shows it and pays nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrPayTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignedIn.verified();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void bankPayCodeOpensThePayPageAndIsNotPaid() throws Exception {
        Activity home = mRunner.firstStart();
        ScanQRCodeActivity.start(home);
        Activity scan = mRunner.run(Duration.ofMillis(500));

        String code = "https://qr.95516.com/00010000/62220000001";
        Activity pay = QrScanTest.pick(mRunner, scan, QrScanTest.qrPicture(code));
        assertTrue(String.valueOf(pay), pay instanceof FenrevexSDK);
        assertTrue(scan.isFinishing());

        // the pay service kept the code and the user, and the SDK shows the cashier page with the token it gave
        JsonArray tokens = mRunner.server().stored("payTokens").getAsJsonArray();
        assertEquals(1, tokens.size());
        JsonObject token = tokens.get(0).getAsJsonObject();
        assertEquals(code, token.getAsJsonObject("params").get("qrCode").getAsString());
        assertEquals("2", token.getAsJsonObject("params").get("uuid").getAsString());
        assertEquals("https://pay.example/h5/#/pages/casher/index?token=" + token.get("token").getAsString(),
                shadowOf(AppRunner.webView(pay.getWindow().getDecorView())).getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());

        // back from the cashier page: the SDK hands the app its pay result, and the user reads that nothing was paid
        mRunner.back();
        assertEquals("支付取消", OldStart.toast());
    }
}
