/*
 * Checks the optional update dialog on the splash screen. NEWER_VERSION is formatted here with
 * android_min_ver "1.0.0" and offers store version "1.1.0" with a description. After the first
 * dialog's ok, the update dialog shows that version and text, keeps its close button visible and
 * passes ScreenCheck.problems. Closing it lets the start go on to GuideActivity. ForcedUpdateTest
 * formats the same template with "1.1.0", which hides the close button.
 */
package com.talratix.ytnews.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.ScreenCheck;
import com.talratix.ytnews.ui.guide.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateDialogTest {

    /** A store version above the app's 1.0.0, with the app's version still allowed (no forced update). */
    static final String NEWER_VERSION = "{\"groups\": {\"minVersion\": ["
            + "{\"id\": 2, \"sort\": 2, \"value\": {\"android_min_ver\": {\"value\": \"%s\"}, \"android_store_ver\": {\"value\": \"1.1.0\"},"
            + " \"android_download_weburl\": {\"value\": \"https://app.news-portal.example/download/index.html\"},"
            + " \"android_update_desc\": {\"value\": \"新增短视频频道\"}, \"android_local_download\": {\"value\": \"0\"}, \"android_local_fileurl\": {\"value\": \"\"}}}]}}";

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // The %s in the template fills android_min_ver; "1.0.0" keeps the app's own version
        // allowed.
        mRunner = new AppRunner(SampleVariant.with(String.format(NEWER_VERSION, "1.0.0")));
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void newerVersionAsksToUpdateThenGoesOn() {
        mRunner.launch(SplashActivity.class);
        AppRunner.dialog().findViewById(R.id.ok).performClick();
        mRunner.run(Duration.ofSeconds(3));

        assertTrue(mRunner.current() instanceof SplashActivity);
        Dialog update = AppRunner.dialog();
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals("新增短视频频道", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        View later = update.findViewById(R.id.tv_update_close);
        assertEquals(View.VISIBLE, later.getVisibility());
        // the same dialog as the "my" page's version check: its buttons carry their words
        assertEquals(Collections.emptyList(), ScreenCheck.problems(update.getWindow().getDecorView()));

        later.performClick();
        // After close, AppRunner.dialog() must return null and the start must reach the guide
        // within half a second.
        Activity next = mRunner.run(Duration.ofMillis(500));
        assertNull(AppRunner.dialog());
        assertTrue(String.valueOf(next), next instanceof GuideActivity);
    }
}
