/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A file reached through the ContentResolver (a content:// Uri) that can be sent like a File.
 */
public class FileContentResolver extends File {

    private final Context mContext;
    private final Uri mUri;

    public FileContentResolver(Context context, Uri uri, String fileName) {
        super(fileName);
        mContext = context;
        mUri = uri;
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return mContext.getContentResolver().openInputStream(mUri);
    }
}
