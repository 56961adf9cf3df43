/*
 * Shows a department ranking in two modes, reply rate and satisfaction, switched by two tabs.
 * Choosing a mode restyles the tabs, relabels the three column headers and loads that mode's
 * endpoint. The mode is kept in currentType and copied into the adapter when data arrives, so rows
 * bind the matching fields. Each load cancels the previous one, so only one request is live.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratix.ytnews.R;
import com.talratix.ytnews.base.BaseFragment;
import com.talratix.ytnews.entity.MsDeptSort;
import com.talratix.ytnews.http.BaseResponse;
import com.talratix.ytnews.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LeaderboardFragment extends BaseFragment {

    /**
     * Mode values shared with LeaderBoardAdapter, which picks row fields by them.
     */
    public static final int TYPE_HUIFULV = 0;
    public static final int TYPE_MANYIDU = 1;

    @BindView(R.id.huifulv_img)
    ImageView huifulvImg;
    @BindView(R.id.huifulv_text)
    TextView huifulvText;
    @BindView(R.id.manyidu_img)
    ImageView manyiduImg;
    @BindView(R.id.manyidu_text)
    TextView manyiduText;
    @BindView(R.id.leaderboard_recycler)
    RecyclerView leaderboardRecycler;
    @BindView(R.id.huifulv)
    LinearLayout huifulv;
    @BindView(R.id.manyidu)
    LinearLayout manyidu;
    @BindView(R.id.header_liuyanshu)
    TextView headerLiuyanshu;
    @BindView(R.id.header_yihuifu)
    TextView headerYihuifu;
    @BindView(R.id.header_huifulv)
    TextView headerHuifulv;

    LeaderBoardAdapter leaderBoardAdapter;

    /**
     * Starts in reply-rate mode; initData also selects it explicitly to load data.
     */
    int currentType = TYPE_HUIFULV;

    /**
     * Set in onSubscribe so the next load can cancel a request still in flight.
     */
    Disposable leaderboardDisposable;

    @Override
    protected int setContentView() {
        return R.layout.fragment_leaderboard;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        leaderBoardAdapter = new LeaderBoardAdapter(null);
        leaderboardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaderboardRecycler.setAdapter(leaderBoardAdapter);
        // Sets the initial tab styling and headers, and starts the first load.
        selectHuifulv();
    }

    @OnClick({R.id.huifulv, R.id.manyidu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.huifulv:
                // Tapping the tab already shown does nothing, so it does not trigger a reload.
                if (currentType != TYPE_HUIFULV) {
                    selectHuifulv();
                }
                break;
            case R.id.manyidu:
                if (currentType != TYPE_MANYIDU) {
                    selectManyidu();
                }
                break;
        }
    }

    private void selectHuifulv() {
        currentType = TYPE_HUIFULV;
        huifulvImg.setImageResource(R.mipmap.ph_hf02);
        // Accent colour marks the active tab; the other tab gets the unselected colour.
        huifulvText.setTextColor(getResources().getColor(R.color.colorAccent));
        manyiduImg.setImageResource(R.mipmap.ph_myd01);
        manyiduText.setTextColor(getResources().getColor(R.color.text_unselected));

        headerLiuyanshu.setText("留言数");
        headerYihuifu.setText("已回复");
        headerHuifulv.setText("回复率");

        getLeaderboard();
    }

    private void selectManyidu() {
        currentType = TYPE_MANYIDU;
        huifulvImg.setImageResource(R.mipmap.ph_hf01);
        huifulvText.setTextColor(getResources().getColor(R.color.text_unselected));
        manyiduImg.setImageResource(R.mipmap.ph_myd02);
        manyiduText.setTextColor(getResources().getColor(R.color.colorAccent));

        headerLiuyanshu.setText("留言数");
        headerYihuifu.setText("好评数");
        headerHuifulv.setText("满意度");

        getLeaderboard();
    }

    /**
     * /V10/jdtt/huifulv                 //部门回复率
     * /V10/jdtt/manyilv                //部门留言满意度
     */
    private void getLeaderboard() {
        // Cancelling the old request keeps a late response from filling the list with the other
        // mode's data.
        if (leaderboardDisposable != null) {
            leaderboardDisposable.dispose();
        }
        // Clears the list so stale rows from the previous mode are not shown while loading.
        leaderBoardAdapter.setNewData(null);
        String url = currentType == TYPE_HUIFULV ? "http://api.example/V10/jdtt/huifulv" : "http://api.example/V10/jdtt/manyilv";
        OkGo.<BaseResponse<List<MsDeptSort>>>get(url)
                .cacheKey(url)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<BaseResponse<List<MsDeptSort>>>() {
                })
                .adapt(new ObservableBody<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<MsDeptSort>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        leaderboardDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<List<MsDeptSort>> listBaseResponse) {
                        if (listBaseResponse.status == 1) {
                            // The type is set before the data because setNewData rebinds the rows,
                            // which read the adapter's mode.
                            leaderBoardAdapter.setCurrentType(currentType);
                            leaderBoardAdapter.setNewData(listBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed load with no cache leaves the list
                        // empty.
                        e.printStackTrace();
                    }
                });
    }

}
