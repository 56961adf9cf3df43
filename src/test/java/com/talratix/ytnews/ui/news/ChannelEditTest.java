/*
 * Checks that a channel order edited in the channel editor survives going back: home's tab strip
 * shows it, the database keeps it as the shown channels, and the removed channel is kept as not
 * shown. The test starts home, opens NewsChannelEditActivity from the more button, taps items in
 * the two grids and returns. strip reads home's tab labels in screen order, and names reads a grid
 * adapter's channel names.
 */
package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.newschannel.NewsChannelEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {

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
    public void editedChannelOrderIsKeptAndShowsOnHome() {
        Activity home = mRunner.firstStart();
        List<String> channels = strip(home);
        // The taps below address channels by position, so the sample data must put these three
        // first.
        assertEquals(List.of("头条", "烟台", "关注"), channels.subList(0, 3));

        home.findViewById(R.id.news_channel_more).performClick();
        Activity editor = mRunner.run(Duration.ofSeconds(1));
        assertTrue(editor instanceof NewsChannelEditActivity);
        GridView mine = editor.findViewById(R.id.channel_my_grid);
        GridView more = editor.findViewById(R.id.channel_more_grid);
        assertEquals(channels, names(mine));
        // 头条 out to the more channels and back in at the end; 关注 out
        tap(mine, 0);
        assertEquals(List.of("头条"), names(more));
        tap(more, 0);
        // After 头条 left and came back at the end, mine reads 烟台, 关注, …, 头条, so position 1 is now
        // 关注.
        tap(mine, 1);
        // The expected order is built from the original: the channels after the third, with 烟台 put
        // in front and 头条 appended; for example 头条,烟台,关注,A,B becomes 烟台,A,B,头条.
        List<String> edited = new ArrayList<>(channels.subList(3, channels.size()));
        edited.add(0, "烟台");
        edited.add("头条");
        assertEquals(edited, names(mine));
        assertEquals(List.of("关注"), names(more));

        // back() returns the activity now in front, which must be home again.
        home = mRunner.back();
        mRunner.run(Duration.ofSeconds(1));
        assertTrue(home instanceof HomeActivity);
        assertEquals(edited, strip(home));
        List<String> kept = new ArrayList<>();
        // Reading the database checks that the order was stored as well as shown.
        for (NewsChannelEntity channel : GreenDBUtils.getInstance().queryShowChannels()) {
            kept.add(channel.getChannelname());
        }
        assertEquals(edited, kept);
        assertEquals("关注", GreenDBUtils.getInstance().queryNotShowChannels().get(0).getChannelname());
    }

    private void tap(GridView grid, int position) {
        // Runs the app 200 ms before each tap so the previous tap's change to the grids is applied
        // and laid out; getChildAt(position) assumes the grid's child index equals the adapter
        // position.
        mRunner.run(Duration.ofMillis(200));
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((NewsChannelEntity) grid.getAdapter().getItem(i)).getChannelname());
        }
        return out;
    }

    private static List<String> strip(Activity home) {
        // The sliding tab's first child is the row of tab TextViews, so each child's text is one
        // channel label, left to right.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_sliding_tab)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
