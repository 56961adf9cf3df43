/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.callback;

import android.os.Handler;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves the answer's body to a file in the given folder, telling of the progress on the way.
 */
public abstract class FileCallback extends Callback<File> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response, Handler main) throws Throwable {
        File dir = new File(mDestFileDir);
        dir.mkdirs();
        // This stub takes the folder and name as given, so a null name fails here, whereas OkGo
        // falls back to a default download folder and to a name taken from the answer.
        File file = new File(dir, mDestFileName);
        ResponseBody body = response.body();
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress.currentSize += read;
                if (progress.totalSize > 0) {
                    progress.fraction = (float) progress.currentSize / progress.totalSize;
                    final Progress now = new Progress();
                    now.currentSize = progress.currentSize;
                    now.totalSize = progress.totalSize;
                    now.fraction = progress.fraction;
                    main.post(() -> downloadProgress(now));
                }
            }
        }
        return file;
    }
}
