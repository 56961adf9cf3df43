/*
 * Builds gallery pictures with ZXing's QRCodeWriter, feeds them to ScanQRCodeActivity through its
 * photos button and an ImageSelectActivity result, and checks which screen follows the decoding.
 * The static helpers qrPicture, picture, pick and withText are package-visible, and QrPayTest and
 * QrScanRulesTest call them too. This test uses one scan screen for two pictures: plain text that
 * is not a link, which brings up a dialog, and an app share link, which opens NewsDetailActivity
 * for the news it names.
 */
package com.talratix.ytnews.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.demo.activity.ImageSelectActivity;
import com.talratix.ytnews.ui.news.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The scan screen reads a QR picture picked from the gallery: an app share link opens its news; a code of no link says so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {

    /**
     * The JSON address of news 100102. Base64-encoded, it becomes the share link's
     * app_content_url, and the news screen must receive it back unchanged along with news id
     * 100102.
     */
    private static final String NEWS_JSON = "https://news-content.example/cms_mob/v200/cms_news/100102.json";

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

    /** A picture in the gallery: a QR code of the text, as a PNG file. */
    static Uri qrPicture(String text) throws Exception {
        // Encoded at 400 by 400, the same size as the bitmap, so matrix.get covers each pixel one
        // to one.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // Set modules are black and the rest white, giving a reader dark-on-light
                // contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture(bitmap);
    }

    /** A picture in the gallery, as a PNG file. */
    static Uri picture(Bitmap bitmap) throws Exception {
        // Written as a temp file named qrcode…png under the app's external files directory;
        // Uri.fromFile gives the file URI that the scan screen then opens.
        File file = File.createTempFile("qrcode", ".png", RuntimeEnvironment.getApplication().getExternalFilesDir(null));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the modules stay exact; the quality value 100 has no effect on
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The photos button, then the gallery (the host's part) hands back the picture; answers the screen after the decoding. */
    static Activity pick(AppRunner runner, Activity scan, Uri picture) {
        // Tapping photos starts ImageSelectActivity, which in turn starts a chooser for a result.
        scan.findViewById(R.id.photos).performClick();
        Activity select = runner.run(Duration.ofMillis(300));
        assertTrue(String.valueOf(select), select instanceof ImageSelectActivity);
        // The chooser intent is answered with RESULT_OK and the picture's URI as data, as the
        // gallery would answer it.
        Intent chooser = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        // After back, the scan screen must be current again.
        assertSame(scan, runner.back());
        // Runs two seconds for the decoding, then returns whatever is current: the scan screen
        // when nothing opened, or the screen the code led to.
        return runner.run(Duration.ofSeconds(2));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * nothing matches, and callers test for that.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void qrPictureOfAnAppLinkOpensItsNews() throws Exception {
        // the scan screen, as JumpUtil opens it for {"to": "scan_qrcode"}
        Activity home = mRunner.firstStart();
        ScanQRCodeActivity.start(home);
        // Half a second lets the scan screen start, and it must then be the current activity.
        Activity scan = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(scan), scan instanceof ScanQRCodeActivity);

        // a code of no link: the screen says it can't read it
        assertSame(scan, pick(mRunner, scan, qrPicture("烟台新闻客户端")));
        assertTrue(withText(AppRunner.dialog().getWindow().getDecorView(), "未能识别二维码信息") != null);
        // After 确定 is pressed, 300 ms later no dialog remains.
        withText(AppRunner.dialog().getWindow().getDecorView(), "确定").performClick();
        mRunner.run(Duration.ofMillis(300));
        assertNull(AppRunner.dialog());

        // NO_WRAP keeps the Base64 on one line, so the query value contains no newline.
        String link = "https://h5.app.newsportal.example/download/index.html?app_content_type=news&app_content_url="
                + Base64.encodeToString(NEWS_JSON.getBytes(), Base64.NO_WRAP);
        Activity news = pick(mRunner, scan, qrPicture(link));
        assertTrue(String.valueOf(news), news instanceof NewsDetailActivity);
        // The news id 100102 comes from the decoded JSON address, and the address itself is passed
        // on unchanged.
        assertEquals("100102", news.getIntent().getStringExtra("news_id"));
        assertEquals(NEWS_JSON, news.getIntent().getStringExtra("news_json_url"));
    }
}
