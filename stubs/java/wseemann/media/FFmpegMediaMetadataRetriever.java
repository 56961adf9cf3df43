/*
 * Stands in for FFmpegMediaMetadataRetriever (wseemann.media), which is served only with its FFmpeg
 * native libraries. The calls the app makes are handed to android.media.MediaMetadataRetriever; a
 * remote URL is opened with an empty header map, as that retriever requires for network sources.
 */
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(String path) throws IllegalArgumentException {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            mRetriever.setDataSource(path, new HashMap<String, String>());
        } else {
            mRetriever.setDataSource(path);
        }
    }

    public Bitmap getFrameAtTime() {
        return mRetriever.getFrameAtTime();
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (IOException e) {
            // Nothing is left to free when the release itself fails.
        }
    }
}
