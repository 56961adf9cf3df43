/*
 * Shows circle posts in a two-column staggered grid, loaded 20 at a time, with an optional row of
 * category labels above it. newInstance stores the class, circle and type ids as arguments.
 * initData reads them back and fetches the category list only when no circle id was given. Picking
 * a label replaces the circle filter and reloads the grid from the start. getCircleList serves
 * both the first page (offset 0, data replaced) and load-more (offset is the current item count,
 * data appended), and a page shorter than 20 marks the end of the list. Tapping a post opens its
 * detail page in the in-app browser.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeImageView;
import com.talratix.widget.layout.RatioFrameLayout;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.demohttp.glide.GlideApp;
import com.talratix.ytnews.http.ydhttp.api.YDCircleCategoryListApi;
import com.talratix.ytnews.http.ydhttp.api.YDCircleListApi;
import com.talratix.ytnews.http.ydhttp.model.YDCircleCategoryInfo;
import com.talratix.ytnews.http.ydhttp.model.YDCircleItemInfo;
import com.talratix.ytnews.http.ydhttp.model.YDHttpData;
import com.talratix.ytnews.ui.browser.X5BrowserActivity;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.util.StringFormatUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import okhttp3.Call;

public class BolouDaoChannelFragment extends AppFragment<HomeActivity> {
    private CircleAdapter mCircleAdapter;
    private RecyclerView mCircleRecycler;
    private LabelsView mCircleLabelsView;
    private String mClassId;
    /**
     * Circle filter sent with every list request; it starts from the arguments and is overwritten
     * whenever the user selects a label.
     */
    private String mCircleId;
    private SmartRefreshLayout mRefreshLayout;
    private String mType;

    /**
     * Null or empty ids are stored as empty strings, so initData always reads non-null values
     * back.
     */
    public static BolouDaoChannelFragment newInstance(String classid, String circleId, String type) {
        Bundle args = new Bundle();
        args.putString("class_id", TextUtils.isEmpty(classid) ? "" : classid);
        args.putString("circle_id", TextUtils.isEmpty(circleId) ? "" : circleId);
        args.putString("type", TextUtils.isEmpty(type) ? "" : type);
        BolouDaoChannelFragment fragment = new BolouDaoChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.circle_refresh);
        mCircleRecycler = findViewById(R.id.circle_recycler);
        mCircleLabelsView = findViewById(R.id.circle_labels);
        // Two vertical columns; the staggered layout lets each card keep its own height, which
        // comes from the image ratio set in convert.
        mCircleRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Starts with no data; the first getCircleList(true) call fills it.
        mCircleAdapter = new CircleAdapter(null);
        mCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail path depends on the tapped item: type 3 selects the video page and
                // any other type the news page, and the item id goes into the query string.
                X5BrowserActivity.start(getContext(),"https://circle-h5.example/bbs/pages/content/" + (mCircleAdapter.getItem(position).getType() == 3 ? "video" : "news") +"/detail?hideNavBar=1&id=" +mCircleAdapter.getItem(position).getId());
            }
        });
        mCircleRecycler.setAdapter(mCircleAdapter);
        // Shown while the adapter has no items, for example after a first page or label change
        // that returns nothing.
        mCircleAdapter.setEmptyView(R.layout.jd_view_empty, mCircleRecycler);
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data.
        // Load-more does not fire until the grid fills the screen, and the footer does not push
        // the content up.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setEnableFooterTranslationContent(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCircleList(false);
            }
        });
    }

    @Override
    protected void initData() {
        // Relies on newInstance having set the arguments.
        mClassId = getArguments().getString("class_id");
        mCircleId = getArguments().getString("circle_id");
        mType = getArguments().getString("type");
        // Categories are fetched only when no circle id was given; with a fixed circle id the
        // label row stays hidden and the list never changes filter.
        if (TextUtils.isEmpty(mCircleId)){
            getCircleCategoryList();
        }else {
            mCircleLabelsView.setVisibility(View.GONE);
        }
        // The first page is requested right away with the current circle id, without waiting for
        // the category reply.
        getCircleList(true);
    }

    public void getCircleCategoryList() {
        EasyHttp.get(this)
                .api(new YDCircleCategoryListApi()
                .setClass_id(mClassId)
                .setOffset(0)
                .setCount(999))
                .request(new HttpCallback<YDHttpData<List<YDCircleCategoryInfo>>>(this) {
                    @Override
                    public void onSucceed(YDHttpData<List<YDCircleCategoryInfo>> result) {
                        if (result.getData() != null && !result.getData().isEmpty()){
                            mCircleLabelsView.setVisibility(View.VISIBLE);
                            mCircleLabelsView.setLabels(result.getData(), new LabelsView.LabelTextProvider<YDCircleCategoryInfo>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, YDCircleCategoryInfo data) {
                                    return data.getTitle();
                                }
                            });
                            // Preselects the label whose id, as a string, equals the current
                            // circle id. For ids 4, 7 and 9 and a circle id of "7", selectIndex
                            // becomes 1; if nothing matches it stays -1 and no label is selected.
                            if (!TextUtils.isEmpty(mCircleId)){
                                int selectIndex = -1;
                                for (YDCircleCategoryInfo item : result.getData()) {
                                    if (String.valueOf(item.getId()).equals(mCircleId)){
                                        selectIndex = result.getData().indexOf(item);
                                    }
                                }
                                if (selectIndex >= 0){
                                    mCircleLabelsView.setSelects(selectIndex);
                                }
                            }
                            mCircleLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                                @Override
                                public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                                    // The listener also fires when a label is deselected; only a
                                    // selection triggers a reload.
                                    if (!isSelect){
                                        return;
                                    }
                                    // Sets the new filter before the reload, so getCircleList
                                    // sends the chosen category with offset 0.
                                    mCircleId = String.valueOf(((YDCircleCategoryInfo)data).getId());
                                    getCircleList(true);
                                }
                            });
                        }else {
                            mCircleLabelsView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    public void getCircleList(boolean refresh) {
        // The adapter is created in initView; a call before then does nothing.
        if (mCircleAdapter == null){
            return;
        }
        EasyHttp.get(this)
                .api(new YDCircleListApi()
                .setClass_id(mClassId)
                .setCircle_id(mCircleId)
                .setType(TextUtils.isEmpty(mType)? null:mType)
                .setOffset(refresh? 0: mCircleAdapter.getData().size())
                .setCount(20))
                .request(new HttpCallback<YDHttpData<List<YDCircleItemInfo>>>(this) {
                    @Override
                    public void onSucceed(YDHttpData<List<YDCircleItemInfo>> result) {
                        // A null or empty page clears the list on refresh and ends load-more otherwise.
                        if (result.getData() != null && !result.getData().isEmpty()){
                            if (refresh){
                                mRefreshLayout.setNoMoreData(false);
                                // setNewData replaces the whole list, dropping the items of any
                                // previous category.
                                mCircleAdapter.setNewData(result.getData());
                            }else {
                                mCircleAdapter.addData(result.getData());
                                mRefreshLayout.finishLoadMore();
                            }
                            // A full page keeps load-more enabled; a short one ends it. A reply of
                            // 13 items sets no-more-data, while one of 20 does not.
                            mRefreshLayout.setNoMoreData(result.getData().size() < 20);
                        }else if (refresh){
                            // Clearing the adapter lets the empty view show.
                            mCircleAdapter.setNewData(null);
                        }else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed first page leaves the list as it was; only a failed load-more
                        // has a footer to reset.
                        if (!refresh){
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_boloudao_channel;
    }
    /**
     * Binds one circle post to a card: the image area sized to the picture's ratio, an optional
     * cover image, the author avatar, the name, the title and the like count.
     */
    private class CircleAdapter extends BaseQuickAdapter<YDCircleItemInfo, BaseViewHolder> {

        public CircleAdapter(List<YDCircleItemInfo> data) {
            super(R.layout.jd_item_circle, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, YDCircleItemInfo item) {
            RatioFrameLayout imgLayout = helper.getView(R.id.item_circle_img_layout);
            // With no picture info or no size string, the card area is square.
            if (item.getIndexPicItem() == null || TextUtils.isEmpty(item.getIndexPicItem().getRes())){
                imgLayout.setSizeRatio(1f,1f);
            }else {
                try {
                    // The size string is read as width "x" height; for "720x1280" the frame gets a
                    // 720:1280 ratio. Text that is not a number or has no "x" throws, and the
                    // catch falls back to square.
                    imgLayout.setSizeRatio(Float.parseFloat(item.getIndexPicItem().getRes().split("x")[0]), Float.parseFloat(item.getIndexPicItem().getRes().split("x")[1]));
                }catch (Exception e){
                    e.printStackTrace();
                    imgLayout.setSizeRatio(1f,1f);
                }
            }
            ShapeImageView imageView = helper.getView(R.id.item_circle_img);
            // Cards without a cover URL hide the image view, so only the text part of the card
            // shows.
            if (item.getIndexPicItem() == null || TextUtils.isEmpty(item.getIndexPicUrl())){
                imageView.setVisibility(View.GONE);
            }else {
                imageView.setVisibility(View.VISIBLE);
                // Center-cropped and rounded by dp_8 on the top-left and top-right corners only;
                // the bottom corners stay square.
                GlideApp.with(imageView).load(item.getIndexPicUrl())
                        .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_8),getResources().getDimensionPixelSize(R.dimen.dp_8),0,0)))
                        .into(imageView);
            }
            ImageView avatar = helper.getView(R.id.item_circle_avatar);
            if (item.getUser() == null || TextUtils.isEmpty(item.getUser().getPortraitUrl())){
                // Uses the placeholder when the post has no user or that user has no portrait URL.
                avatar.setImageResource(R.drawable.avatar_placeholder_ic);
            }else {
                GlideApp.with(avatar).load(item.getCreatePortraitDTOUrl()).transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.dp_20))).into(avatar);
            }
            helper.setText(R.id.item_circle_author, item.getCreateName());
            helper.setText(R.id.item_circle_title, item.getTitle());
            // The raw like count is formatted by StringFormatUtil before display.
            helper.setText(R.id.item_circle_likecount, StringFormatUtil.formatNumber(item.getLikeNum()));

        }
    }
}
