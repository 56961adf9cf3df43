/*
 * Shows a ranking list that switches between two modes, reply rate and satisfaction, using two
 * tab-like buttons. Each select method records the mode, highlights its own button with a
 * theme-dependent icon and the primary color, and greys the other button. It then relabels the
 * three column headers, points the RecyclerView at that mode's adapter and requests fresh data.
 * initData() starts in reply-rate mode.
 */
package com.talratix.ytnews.ui.livehood.talratix;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.http.jdhttp.api.HuifulvApi;
import com.talratix.ytnews.http.jdhttp.api.ManyiduApi;
import com.talratix.ytnews.http.jdhttp.model.JDMSHttpData;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.livehood.talratix.adapter.HuifulvAdapter;
import com.talratix.ytnews.ui.livehood.talratix.adapter.ManyiduAdapter;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.ThemeColorUtil;

import java.util.List;

import okhttp3.Call;

public class LeaderBoardFragment extends AppFragment<HomeActivity> {
    /**
     * Values stored in currentType for the two modes.
     */
    public final static int TYPE_HUIFULV = 0;
    public final static int TYPE_MANYIDU = 1;

    LinearLayout huifulv;
    ImageView huifulvImg;
    TextView huifulvText;
    LinearLayout manyidu;
    ImageView manyiduImg;
    TextView manyiduText;


    TextView headerHuifulv;
    TextView headerLiuyanshu;
    TextView headerYihuifu;

    RecyclerView leaderboardRecycler;

    HuifulvAdapter mHuifulvAdapter;
    ManyiduAdapter mManyiduAdapter;

    int currentType = TYPE_HUIFULV;   //0 回复率  1 满意度

    public static LeaderBoardFragment newInstance() {
        Bundle args = new Bundle();

        LeaderBoardFragment fragment = new LeaderBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        huifulv = findViewById(R.id.huifulv);
        huifulvImg = findViewById(R.id.huifulv_img);
        huifulvText = findViewById(R.id.huifulv_text);
        manyidu = findViewById(R.id.manyidu);
        manyiduImg = findViewById(R.id.manyidu_img);
        manyiduText = findViewById(R.id.manyidu_text);

        headerHuifulv = findViewById(R.id.header_huifulv);
        headerLiuyanshu = findViewById(R.id.header_liuyanshu);
        headerYihuifu = findViewById(R.id.header_yihuifu);

        leaderboardRecycler = findViewById(R.id.leaderboard_recycler);

        // Both adapters are created once and kept. Choosing a mode only swaps which adapter the
        // recycler shows, so each adapter keeps its last rows across switches.
        mHuifulvAdapter = new HuifulvAdapter(getActivity());
        mManyiduAdapter = new ManyiduAdapter(getActivity());

        leaderboardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        huifulv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHuifulv();
            }
        });

        manyidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectManyidu();
            }
        });

    }

    @Override
    protected void initData() {
        // Reply-rate mode is the default on first load, and selecting it also sends its first
        // request.
        selectHuifulv();
    }

    private void selectHuifulv() {
        currentType = TYPE_HUIFULV;
        // Theme 1 gets the red selected icon. Theme 0 and any other value use the default selected
        // icon.
        switch (AppConfigUtil.getInstance().getAppTheme()) {
            case 0:
                huifulvImg.setImageResource(R.mipmap.huifu_s);
                break;
            case 1:
                huifulvImg.setImageResource(R.mipmap.huifu_red_s);
                break;
            default:
                huifulvImg.setImageResource(R.mipmap.huifu_s);
                break;
        }

        huifulvText.setTextColor(ThemeColorUtil.getColor(getActivity(), R.attr.colorPrimary));
        // The other button is reset to its unselected icon and hint color, so only one mode looks
        // selected at a time.
        manyiduImg.setImageResource(R.mipmap.manyi);
        manyiduText.setTextColor(getResources().getColor(R.color.common_text_hint_color));

        // The first header stays the message count in both modes. The second shows replies here,
        // and the third names the ratio being ranked.
        headerLiuyanshu.setText("留言数");
        headerYihuifu.setText("已回复");
        headerHuifulv.setText("回复率");

        leaderboardRecycler.setAdapter(mHuifulvAdapter);

        loadHuifulvData();
    }

    private void selectManyidu() {
        currentType = TYPE_MANYIDU;
        // Uses the same theme rule as selectHuifulv(): theme 1 uses the red icon, and any other
        // value uses the default.
        switch (AppConfigUtil.getInstance().getAppTheme()) {
            case 0:
                manyiduImg.setImageResource(R.mipmap.manyi_s);
                break;
            case 1:
                manyiduImg.setImageResource(R.mipmap.manyi_red_s);
                break;
            default:
                manyiduImg.setImageResource(R.mipmap.manyi_s);
                break;
        }
        huifulvImg.setImageResource(R.mipmap.huifu);
        huifulvText.setTextColor(getResources().getColor(R.color.common_text_hint_color));
        manyiduText.setTextColor(ThemeColorUtil.getColor(getActivity(), R.attr.colorPrimary));

        headerLiuyanshu.setText("留言数");
        // In this mode the second column counts positive ratings instead of replies.
        headerYihuifu.setText("好评数");
        headerHuifulv.setText("满意度");

        leaderboardRecycler.setAdapter(mManyiduAdapter);

        // Every tap sends a new request, even when this mode is already selected.
        loadManyiduData();
    }

    /**
     * Each response only updates its own adapter. If the user switches modes before the request
     * returns, the late rows land in the adapter that is no longer shown.
     */
    private void loadHuifulvData() {
        EasyHttp.get(this)
                .api(new HuifulvApi())
                .request(new HttpCallback<JDMSHttpData<List<HuifulvApi.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDMSHttpData<List<HuifulvApi.Bean>> data) {
                        super.onSucceed(data);
                        mHuifulvAdapter.setData(data.getData());
                    }


                });
    }

    private void loadManyiduData() {
        EasyHttp.get(this)
                .api(new ManyiduApi())
                .request(new HttpCallback<JDMSHttpData<List<ManyiduApi.Bean>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JDMSHttpData<List<ManyiduApi.Bean>> data) {
                        super.onSucceed(data);
                        mManyiduAdapter.setData(data.getData());
                    }


                });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_livehood_leaderboard;
    }
}
