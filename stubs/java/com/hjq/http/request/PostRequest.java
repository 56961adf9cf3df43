/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.FileContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A POST request: the parameters go in a form (multipart when one is a file) or a JSON object,
 * as the server's body type says; {@link #json(String)} sends the given JSON instead.
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private String mJson;

    public PostRequest(LifecycleOwner lifecycle) {
        super(lifecycle);
    }

    public PostRequest json(String json) {
        mJson = json;
        return this;
    }

    @Override
    Request createRequest(HttpUrl url, IRequestServer server, Map<String, Object> params, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url).post(createBody(server.getType(), params));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    private RequestBody createBody(BodyType type, Map<String, Object> params) {
        if (mJson != null) {
            return RequestBody.create(JSON, mJson);
        }
        if (type == BodyType.JSON) {
            Gson gson = new Gson();
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                object.add(param.getKey(), gson.toJsonTree(param.getValue()));
            }
            return RequestBody.create(JSON, object.toString());
        }
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                parts.addFormDataPart(param.getKey(), file.getName(), fileBody(file));
            } else {
                parts.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return parts.build();
    }

    private static RequestBody fileBody(File file) {
        if (!(file instanceof FileContentResolver)) {
            return RequestBody.create(STREAM, file);
        }
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return STREAM;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (InputStream in = ((FileContentResolver) file).openInputStream(); Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
