/*
 * Checks the home top bar against data the test itself changes. setUp rewrites the sample's
 * weather into a temp file that the runner is built from. The test then reads the weather views,
 * opens the menu popup and finally the search screen.
 */
package com.talratix.ytnews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.MenuPopup;
import com.talratix.ytnews.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTopBarTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        // the sample data with another weather, so that what shows can only come from the server
        String data = new String(Files.readAllBytes(StubServer.SAMPLE_DATA.toPath()), StandardCharsets.UTF_8)
                .replace("\"text\": \"晴\", \"code\": \"0\", \"temperature\": \"21\"", "\"text\": \"小雪\", \"code\": \"13\", \"temperature\": \"-3\"");
        File file = File.createTempFile("ytnews", ".json");
        // The temp file is removed when the JVM exits, not in tearDown.
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        mRunner = new AppRunner(file);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void topBarShowsWeatherAndOpensMenuAndSearch() {
        Activity home = mRunner.firstStart();
        // The temperature "-3" from the data is shown with ℃ appended.
        assertEquals("-3℃", ((TextView) home.findViewById(R.id.weather_temperature)).getText().toString());
        assertEquals("小雪", ((TextView) home.findViewById(R.id.weather_value)).getText().toString());

        home.findViewById(R.id.home_menu).performClick();
        mRunner.run(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The popup is added to the decor view, so after half a second it is checked as the
        // decor's last child.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof MenuPopup);

        home.findViewById(R.id.home_search).performClick();
        assertTrue(mRunner.run(Duration.ofSeconds(1)) instanceof SearchActivity);
    }
}
