/*
 * Writes a small ytcx.db where the app looks for it, then gets DBHelper's instance and checks its
 * station and line queries against known rows. The station table gets a district column only when
 * a test asks for one, so both table shapes are covered. tearDown closes the database held by
 * DBHelper's instance once each test ends.
 */
package com.talratix.ytnews.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.bus.entity.PassLine;
import com.talratix.ytnews.bus.entity.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /** Writes ytcx.db where the app keeps it, with the tables that DBHelper reads. */
    private DBHelper open(boolean withDistrict) {
        File file = AppApplication.getInstance().getDatabasePath("ytcx.db");
        // The databases folder may not exist before anything has opened a database there, and
        // openOrCreateDatabase needs the folder to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        String district = withDistrict ? ", district_id TEXT" : "";
        db.execSQL("CREATE TABLE ytcx_station (id TEXT, station_name TEXT, side TEXT, jingdu REAL, weidu REAL" + district + ")");
        db.execSQL("CREATE TABLE ytcx_line (id TEXT, sub_lineid TEXT, lineid TEXT, linename TEXT, upordown TEXT, startsite TEXT, endsite TEXT)");
        db.execSQL("CREATE TABLE ytcx_line_station (station_id TEXT, sub_lineid TEXT, inorder INTEGER)");
        // Each row is id, name and district id. s4's name ".." is the unnamed stop, and s5 alone
        // has a different district id from the rest.
        String[][] stations = {{"s1", "火车站", "260"}, {"s2", "市政府", "260"}, {"s3", "海港", "260"}, {"s4", "..", "260"}, {"s5", "福山", "261"}};
        for (String[] s : stations) {
            // Without the district column the insert has only two placeholders, so only id and
            // name are bound.
            db.execSQL("INSERT INTO ytcx_station (id, station_name, side, jingdu, weidu" + (withDistrict ? ", district_id" : "")
                    + ") VALUES (?, ?, '东', 121.4, 37.5" + (withDistrict ? ", ?" : "") + ")",
                    withDistrict ? s : new String[]{s[0], s[1]});
        }
        // line 12 and K1 pass s1..s3; line 5 passes s1 and the unnamed stop only; line 3 passes s5
        String[][] lines = {{"L12", "d12", "12"}, {"LK1", "dK1", "K1"}, {"L5", "d5", "5"}, {"L3", "d3", "3"}};
        for (String[] l : lines) {
            // Every line gets direction "1" and the same start and end names, so each line detail
            // reads 火车站-海港. The first value is used both as the row id and as lineid.
            db.execSQL("INSERT INTO ytcx_line VALUES (?, ?, ?, ?, '1', '火车站', '海港')", new String[]{l[0], l[1], l[0], l[2]});
        }
        // Each row is station, sub line and position along the line. s1 lies on all four lines,
        // and getBusLineByStation("s1") then filters and orders them.
        Object[][] stops = {{"s1", "d12", 1}, {"s2", "d12", 2}, {"s3", "d12", 3}, {"s1", "dK1", 1}, {"s2", "dK1", 2},
                {"s3", "dK1", 3}, {"s1", "d5", 1}, {"s4", "d5", 2}, {"s5", "d3", 1}, {"s1", "d3", 2}, {"s2", "d3", 3}};
        for (Object[] s : stops) {
            db.execSQL("INSERT INTO ytcx_line_station VALUES (?, ?, ?)", s);
        }
        db.close();
        return DBHelper.getInstance(AppApplication.getInstance());
    }

    @After
    public void tearDown() {
        if (DBHelper.mInstance != null) {
            DBHelper.mInstance.closeDB();
        }
    }

    @Test
    public void linesThroughAStationKeepLongOnesNumberedFirst() {
        DBHelper helper = open(false);

        // d12's three stops are expected in inorder order, so the middle one is s2.
        ArrayList<Station> stations = helper.getStationsByLineDetail("d12");
        assertEquals(3, stations.size());
        assertEquals("市政府", stations.get(1).getStationName());

        ArrayList<PassLine> lines = helper.getBusLineByStation("s1", 150);
        // line 5 has two named stations only; numbered lines sort numerically before K1
        assertEquals(3, lines.size());
        assertEquals("3", lines.get(0).getLineName());
        assertEquals("12", lines.get(1).getLineName());
        assertEquals("K1", lines.get(2).getLineName());
        assertEquals("火车站-海港", lines.get(2).getLineDetail());
        // The distance passed in, 150, is expected back unchanged on each line.
        assertEquals(150, lines.get(2).getDistance());
    }

    @Test
    public void districtColumnLimitsStationsToYantai() {
        DBHelper helper = open(true);

        assertEquals("火车站", helper.getStationById("s1").getStationName());
        // s5 is the only station whose district id differs from the others, and it is expected to
        // be left out when the column exists.
        assertNull(helper.getStationById("s5"));
    }
}
