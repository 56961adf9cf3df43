package com.talratix.ytnews;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talratix.ytnews.server.StubServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The server stand-in's sample data with some entries put in or replaced, for a test that needs
 * the server to hold what the sample leaves out (a start image, a newer version): objects are
 * merged key by key, anything else replaces the sample's value.
 */
public final class SampleVariant {

    private SampleVariant() {
    }

    public static File with(String json) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(StubServer.SAMPLE_DATA.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        merge(data, JsonParser.parseString(json).getAsJsonObject());
        File file = File.createTempFile("sample-variant", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }
}
