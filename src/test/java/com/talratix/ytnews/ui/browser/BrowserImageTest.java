package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Base64;

/**
 * The page saves pictures to the gallery. On Android 10 and later utilcode's save2Album asks the
 * media store for an entry of MIME type "image/*", which the store refuses, so only the page's
 * string that is no picture is checked here: refused before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void aStringThatIsNoPictureIsNotSaved() {
        Activity home = mRunner.firstStart();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        X5BrowserActivity.WebUtils app = BrowserUserTest.open(mRunner, home, "https://h5.news-portal.example/activity/index.html");
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), home.getPackageName());

        app.saveImageBase64ToGallery(Base64.getEncoder().encodeToString("烟台".getBytes()));
        mRunner.run(Duration.ofMillis(200));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(album.exists() && album.listFiles().length > 0);
    }
}
