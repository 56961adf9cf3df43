/*
 * Shows a two-column staggered grid of goods, loaded by offset in pages of 20, and opens a browser
 * page for an item when it is tapped. initData fetches the first page. Each pull-up for more calls
 * the same method with refresh false, using the adapter's current item count as the offset.
 * Pull-to-refresh is turned off, so the first-page path runs only from initData or from an outside
 * call to getGoogsList(true).
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeImageView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ydhttp.api.YDGoodsListApi;
import com.talratix.ytnews.http.ydhttp.model.YDGoodsInfo;
import com.talratix.ytnews.http.ydhttp.model.YDHttpData;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class ShopGoodsListFragment extends AppFragment<HomeActivity> {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mGoodsRecycler;

    private GoodsAdapter mGoodsAdapter;

    /**
     * The arguments bundle is empty; the fragment takes no input.
     */
    public static ShopGoodsListFragment newInstance() {
        Bundle args = new Bundle();
        ShopGoodsListFragment fragment = new ShopGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_shopgoods;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.goods_refresh);
        mGoodsRecycler = findViewById(R.id.goods_recycler);
        mGoodsRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mGoodsAdapter = new GoodsAdapter(null);
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page in the in-app browser, keyed by the tapped item's id.
                X5BrowserActivity.start(getContext(), "https://mall.shop.example/module-mall/goods-detail/goods-detail-style-three?goods_id=" + mGoodsAdapter.getItem(position).getId());
            }
        });
        mGoodsRecycler.setAdapter(mGoodsAdapter);
        // Shows the empty layout while the adapter holds no items.
        mGoodsAdapter.setEmptyView(R.layout.jd_view_empty, mGoodsRecycler);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoogsList(false);
            }
        });
    }

    @Override
    protected void initData() {
        getGoogsList(true);
    }

    /**
     * The offset follows the items already held. With 40 shown, a load-more asks for offset 40 and
     * count 20, while a refresh asks for offset 0 and replaces the data. It returns early if
     * called before initView has built the adapter.
     */
    public void getGoogsList(final boolean refresh) {
        if (mGoodsAdapter == null) {
            return;
        }
        EasyHttp.get(this)
                .api(new YDGoodsListApi()
                        .setOffset(refresh ? 0 : mGoodsAdapter.getData().size())
                        .setCount(20))
                .request(new HttpCallback<YDHttpData<List<YDGoodsInfo>>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(YDHttpData<List<YDGoodsInfo>> data) {
                        // An empty or missing page leaves the list as it was, and ends a load-more
                        // with no further data.
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            if (refresh) {
                                mRefreshLayout.setNoMoreData(false);
                                mGoodsAdapter.setNewData(data.getData());
                            } else {
                                mGoodsAdapter.addData(data.getData());
                                mRefreshLayout.finishLoadMore();
                            }
                            // A page shorter than the requested 20 marks the end; 7 items, for
                            // example, sets no-more-data. Exactly 20 leaves load-more enabled, and
                            // an empty next page then ends it.
                            mRefreshLayout.setNoMoreData(data.getData().size() < 20);
                        } else if (!refresh) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed first page changes nothing. A failed load-more is closed as
                        // unsuccessful so the footer stops loading.
                        if (!refresh) {
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * Binds each item's picture, title and price into one grid cell.
     */
    private class GoodsAdapter extends BaseQuickAdapter<YDGoodsInfo, BaseViewHolder> {
        public GoodsAdapter(List<YDGoodsInfo> list) {
            super(R.layout.jd_item_goods, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, YDGoodsInfo goodsInfo) {
            ShapeImageView imageView = baseViewHolder.getView(R.id.item_goods_img);
            // The picture is center-cropped, then only its top two corners are rounded by 8dp. The
            // bottom corners stay square.
            GlideApp.with(imageView)
                    .load(goodsInfo.getIndexPicUrl())
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0)))
                    .into(imageView);
            baseViewHolder.setText(R.id.item_goods_name, goodsInfo.getTitle());
            baseViewHolder.setText(R.id.item_goods_price, goodsInfo.getPrice());
        }
    }
}
