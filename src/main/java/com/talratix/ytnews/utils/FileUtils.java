package com.talratix.ytnews.utils;

import android.content.res.AssetManager;

import com.talratix.ytnews.base.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads a text file from the app's assets through the AssetManager of the App instance.
 */
public class FileUtils {
    public static String readAreaJsonFile(String filePath) {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assetManager = App.getInstance().getAssets();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(filePath)))) {
                String line = null;
                // readLine strips line breaks, so the lines "a" and "b" become "ab". On any
                // exception the stack trace is printed and whatever was read so far is returned.
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
