/*
 * Opens the my favorites screen for the signed-in reader and checks that the news list holds the
 * two articles this user faved in the sample data, with the expected headline first.
 */
package com.talratix.ytnews.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.usercenter.activity.MyFavoriteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyFavoritesTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
        SignedIn.reader();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    @Test
    public void myFavoritesListTheNewsTheUserFaved() {
        Activity home = SignedIn.myPage(mRunner);
        home.findViewById(R.id.wode_shoucang).performClick();
        // Two seconds let the favorites request finish before the list is read.
        Activity favorites = mRunner.run(Duration.ofSeconds(2));
        assertTrue(favorites instanceof MyFavoriteActivity);

        // the favourite types as tabs, the news tab with the two articles this user faved
        RecyclerView list = favorites.findViewById(R.id.myfav_recycler);
        list.measure(0, 0);
        // The layout pass gives row 0 a view holder to read the title from.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_news_title);
        assertEquals("烟台山景区夜游项目开放", title.getText().toString());
    }
}
