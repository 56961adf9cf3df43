/*
 * Part of the stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix), which is not served.
 * Picking is handed to the system picker (ACTION_GET_CONTENT); the picked items are copied into
 * the app's cache so each has a file path, and come back as MediaEntity after those already picked.
 */
package com.guoxiaoxing.phoenix.picker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Phoenix {

    /** The last request's context, picked list, limit and type: result() gets only the Intent. */
    private static Context sContext;
    private static List<MediaEntity> sPicked = new ArrayList<>();
    private static int sMax;
    private static String sMimeType;

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    public static void remember(Context context, List<MediaEntity> picked, int max, String mimeType) {
        sContext = context.getApplicationContext();
        sPicked = picked;
        sMax = max;
        sMimeType = mimeType;
    }

    /**
     * The items picked before, then the newly picked ones, up to the maximum. A new item whose
     * content can't be read is left out.
     */
    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> result = new ArrayList<>(sPicked);
        if (data == null || sContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= sMax) {
                break;
            }
            String mimeType = sContext.getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = sMimeType;
            }
            File file = toFile(uri);
            if (file != null) {
                result.add(new MediaEntity(file.getAbsolutePath(), mimeType));
            }
        }
        return result;
    }

    private static File toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(sContext.getCacheDir(), "phoenix");
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment();
        File file = new File(dir, System.currentTimeMillis() + "_" + name.replaceAll("[^\\w.-]", "_"));
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
