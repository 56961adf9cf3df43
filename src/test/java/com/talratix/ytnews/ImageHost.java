/*
 * Replaces Glide's loader for GlideUrl models so that any image URL is answered from one PNG read
 * from the app's resources folder, with no network involved. serve has to be called with a context
 * before the screens under test load images, since the replacement goes into the registry of the
 * Glide instance for that context. Each request gets a fetcher that hands over a new stream on the
 * same bytes. The URL is the cache key, so Glide's caches still tell different URLs apart.
 */
package com.talratix.ytnews;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the image hosts, which the server stand-in does not serve: every image URL that Glide
 * loads answers with the same small picture (one of the app's placeholder PNGs).
 */
public final class ImageHost {

    private ImageHost() {
    }

    public static void serve(Context context) throws IOException {
        // The path is relative to the working directory, so the tests must run from the module's
        // folder. A missing file makes serve throw IOException before the registry is changed.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/launcher_ic.png"));
        // replace, unlike append, drops the loaders already registered from GlideUrl to
        // InputStream, so no URL load can reach the network loader.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                                // A new stream is made for each load because a stream is read to
                                // its end. Sharing one would leave later loads nothing to read.
                                callback.onDataReady(new ByteArrayInputStream(png));
                            }

                            // Nothing needs releasing or stopping, because the data is handed over
                            // at once inside loadData.
                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @NonNull
                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @NonNull
                            @Override
                            public DataSource getDataSource() {
                                // REMOTE reports the bytes as fetched from the network, so Glide
                                // treats the result as it would a real download.
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Accepting every URL keeps any image request from falling through to
                        // another loader.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
