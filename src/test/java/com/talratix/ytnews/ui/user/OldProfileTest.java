/*
 * Robolectric test of the profile screen opened from the user centre. It checks the shown data,
 * the camera intent for a new picture, a nickname change and a phone change. Each change is
 * confirmed on screen and in the stub server's stored oldUsers, whose entry 1 is the logged-in
 * user. The private profile helper opens the screen from a given user centre and asserts its type,
 * so the test can reopen it at the end and see the new nickname loaded again. Changes the server
 * answers are awaited with OldStart.until on the shown text.
 */
package com.talratix.ytnews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The older profile from the user centre: the user's data, a new nickname kept by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private Activity profile(Activity centre) {
        centre.findViewById(R.id.usercenter_ziliao).performClick();
        Activity profile = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(profile), profile instanceof UserInfoActivity);
        return profile;
    }

    @Test
    public void newNicknameShowsAfterReopening() {
        Activity centre = OldStart.userCentre(mRunner);
        Activity profile = profile(centre);
        assertEquals("个人资料", OldStart.text(profile, R.id.toolbar_title));
        assertEquals("海边听涛", OldStart.text(profile, R.id.uinfo_name));
        assertEquals("139****2222", OldStart.text(profile, R.id.uinfo_tel));

        // the camera option hands the camera a content Uri for the photo
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted first so the choice goes straight to the
        // camera. The started intent must ask for an image capture with a content Uri as its
        // output.
        profile.findViewById(R.id.uinfo_image_layout).performClick();
        ((AlertDialog) AppRunner.dialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        mRunner.run(Duration.ofMillis(100));

        profile.findViewById(R.id.uinfo_name_layout).performClick();
        // The name dialog's edit text is the first child of appcompat's custom-view frame,
        // R.id.custom, rather than a view with an id of its own.
        AlertDialog dialog = (AlertDialog) AppRunner.dialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("听涛老王");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the new name is shown; the toast and the server's stored nickname must then
        // agree with it.
        OldStart.until(mRunner, () -> "听涛老王".equals(OldStart.text(profile, R.id.uinfo_name)));
        assertEquals("修改成功", OldStart.toast());
        assertEquals("听涛老王", mRunner.server().stored("oldUsers").getAsJsonArray().get(1).getAsJsonObject().get("nickname").getAsString());

        // a new phone, with the code the server sent to it
        profile.findViewById(R.id.uinfo_tel_layout).performClick();
        AlertDialog telDialog = (AlertDialog) AppRunner.dialog();
        ((EditText) telDialog.findViewById(R.id.umodify_tel)).setText("13700007777");
        telDialog.findViewById(R.id.umodify_getcode).performClick();
        mRunner.run(Duration.ofSeconds(1));
        // The code is the last one the server stored, read the same way typeCode does for sign-in.
        JsonArray codes = mRunner.server().stored("oldSmsCodes").getAsJsonArray();
        String code = codes.get(codes.size() - 1).getAsJsonObject().get("code").getAsString();
        ((EditText) telDialog.findViewById(R.id.umodify_code)).setText(code);
        telDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen shows the phone masked, 137****7777 for 13700007777, while the server keeps
        // it in full.
        OldStart.until(mRunner, () -> "137****7777".equals(OldStart.text(profile, R.id.uinfo_tel)));
        assertEquals("137****7777", OldStart.text(profile, R.id.uinfo_tel));
        assertEquals("13700007777", mRunner.server().stored("oldUsers").getAsJsonArray().get(1).getAsJsonObject().get("account").getAsString());

        // After back, profile(centre) opens a new profile screen, which must show the changed
        // nickname.
        mRunner.back();
        assertEquals("听涛老王", OldStart.text(profile(centre), R.id.uinfo_name));
    }
}
