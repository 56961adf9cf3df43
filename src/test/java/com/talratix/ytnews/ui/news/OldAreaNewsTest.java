package com.talratix.ytnews.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.main.OldStart;
import com.talratix.ytnews.view.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The older area news: with no location fix the page shows the fallback area's news and the
 * weather; another area chosen in ChangeAreaActivity reloads the list and stays chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAreaNewsTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner(StubServer.SAMPLE_DATA);
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** The older news tab that held the area page is gone: the page is put in MainActivity, whose location it reads. */
    private RecyclerView show(MainActivity main) {
        AreaNewsItemFragment page = AreaNewsItemFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.newsitem_recycler);
        OldStart.until(mRunner, () -> titles(list).size() > 0);
        return list;
    }

    /** The news rows' titles under the list's headers. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView title = AppRunner.row(list, i).findViewById(R.id.news_item_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static String bannerTitle(RecyclerView list) {
        Banner banner = AppRunner.row(list, 0).findViewById(R.id.news_banner);
        return banner == null ? "" : ((TextView) banner.getChildAt(1)).getText().toString();
    }

    @Test
    public void anotherAreaChosenReloadsTheListAndIsKept() {
        OldStart.earlierRun(false);
        MainActivity main = OldStart.laterStart(mRunner);
        RecyclerView list = show(main);
        assertEquals("[芝罘区：朝阳街冬季夜市开市, 芝罘区：幸福片区老旧小区改造完工]", titles(list).toString());
        assertEquals("晴    3℃", ((TextView) AppRunner.row(list, 0).findViewById(R.id.area_weather)).getText().toString());

        AppRunner.row(list, 0).findViewById(R.id.change_area).performClick();
        OldStart.until(mRunner, () -> mRunner.current() instanceof ChangeAreaActivity);
        Activity change = mRunner.current();
        assertEquals("暂无定位", ((TextView) change.findViewById(R.id.change_area_current_location)).getText().toString());
        RecyclerView areas = change.findViewById(R.id.change_area_recycler);
        List<String> names = OldStart.rows(areas, R.id.item_change_area);
        assertEquals(11, names.size());
        assertEquals("福山区", names.get(1));
        AppRunner.row(areas, 1).performClick();
        mRunner.runReturning(Duration.ofMillis(500));
        OldStart.until(mRunner, () -> mRunner.current() instanceof MainActivity && titles(list).contains("福山区：门楼水库环湖路通车")
                && bannerTitle(list).length() > 0);
        assertEquals("[福山区：大樱桃大棚开始升温, 福山区：门楼水库环湖路通车]", titles(list).toString());
        // this area has a guide: its block news in the banner, a header under the area switch
        assertEquals("福山区：大樱桃大棚开始升温", bannerTitle(list));
        assertTrue(SPUtils.getInstance("news_area").getString("selected_area").contains("福山区"));

        // the area page opened again starts on the chosen area
        assertEquals("[福山区：大樱桃大棚开始升温, 福山区：门楼水库环湖路通车]", titles(show(main)).toString());
    }
}
