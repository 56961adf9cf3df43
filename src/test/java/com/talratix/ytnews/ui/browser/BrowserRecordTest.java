/*
 * Checks the browser bridge's recording popup with a shadowed MediaRecorder that writes fixed
 * bytes to the recorder's output file when recording starts, so each recording has known content.
 * The test taps the popup's buttons through a permission request, start, stop and send, then
 * starts a second recording and cancels it. After each step it counts the files in the record
 * folder and compares the JavaScript the web view last evaluated with the expected callback. Both
 * rounds share that folder, so the second round's counts include the file kept by the first.
 */
package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

/** The page asks the browser to record: the user records in the popup and sends it, then records again and cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserRecordTest.Microphone.class)
public class BrowserRecordTest {

    /**
     * The fake microphone writes these bytes; the saved file and the callback's base64 are both
     * compared with them.
     */
    private static final byte[] VOICE = "ftypM4A 烟台".getBytes();

    /** The phone's microphone: what the recorder hears lands in its output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // Keeps the base shadow's own start handling before the file is written.
            super.start();
            try {
                // getOutputPath is the file the app set on the recorder, so the file exists from
                // the moment recording starts; this is why the second round already counts two
                // files before it is cancelled.
                Files.write(new File(getOutputPath()).toPath(), VOICE);
            } catch (IOException e) {
                // start() declares no checked exception, so a write failure is rethrown unchecked
                // and fails the tap that started recording.
                throw new IllegalStateException(e);
            }
        }
    }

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
    public void recordSentToThePageAndCancelled() throws IOException {
        Activity home = mRunner.firstStart();
        X5BrowserActivity.WebUtils app = BrowserUserTest.open(mRunner, home, "https://h5.news-portal.example/activity/index.html");
        Activity page = mRunner.current();
        View window = page.getWindow().getDecorView();
        // Recordings land here; the counts below read this folder.
        File records = new File(AppApplication.getTmpRecordPath());

        app.startRecord();
        // Lets the popup show before its buttons are looked up in the window.
        mRunner.run(Duration.ofMillis(200));
        // the first tap asks for the microphone and storage; the user allows them and taps again
        window.findViewById(R.id.record_btn_shape).performClick();
        // Only the first entry of the last request is checked.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Both permissions are granted on the application, so the second tap finds them granted
        // and starts recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        window.findViewById(R.id.record_btn_shape).performClick();
        assertEquals("录音中...", ((TextView) window.findViewById(R.id.record_text)).getText().toString());
        // The recording lasts 300 ms of runner time before the stop tap.
        mRunner.run(Duration.ofMillis(300));
        window.findViewById(R.id.record_btn_shape).performClick();
        assertEquals("录音完成，点击播放", ((TextView) window.findViewById(R.id.record_text)).getText().toString());
        File[] kept = records.listFiles();
        // Exactly one file, holding VOICE, shows the kept file is the recorder's output.
        assertEquals(1, kept.length);
        assertArrayEquals(VOICE, Files.readAllBytes(kept[0].toPath()));

        window.findViewById(R.id.record_send).performClick();
        // The record id is the file name without its prefix and suffix: "audio_record_X.mp4" gives
        // "X".
        String id = kept[0].getName().replace("audio_record_", "").replace(".mp4", "");
        String sent = shadowOf(BrowserUserTest.web(page)).getLastEvaluatedJavascript();
        // The JSON is passed as a quoted JavaScript string, hence the escaped quotes; audioPath is
        // the file's absolute path and base64 encodes its bytes.
        assertEquals("javascript:startRecordCallBack(\"{\\\"recordId\\\":\\\"" + id + "\\\",\\\"audioPath\\\":\\\"" + kept[0].getAbsolutePath()
                        + "\\\",\\\"base64\\\":\\\"" + Base64.getEncoder().encodeToString(VOICE) + "\\\"}\")", sent);
        // The popup is dismissed after sending, so its views are gone from the window.
        assertNull(window.findViewById(R.id.record_send));

        // recorded again, then cancelled: the recording is not kept and the page hears nothing
        app.startRecord();
        mRunner.run(Duration.ofMillis(200));
        // Permissions are already granted, so one tap starts recording and the shadow writes the
        // second file at once.
        window.findViewById(R.id.record_btn_shape).performClick();
        assertEquals(2, records.listFiles().length);
        window.findViewById(R.id.record_cancel).performClick();
        // Cancelling deletes only the new file; the listing again equals the first round's single
        // file.
        assertArrayEquals(kept, records.listFiles());
        assertNull(window.findViewById(R.id.record_cancel));
        // The last evaluated script is still the first callback, so nothing was sent for the
        // cancelled recording.
        assertEquals(sent, shadowOf(BrowserUserTest.web(page)).getLastEvaluatedJavascript());
    }
}
