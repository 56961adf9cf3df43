package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ImageHost;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;

/**
 * The page saves pictures to the gallery, on an Android 9 phone, where the album is a folder under
 * DCIM (on Android 10 and later the media store refuses the album entry's MIME type "image/*").
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserImageTest {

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
    public void pageImagesSavedToTheGallery() throws IOException {
        Activity home = mRunner.firstStart();
        ImageHost.serve(home);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        X5BrowserActivity.WebUtils app = BrowserUserTest.open(mRunner, home, "https://h5.news-portal.example/activity/index.html");
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), home.getPackageName());

        app.saveImageUrlToGallery("https://img.news-portal.example/activity/poster.png");
        mRunner.run(Duration.ofSeconds(1));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // the picture the image host served, as a PNG in the album
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/launcher_ic.png"));
        assertEquals(1, album.listFiles().length);
        File saved = album.listFiles()[0];
        assertTrue(saved.getName().endsWith(".PNG"));
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));

        app.saveImageBase64ToGallery(Base64.getEncoder().encodeToString(png));
        mRunner.run(Duration.ofMillis(200));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, album.listFiles().length);

        // a page's string that is no picture
        app.saveImageBase64ToGallery(Base64.getEncoder().encodeToString("烟台".getBytes()));
        mRunner.run(Duration.ofMillis(200));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, album.listFiles().length);
    }
}
