package com.talratix.ytnews.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** What the scan screen does with the other pictures: no code read, a bank code with no user, a plain link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanRulesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void noCodeShowsNothingBankCodeAsksLoginPlainLinkOpensTheBrowser() throws Exception {
        Activity scan = mRunner.launch(ScanQRCodeActivity.class, new Intent());

        // a picture with no code in it: the code ignores the empty result, the screen stays as it was
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertSame(scan, QrScanTest.pick(mRunner, scan, QrScanTest.picture(blank)));
        assertNull(AppRunner.dialog());

        // a bank's pay code with no user logged in: log in first
        assertSame(scan, QrScanTest.pick(mRunner, scan, QrScanTest.qrPicture("https://qr.95516.com/00010000/62220000001")));
        View dialog = AppRunner.dialog().getWindow().getDecorView();
        assertNotNull(QrScanTest.withText(dialog, "请在登录后，使用扫码支付功能"));
        QrScanTest.withText(dialog, "取消").performClick();
        mRunner.run(Duration.ofMillis(300));
        assertNull(AppRunner.dialog());

        // a plain link: the in-app browser with it
        String link = "https://www.yantai.example/notice/20261216.html";
        Activity browser = QrScanTest.pick(mRunner, scan, QrScanTest.qrPicture(link));
        assertTrue(String.valueOf(browser), browser instanceof X5BrowserActivity);
        assertEquals(link, browser.getIntent().getStringExtra("url"));
    }
}
