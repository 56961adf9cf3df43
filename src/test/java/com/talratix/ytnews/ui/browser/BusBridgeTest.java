/*
 * Queries the bus methods of the X5 browser bridge against the sample ytcx.db and checks the JSON
 * text they return: all lines, the sub-lines of one line, a sub-line's stations, the lines passing
 * a station, stations near given coordinates, and the favourite flag. Each answer is parsed with
 * Gson and checked by index, so the expected order is the order the bridge returns. Line "10"
 * yields sub-line id 1001, whose stations are then read. The favourite is set and cleared within
 * the one test, so it ends unset.
 */
package com.talratix.ytnews.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.widget.X5BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The bus page's script asks the browser's "app" object for lines and stations of ytcx.db and keeps a favourite. */
@RunWith(RobolectricTestRunner.class)
public class BusBridgeTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void busPageReadsLinesAndKeepsFavourite() {
        Activity home = mRunner.firstStart();
        X5BrowserActivity.start(home, "https://h5.news-portal.example/bus/index.html", "公交");
        // One second lets the bus page and its bridge come up before the web view is read.
        Activity page = mRunner.run(Duration.ofSeconds(1));
        assertTrue(String.valueOf(page), page instanceof X5BrowserActivity);
        X5BrowserView browser = page.findViewById(R.id.wv_browser_view);
        WebView web = (WebView) browser.getView();
        // Calls go straight to the Java object on the test thread; no page script is involved.
        X5BrowserActivity.WebUtils app = (X5BrowserActivity.WebUtils) shadowOf(web).getJavascriptInterface("app");

        JsonArray lines = JsonParser.parseString(app.getAllBusLines()).getAsJsonArray();
        // The sample data holds three lines; the one at index 1 is 10路, with 海港 as its stationA.
        assertEquals(3, lines.size());
        assertEquals("10路", lines.get(1).getAsJsonObject().get("busLineName").getAsString());
        assertEquals("海港", lines.get(1).getAsJsonObject().get("stationA").getAsString());

        JsonArray detail = JsonParser.parseString(app.getBusLineDetail("10")).getAsJsonArray();
        // Line "10" has two sub-lines; the first, 海港-市政府, carries id 1001, used by the next query.
        assertEquals(2, detail.size());
        assertEquals("海港-市政府", detail.get(0).getAsJsonObject().get("busLineName").getAsString());
        assertEquals(1001, detail.get(0).getAsJsonObject().get("id").getAsInt());

        JsonArray stations = JsonParser.parseString(app.getLineStations("1001")).getAsJsonArray();
        // Five stations, running from 海港 to 市政府, the two ends named in that sub-line's name.
        assertEquals(5, stations.size());
        assertEquals("海港", stations.get(0).getAsJsonObject().get("station_name").getAsString());
        assertEquals("市政府", stations.get(4).getAsJsonObject().get("station_name").getAsString());

        // lines 1 and 17 stop at the railway station, each both ways
        JsonArray passing = JsonParser.parseString(app.getStationLines("1001", 0)).getAsJsonArray();
        // Two lines, each both ways, give four entries; index 2 is 火车站-烟台大学.
        assertEquals(4, passing.size());
        assertEquals("1路", passing.get(0).getAsJsonObject().get("lineName").getAsString());
        assertEquals("火车站-烟台大学", passing.get(2).getAsJsonObject().get("lineDetail").getAsString());

        // no location: the page is told "-2" (permission asked) and gets no callback; near the railway station's coordinates it lists the six stations within 1000 m
        assertEquals("-2", app.getUserLocation());
        // 37.5461 and 121.3943 are passed in that order; six stations lie within 1000 m of them.
        JsonArray near = JsonParser.parseString(app.getNearbyStations(37.5461, 121.3943)).getAsJsonArray();
        assertEquals(6, near.size());
        assertEquals("火车站", near.get(0).getAsJsonObject().get("station_name").getAsString());
        // The station at these exact coordinates comes first with a distance of 0.
        assertEquals(0, near.get(0).getAsJsonObject().get("distance").getAsInt());

        // -1 means the line is not a favourite; 1 means it is.
        assertEquals(-1, app.isLineFav("10"));
        app.doFavBusLine(1, "10", "1001");
        assertEquals(1, app.isLineFav("10"));
        JsonArray favs = JsonParser.parseString(app.getFavBusLines()).getAsJsonArray();
        assertEquals(1, favs.size());
        assertEquals("10", favs.get(0).getAsJsonObject().get("lineId").getAsString());
        // The favourite keeps both the line id and the sub-line id that were passed.
        assertEquals("1001", favs.get(0).getAsJsonObject().get("subLineId").getAsString());

        app.doFavBusLine(0, "10", "1001");
        // A flag of 0 removes the favourite.
        assertEquals(-1, app.isLineFav("10"));
    }
}
