/*
 * Checks the local goods list on the services tab. The test opens services, finds
 * ShopGoodsListFragment in the home activity's fragment manager and reads the first page of goods
 * from its recycler. It then triggers load-more on the SmartRefreshLayout around the list, checks
 * that the next page is added, and taps an item to read the intent it starts.
 */
package com.talratix.ytnews.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talratix.ytnews.AppRunner;
import com.talratix.ytnews.R;
import com.talratix.ytnews.server.StubServer;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.news.ShopGoodsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalGoodsTest {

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
    public void localGoodsLoadASecondPageAndOpenTheGoodsPage() {
        Activity home = mRunner.firstStart();
        ServicesTabTest.openServices(home);
        mRunner.run(Duration.ofSeconds(1));
        View goods = AppRunner.fragment(((FragmentActivity) home).getSupportFragmentManager(), ShopGoodsListFragment.class).getView();
        RecyclerView list = goods.findViewById(R.id.goods_recycler);
        // The first page holds 20 items. After autoLoadMore the adapter holds 24, so the next page
        // adds 4 to the same list instead of replacing it.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("烟台苹果 5斤装", ((TextView) AppRunner.row(list, 0).findViewById(R.id.item_goods_name)).getText().toString());

        // scrolled to the end: the mall's next page
        ((SmartRefreshLayout) goods.findViewById(R.id.goods_refresh)).autoLoadMore();
        mRunner.run(Duration.ofSeconds(1));
        assertEquals(24, list.getAdapter().getItemCount());

        // a goods item opens its page in the in-app browser
        AppRunner.row(list, 1).performClick();
        // The click starts the browser at once, with no run between, and the intent is read
        // straight from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://mall.shop.example/module-mall/goods-detail/goods-detail-style-three?goods_id=2", next.getStringExtra("url"));
    }
}
