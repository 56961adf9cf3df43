/*
 * Follows the signed-in reader's avatar change from the profile through the permission notice and
 * the image selector. It continues to an upload on the stub server and ends with the picture shown
 * after reopening. The system chooser does not run under Robolectric, so the test takes the intent
 * the selector started and feeds back a result holding PICTURE. setUp makes that picture readable
 * by registering the launcher icon's PNG bytes as its content, and stands up a media store
 * provider that answers every query with no rows. The checks tie together the upload's URL, the
 * server user's avatar and the avatar the app keeps for the signed-in user.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.ImageHost;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.demo.activity.ImageSelectActivity;
import com.talratix.ytnews.ui.usercenter.activity.UserInfoActivity;
import com.talratix.ytnews.util.JDUCUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /** A picture of the phone's gallery, as the picker hands it over. */
    private static final Uri PICTURE = Uri.parse("content://media/external/images/media/7");

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        ImageHost.serve(RuntimeEnvironment.getApplication());
        // Registered under the media store's authority, so the app's media store queries resolve
        // to MediaStoreHost.
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        // Maps PICTURE to a real PNG file, read by a path relative to the tests' working
        // directory, so the crop has image bytes to decode.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(PICTURE, new FileInputStream("src/main/res/mipmap-xxhdpi/launcher_ic.png"));
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndShownAfterReopening() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.ucenter_name).performClick();
        Activity info = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(info), info instanceof UserInfoActivity);

        // no storage permission yet: the app explains, the user agrees
        info.findViewById(R.id.uinfo_avatar).performClick();
        // Confirming the permission notice is what leads on to the image selector.
        AppRunner.dialog().findViewById(R.id.tv_ui_confirm).performClick();
        Activity select = mRunner.run(Duration.ofMillis(500));
        assertTrue(String.valueOf(select), select instanceof ImageSelectActivity);

        // the system picker's part: the user picks a picture of the gallery
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        // The selector wraps its pick request in a chooser; the result goes back to it as the
        // picker would send it, with PICTURE as the data.
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));

        // cropped square, uploaded, then the profile sent with the picture's address
        assertTrue(mRunner.runReturning(Duration.ofSeconds(2)) == info);
        assertEquals("提交成功", ((TextView) AppRunner.dialog().findViewById(R.id.tv_ui_title)).getText().toString());
        JsonObject upload = mRunner.server().stored("uploads").getAsJsonArray().get(0).getAsJsonObject();
        // The upload must belong to user id 1, the sample reader, and carry a non-empty file.
        assertEquals(1, upload.get("userId").getAsInt());
        assertTrue(upload.get("size").getAsInt() > 0);
        String address = upload.get("url").getAsString();
        // The first stored user's avatar must equal the upload's URL, so the profile update sent
        // the address the upload returned.
        assertEquals(address, mRunner.server().stored("users").getAsJsonArray().get(0).getAsJsonObject().get("avatar").getAsString());

        // reopened, the profile shows the picture from its address
        AppRunner.dialog().dismiss();
        mRunner.back();
        mRunner.run(Duration.ofSeconds(1));
        home.findViewById(R.id.ucenter_name).performClick();
        info = mRunner.run(Duration.ofSeconds(1));
        assertEquals(address, JDUCUserUtil.getInstance().getUser().getAvatar());
        ImageView avatar = info.findViewById(R.id.uinfo_avatar_value);
        // A drawable not built from the default user icon shows that the loaded picture replaced
        // it.
        assertNotEquals(R.mipmap.usericon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    /** The phone's media store, which the host lacks: the app's own cache files are not in it. */
    public static class MediaStoreHost extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Zero rows with the requested columns, so any lookup in the media store finds
            // nothing.
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written: insert gives no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
