/*
 * Shows a pull-to-refresh list of items for one id, with a header row for each department that
 * carries a star score and a rating action. newInstance stores the id in the arguments, and
 * initView reads it back and wires the refresh, adapter and child-click listeners. initData starts
 * the first load by triggering a refresh. setWenZhengEntity is called from outside to build the
 * department headers, so it must run after initView has created mAdapter. A successful rating
 * updates its header in place and keeps both the clicked bean and mWenzhengEntity's department
 * list in step with the server's score.
 */
package com.talratix.ytnews.ui.livehood.wenzheng.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengPingfenApi;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengToupiaoListApi;
import com.talratix.ytnews.http.jdhttp.api.YTSKWenZhengZanCaiApi;
import com.talratix.ytnews.http.jdhttp.model.JDHttpData;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengEntity;
import com.talratix.ytnews.http.jdhttp.model.wenzheng.WenZhengToupiaoEntity;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;
import com.talratix.ytnews.ui.livehood.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.livehood.wenzheng.adapter.WenZhengToupiaoQuickAdapter;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.ThemeColorUtil;
import com.talratix.ytnews.widget.PingfenDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.Call;

/**
 * Typed to WenZhengDetailActivity as its host, and its layout comes from getLayoutId.
 */
public class WenZhengToupiaoFragment extends AppFragment<WenZhengDetailActivity> {

    /**
     * Read from the arguments in initView, then sent as liveid for the list request and as live_id
     * for a rating.
     */
    private int mWenzhengId;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private WenZhengToupiaoQuickAdapter mAdapter;
    /**
     * Stays null until setWenZhengEntity runs; the rating click treats null as not allowed, and
     * doPingjia walks its department list.
     */
    private WenZhengEntity mWenzhengEntity;

    /**
     * The id travels in a Bundle under the same key initView reads, so the value is kept when the
     * fragment is recreated.
     */
    public static WenZhengToupiaoFragment newInstance(int wenzhengid) {
        Bundle bundle = new Bundle();
        bundle.putInt("wenzheng_id", wenzhengid);
        WenZhengToupiaoFragment fragment = new WenZhengToupiaoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Assumes non-null arguments, so the fragment has to be built through newInstance or this
        // line throws.
        mWenzhengId = getArguments().getInt("wenzheng_id");
        mRefreshLayout = findViewById(R.id.toupiao_refresh);
        mRecycler = findViewById(R.id.toupiao_recycler);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getToupiaoList();
            }
        });
        // Starts with no data; rows appear only after the first successful getToupiaoList.
        mAdapter = new WenZhengToupiaoQuickAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child view that was tapped picks the value sent as setUp: the zan layout
                // sends 1 and the cai layout sends -1.
                if (view.getId() == R.id.toupiao_zanlayout) {
                    zancaiClicked(mAdapter.getItem(position), 1);
                } else if (view.getId() == R.id.toupiao_cailayout) {
                    zancaiClicked(mAdapter.getItem(position), -1);
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Starting the refresh fires the OnRefreshListener set above, so the first load follows
        // the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }


    /**
     * Needs mAdapter, so it has to be called after initView, because every department becomes a
     * header on that adapter.
     */
    public void setWenZhengEntity(WenZhengEntity entity) {
        mWenzhengEntity = entity;
        generateDeptHeaderViews(entity.getDepartInfo());
    }

    private void generateDeptHeaderViews(List<WenZhengEntity.DepartInfoBean> infoBeanList) {

        // Adds one header per department; an empty list adds none, and a null list would throw.
        for (final WenZhengEntity.DepartInfoBean departInfoBean : infoBeanList) {
            View headerView = getLayoutInflater().inflate(R.layout.jd_header_toupiao, null);

            TextView deptName = headerView.findViewById(R.id.wenzhengdept_deptname);
            MaterialRatingBar pingfenRatingBar = headerView.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
            TextView rateTextview = headerView.findViewById(R.id.wenzhengdept_pingfen);
            ImageView deptIcon = headerView.findViewById(R.id.wenzhengdept_depticon);
            // The load is tied to this fragment's lifecycle, and the default mipmap shows both
            // while loading and when loading fails.
            Glide.with(this)
                    .load(departInfoBean.getLogo())
                    .error(R.mipmap.ejia_default)
                    .placeholder(R.mipmap.ejia_default)
                    .into(deptIcon);
            deptName.setText(departInfoBean.getDepartname());
            pingfenRatingBar.setRating(departInfoBean.getScore());
            // A scored flag of 1 shows the rated label in the hint colour with no click action;
            // any other value shows a primary-coloured prompt that opens the rating dialog.
            if (departInfoBean.getScored() == 1) {
                rateTextview.setText("已评价");
                rateTextview.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                rateTextview.setClickable(false);
            } else {
                rateTextview.setText("我要评价");
                rateTextview.setTextColor(ThemeColorUtil.getColor(getActivity(), R.attr.colorPrimary));
                rateTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked first, so a user who is not logged in goes to the login
                        // screen and never sees the dialog.
                        if (!JDUCUserUtil.getInstance().isLogin()){
                            JumpUtil.jumpToLogin((AppActivity) getActivity(),null);
                            return;
                        }
                        // Rating is also refused while the entity is not yet set or while its
                        // iscomment flag is 0.
                        if (mWenzhengEntity == null || mWenzhengEntity.getIscomment() == 0) {
                            ToastUtils.showLong("暂不能评分");
                            return;
                        }
                        // The positive button closes the dialog and passes the chosen rate and
                        // text to doPingjia; the negative button only closes it.
                        new PingfenDialog.Builder(getActivity())
                                .title("评价")
                                .setPositiveButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                    @Override
                                    public void onClicked(PingfenDialog dialog, float rate, String content) {
                                        dialog.dismiss();
                                        doPingjia(departInfoBean, rate, content);
                                    }
                                })
                                .setNegativeButtonClickListener(new PingfenDialog.PingfenDialogInterface() {
                                    @Override
                                    public void onClicked(PingfenDialog dialog, float rate, String content) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();

                    }
                });
            }
            // Giving the header the department id lets doPingjia find this view again by id; if
            // two departments share an id, the lookup returns the first match.
            headerView.setId(departInfoBean.getId());
            mAdapter.addHeaderView(headerView);
        }
    }

    private void getToupiaoList() {
        // The request and its callback are both bound to this fragment.
        EasyHttp.get(this)
                .api(new YTSKWenZhengToupiaoListApi().setLiveid(mWenzhengId))
                .request(new HttpCallback<JDHttpData<List<WenZhengToupiaoEntity>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDHttpData<List<WenZhengToupiaoEntity>> result) {
                        super.onSucceed(result);
                        // A success ends the refresh spinner and then replaces the whole list with
                        // the returned data.
                        mRefreshLayout.finishRefresh(true);
                        mAdapter.setNewData(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                        // A failure still ends the refresh, marked as failed, so the spinner stops
                        // and the current rows stay.
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }


    /**
     * commit is the up value from the child click, either 1 or -1, and is sent as setUp.
     */
    private void zancaiClicked(WenZhengToupiaoEntity entity, int commit) {
        if (!JDUCUserUtil.getInstance().isLogin()){
            JumpUtil.jumpToLogin((AppActivity) getActivity(),null);
            return;
        }
        // Items whose isadmire flag is 0 are refused locally, so no request is sent for them.
        if (entity.getIsadmire() == 0) {
            ToastUtils.showLong("暂不能评价");
            return;
        }
        EasyHttp.get(this).api(new YTSKWenZhengZanCaiApi().setItemid(entity.getId())
                .setUp(commit))
                .request(new HttpCallback<JDHttpData<Void>>(WenZhengToupiaoFragment.this) {

                    @Override
                    public void onSucceed(JDHttpData<Void> result) {
                        super.onSucceed(result);
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_finish_ic)
                                .setMessage("操作成功")
                                .create()
                                .show();
                        // Rather than patching the tapped row, a success reloads the whole list so
                        // its values come back from the server.
                        mRefreshLayout.autoRefresh();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Sends the rating for one department; setPid uses the department id, and departBean is the
     * bean captured by that header's click listener.
     */
    private void doPingjia(final WenZhengEntity.DepartInfoBean departBean, float rate, String content) {
        EasyHttp.get(this).api(new YTSKWenZhengPingfenApi()
                .setLive_id(mWenzhengId)
                .setComment(content)
                .setScore(rate)
                .setPid(departBean.getId()))
                .request(new HttpCallback<JDHttpData<YTSKWenZhengPingfenApi.Bean>>(this) {
                    @Override
                    public void onSucceed(JDHttpData<YTSKWenZhengPingfenApi.Bean> jdHttpData) {

                        // The header is updated only when the server returns data; null data shows
                        // no dialog and changes nothing.
                        if (jdHttpData.getData() != null) {
                            new TipsDialog.Builder(getActivity())
                                    .setMessage("评价成功")
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .create()
                                    .show();
                            // Finds the header by the department id set in
                            // generateDeptHeaderViews; if no view matches, nothing below runs.
                            View deptDetailView = mAdapter.getHeaderLayout().findViewById(departBean.getId());
                            if (deptDetailView != null) {
                                MaterialRatingBar pingfenRatingBar = deptDetailView.findViewById(R.id.wenzhengdept_xianchangpingfen_ratingbar);
                                // Shows the score the server returned rather than the rate the
                                // user picked, so the header matches the server's value.
                                pingfenRatingBar.setRating(jdHttpData.getData().getScore());
                                TextView rateTextview = deptDetailView.findViewById(R.id.wenzhengdept_pingfen);
                                rateTextview.setText("已评价");
                                rateTextview.setTextColor(getResources().getColor(R.color.common_text_hint_color));
                                rateTextview.setClickable(false);
                                // Marking the captured bean as scored and storing the new score
                                // keeps it in step with the header.
                                departBean.setScored(1);
                                departBean.setScore(jdHttpData.getData().getScore());

                                // Also updates the department with the same id in
                                // mWenzhengEntity's list, stopping at the first match, so that
                                // list agrees with the header.
                                for (WenZhengEntity.DepartInfoBean bean : mWenzhengEntity.getDepartInfo()) {
                                    if (bean.getId() == departBean.getId()) {
                                        bean.setScore(jdHttpData.getData().getScore());
                                        bean.setScored(1);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // This layout has to contain toupiao_refresh and toupiao_recycler, which initView looks
        // up.
        return R.layout.jd_fragment_wenzheng_pingjia;
    }
}
