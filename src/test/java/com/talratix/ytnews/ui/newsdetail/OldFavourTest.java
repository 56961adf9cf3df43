/*
 * Favourites the first live-list article from its detail screen, checks the star icon and the
 * server's oldFavors record, then finds the article in the favourites list. From that list it
 * opens an earlier favourite and cancels it. Icons are compared by the drawable resource id the
 * shadow reports, so the test checks which mipmap is shown, not its pixels. The stored array's
 * size shows that the cancellation removes one server record.
 */
package com.talratix.ytnews.ui.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An older article favourited from its detail screen shows in 我的 → 收藏; one opened from there
 * shows as favourited, and cancelled it is gone from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFavourTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /**
     * Clicks a row and waits until the detail activity is current and done loading, then returns
     * its favourite button; callers pass either the live list or the favourites list.
     */
    private ImageView openDetail(RecyclerView list, int row) {
        AppRunner.row(list, row).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof NewsDetailActivity
                && mRunner.current().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return mRunner.current().findViewById(R.id.news_detail_sc);
    }

    /**
     * Gives the resource id the drawable was created from, which separates scc, shown before
     * favouring, from scc_s, shown after.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void favouriteShowsInMyFavouritesAndCancelledIsGone() {
        OldStart.earlierRun(true);
        MainActivity main = OldStart.laterStart(mRunner);
        ImageView favour = openDetail(OldStart.liveList(mRunner, main), 0);
        assertEquals(R.mipmap.scc, icon(favour));
        favour.performClick();
        // Waits, because the icon does not switch at once on the click.
        OldStart.until(mRunner, () -> icon(favour) == R.mipmap.scc_s);
        // get(5) is the sixth record, so the sample holds five favourites before this one is
        // added.
        JsonObject kept = mRunner.server().stored("oldFavors").getAsJsonArray().get(5).getAsJsonObject();
        assertEquals("1002", kept.get("uid").getAsString());
        assertEquals("203201", kept.get("favorid").getAsString());
        assertEquals("民生访谈：市交通运输局走进直播间", kept.get("favortitle").getAsString());

        // Back on MainActivity, the favourites list now ends with the newly favourited article.
        mRunner.back();
        RecyclerView favours = OldStart.favourites(mRunner, main);
        assertEquals("[养马岛冬季观鸟指南, 市摄影家协会举办“海岸线”冬季摄影展, 市作家协会公布年度征文获奖名单, 民生访谈：市交通运输局走进直播间]",
                OldStart.rows(favours, R.id.news_item_title).toString());

        // an earlier favourite opened from the list shows as favourited; cancelled, the list no longer has it
        ImageView earlier = openDetail(favours, 0);
        // Row 0 is the earlier favourite 养马岛冬季观鸟指南, and its detail opens already favourited.
        assertEquals(R.mipmap.scc_s, icon(earlier));
        earlier.performClick();
        OldStart.until(mRunner, () -> icon(earlier) == R.mipmap.scc);
        mRunner.back();
        // After returning, the list drops from 4 rows to 3 without any refresh step in the test.
        OldStart.until(mRunner, () -> favours.getAdapter().getItemCount() == 3);
        assertEquals("[市摄影家协会举办“海岸线”冬季摄影展, 市作家协会公布年度征文获奖名单, 民生访谈：市交通运输局走进直播间]",
                OldStart.rows(favours, R.id.news_item_title).toString());
        // Six records minus the cancelled one leave 5.
        assertEquals(5, mRunner.server().stored("oldFavors").getAsJsonArray().size());
    }
}
