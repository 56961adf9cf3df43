package com.talratix.ytnews.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.SampleVariant;
import com.talratix.ytnews.bus.DBHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/** The bus database of a newer version on the server is downloaded at the home screen and replaces ytcx.db. */
@RunWith(RobolectricTestRunner.class)
public class BusDbUpdateTest {

    /**
     * JUnit deletes the folder and the database built in it after each test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Built inside the test because the server data depends on the file made there; tearDown
     * expects the test to have set it.
     */
    private AppRunner mRunner;

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void newerDatabaseReplacesTheBundledOne() throws Exception {
        // the server's newer database: the bundled one with line 9 added
        File db = mFolder.newFile("ytcx.db");
        // newFile has already created an empty file, so the copy must be allowed to overwrite it.
        Files.copy(new File("src/main/assets/ytcx.db").toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase newDb = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // With no column list, SQLite needs one value per column of ytcx_line, in table order.
        newDb.execSQL("INSERT INTO ytcx_line VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"9", "901", "9", "9路", "1", "海港", "烟台大学", 2.0, "06:00", "20:00", "260"});
        // Closed before the app starts, so the app sees the finished file.
        newDb.close();
        JsonObject busDb = new JsonObject();
        busDb.addProperty("dbPath", "http://api1.bus-service.example:81/ytbus/db/ytcx_2026121601.zip");
        busDb.addProperty("version", 2026121601L);
        busDb.addProperty("file", db.getPath());
        JsonObject data = new JsonObject();
        data.add("busDb", busDb);
        mRunner = new AppRunner(SampleVariant.with(data.toString()));

        Activity home = mRunner.firstStart();
        // The message names whatever activity came up instead of the home screen.
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        mRunner.run(Duration.ofSeconds(1));

        assertEquals(2026121601L, SPUtils.getInstance("ytbus").getLong("db_version"));
        assertEquals("9路", DBHelper.getInstance(home).getBusLineDetail("9").get(0).getBuslineNum());
    }
}
