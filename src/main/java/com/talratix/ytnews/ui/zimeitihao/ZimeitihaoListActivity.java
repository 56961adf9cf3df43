/*
 * Shows a two-pane screen of channels loaded from the catalogue URL in the "news_json" extra: a
 * left list of groups and a right list of the channels in the selected group. loadGuanZhu fetches
 * the catalogue, rebuilds mGroupList (keeping the earlier selection) and fills the right list
 * through setRightListData. It then calls loadUserGuanZhu, which marks each channel's favDate from
 * the logged-in user's subscriptions and ends the pull-to-refresh. Typing in the search box
 * reloads after a one-second pause, and tapping a channel's check area calls addSubscribe.
 * addSubscribe toggles the subscription, then updates the shown item, the local database row and
 * listeners through ChannelFavEvent. mNewsGuideGuanzhuJson and mGroupList are replaced on every
 * load, and the click handlers read whatever the latest load left there.
 */
package com.talratix.ytnews.ui.zimeitihao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.MySubscribeGroupApi;
import com.talratix.ytnews.http.jyhttp.api.SubscribeNewsNavApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideGuanzhuJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.ui.jifen.JFConstants;
import com.talratix.ytnews.ui.zimeitihao.adapter.ZimeitiAdapter;
import com.talratix.ytnews.ui.zimeitihao.adapter.ZimeitiGroupAdapter;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.STConstants;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZimeitihaoListActivity extends AppActivity {

    /**
     * Puts the catalogue URL under "news_json", which the activity's reloads read back from its
     * own intent. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android
     * needs it to start an activity from them.
     */
    public static void start(Context context, String jsonUrl) {
        Intent intent = new Intent(context, ZimeitihaoListActivity.class);
        intent.putExtra("news_json", jsonUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mBackView;
    private TextView mNavRightView;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private RecyclerView mGroupRecycler;

    private EditText mSearchEdit;
    private ImageView mClearBtn;
    private String mKeyword;
    /**
     * Reloads the whole catalogue rather than just re-filtering, so the current mKeyword is
     * applied to both the group list and the subscription list. It is posted by the search
     * watcher.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadGuanZhu(getIntent().getStringExtra("news_json"));
        }
    };

    /**
     * Latest catalogue from loadGuanZhu. It is null until the first response that passes the null
     * checks, so the group, item and nav-right handlers depend on a completed load.
     */
    private NewsGuideGuanzhuJson mNewsGuideGuanzhuJson;
    /**
     * Index 0 is always "我的订阅". The rest are the distinct channel descriptions, in the order they
     * first appear in the catalogue.
     */
    private List<ZimeitiGroupAdapter.GroupBean> mGroupList;
    private ZimeitiGroupAdapter mGroupAdapter;
    private ZimeitiAdapter mZimeitiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_activity_zimeitilist;
    }

    @Override
    protected void initView() {
        mBackView = (ImageView) findViewById(R.id.nav_back);
        mNavRightView = (TextView) findViewById(R.id.nav_right);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.zimeiti_refresh);
        mRecycler = (RecyclerView) findViewById(R.id.zimeiti_recycler);
        mGroupRecycler = (RecyclerView) findViewById(R.id.zimeiti_group_recycler);

        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mClearBtn = (ImageView) findViewById(R.id.clear_btn);

        // Hidden at start. The onClick branch for it shows the full catalogue and hides it again.
        mNavRightView.setVisibility(View.GONE);
        setOnClickListener(mBackView, mNavRightView);

        mGroupAdapter = new ZimeitiGroupAdapter(getActivity());
        mGroupAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Keeps exactly one group selected: clear all flags, then mark the tapped one. The
                // right list is first refilled from the catalogue. The subscription request then
                // re-applies favDate, and for "我的订阅" it replaces the list.
                for (ZimeitiGroupAdapter.GroupBean bean : mGroupList) {
                    bean.setSelected(false);
                }
                mGroupList.get(position).setSelected(true);
                mGroupAdapter.notifyDataSetChanged();
                setRightListData(mGroupList.get(position).getGroupName());
                loadUserGuanZhu(mNewsGuideGuanzhuJson.getGroup());
            }
        });

        mZimeitiAdapter = new ZimeitiAdapter(this);
        mZimeitiAdapter.setOnChildClickListener(R.id.item_zimeiti_checklayout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // The action follows the current state: favDate > 0 means subscribed, so 0
                // (unsubscribe) is sent. Otherwise 1 (subscribe) is sent. Example: favDate 0 →
                // action 1.
                addSubscribe(String.valueOf(mZimeitiAdapter.getItem(position).getChannelId()),
                        mZimeitiAdapter.getItem(position).getChannelName(),
                        mZimeitiAdapter.getItem(position).getFavDate() > 0? 0 : 1);
            }
        });

        mZimeitiAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Opens the detail screen with the catalogue's group value plus the tapped
                // channel's name and its two JSON URLs.
                ZimeitihaoDetailActivity.start(ZimeitihaoListActivity.this,
                        mNewsGuideGuanzhuJson.getGroup(),
                        mZimeitiAdapter.getItem(position).getChannelName(),
                        mZimeitiAdapter.getItem(position).getJsonUrl(),
                        mZimeitiAdapter.getItem(position).getBodyJsonUrl());
            }
        });

        // Pull-to-refresh starts the same load chain. The spinner is stopped by loadUserGuanZhu or
        // by an onFail handler.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGuanZhu(getIntent().getStringExtra("news_json"));
            }
        });
        // The catalogue arrives in a single response, so there is no page to load more of.
        mRefreshLayout.setEnableLoadMore(false);
        mRecycler.setAdapter(mZimeitiAdapter);
        mGroupRecycler.setAdapter(mGroupAdapter);

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear button for empty text. mKeyword becomes "" rather than null, so
                // the filters' TextUtils.isEmpty checks treat both the same.
                mClearBtn.setVisibility(TextUtils.isEmpty(s)? View.GONE : View.VISIBLE);
                mKeyword = TextUtils.isEmpty(s)? "" : s.toString();
                // Debounce: each edit cancels the pending reload and schedules a new one. For
                // example, three letters typed 300 ms apart cause one reload, 1000 ms after the
                // third.
                removeCallbacks(runnable);
                postDelayed(runnable, 1000);
            }
        });

        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which clears mKeyword, hides this
                // button and schedules a reload.
                mSearchEdit.setText(null);
            }
        });
    }

    /**
     * Rebuilds the right list from channels whose description equals groupName. When mKeyword is
     * non-empty, it also keeps only channel names containing it (case-sensitive substring). The
     * adapter gets the catalogue's own NewsNavJson objects, so later in-place favDate changes show
     * up after a notify. A null groupName matches nothing and gives an empty list.
     */
    private void setRightListData(String groupName) {
        List<NewsNavJson> rightList = new ArrayList<>();
        for (NewsNavJson navJson : mNewsGuideGuanzhuJson.getChannelList()) {
            if (navJson.getDescription().equals(groupName)) {
                if (!TextUtils.isEmpty(mKeyword)) {
                    if (navJson.getChannelName().contains(mKeyword)) {
                        rightList.add(navJson);
                    }
                } else {
                    rightList.add(navJson);
                }
            }
        }
        mZimeitiAdapter.setData(rightList);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here, since initData is empty. Every return to the foreground
        // refetches, so subscription changes made elsewhere are picked up.
        loadGuanZhu(getIntent().getStringExtra("news_json"));
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            onBackPressed();
        } else if (v == mNavRightView) {
            // Blocks the switch while a reload is running, because mNewsGuideGuanzhuJson is about
            // to be replaced.
            if (mRefreshLayout.isRefreshing()) {
                toast("数据加载中...");
                return;
            }
            // Shows every catalogue channel, ignoring both the selected group and the keyword.
            mZimeitiAdapter.setData(mNewsGuideGuanzhuJson.getChannelList());
            mNavRightView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载自媒体关注
     */
    private void loadGuanZhu(String jsonUrl) {
        EasyHttp.get((AppActivity) getContext())
                .api(new JYJsonApi(jsonUrl))
                .request(new HttpCallback<JYHttpData<NewsGuideGuanzhuJson>>((AppActivity) getContext()) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideGuanzhuJson> result) {
                        // An incomplete response returns early and leaves the previous groups,
                        // list and catalogue in place.
                        if (result.getResult() == null || result.getResult().getData() == null || result.getResult().getData().getChannelList() == null) return;
                        // Records the selected group's name before mGroupList is replaced, so the
                        // same group stays selected after a reload.
                        String groupSelected = null;
                        if (mGroupList != null && mGroupList.size() > 0) {
                            for (ZimeitiGroupAdapter.GroupBean bean : mGroupList) {
                                if (bean.isSelected()) {
                                    groupSelected = bean.getGroupName();
                                    break;
                                }
                            }
                        }

                        mNewsGuideGuanzhuJson = result.getResult().getData();
                        // Deduplicates descriptions with a linear scan over the groups built so
                        // far. Example: descriptions A, B, A give [我的订阅, A, B], with "我的订阅" always
                        // first.
                        mGroupList = new ArrayList<>();
                        mGroupList.add(new ZimeitiGroupAdapter.GroupBean("我的订阅", "我的订阅".equals(groupSelected)));
                        if (mNewsGuideGuanzhuJson.getChannelList() != null) {
                            for (NewsNavJson navJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                boolean isRepeat = false;
                                for (ZimeitiGroupAdapter.GroupBean bean : mGroupList) {
                                    if (bean.getGroupName().equals(navJson.getDescription())){
                                        isRepeat = true;
                                        break;
                                    }
                                }
                                if (!isRepeat) {
                                    mGroupList.add(new ZimeitiGroupAdapter.GroupBean(navJson.getDescription(), navJson.getDescription().equals(groupSelected)));
                                }
                            }
                        }

                        // Default when nothing was selected before: the first catalogue group at
                        // index 1 if one exists, otherwise "我的订阅".
                        if (mGroupList.size() > 1) {
                            if (groupSelected == null) {
                                mGroupList.get(1).setSelected(true);
                                groupSelected = mGroupList.get(1).getGroupName();
                            }
                        } else if (mGroupList.size() >= 0) {
                            if (groupSelected == null) {
                                mGroupList.get(0).setSelected(true);
                                groupSelected = mGroupList.get(0).getGroupName();
                            }
                        }
                        mGroupAdapter.setData(mGroupList);
                        setRightListData(groupSelected);
                        // Passes the catalogue's group value to the subscription request, which
                        // finishes the refresh.
                        loadUserGuanZhu(mNewsGuideGuanzhuJson.getGroup());
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        super.onFail(e);
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 加载用户订阅的自媒体
     *
     * @param group 自媒体组名称
     */
    private void loadUserGuanZhu(String group) {
        // Without a login there is no subscription data. The refresh ends as a success, and
        // favDate keeps the values the catalogue gave.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            mRefreshLayout.finishRefresh(true);
            return;
        }
        // A page size of 9999 fetches all of the group's subscriptions in one request, so the
        // matching below sees them all.
        EasyHttp.post((AppActivity) getContext())
                .api(new MySubscribeGroupApi()
                .setPageSize(9999)
                .setGroup(group))
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null && mNewsGuideGuanzhuJson != null) {
                            mRefreshLayout.finishRefresh(true);

                            // "我的订阅" lists only subscribed channels, in catalogue order, filtered
                            // by mKeyword. Every channel's favDate is reset to 0 before matching,
                            // so channels no longer subscribed lose their old date.
                            if (mGroupAdapter.getSelectedGroup().equals("我的订阅")) {
                                List<NewsNavJson> channelList = new ArrayList<>();
                                for (NewsNavJson navJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                    navJson.setFavDate(0);
                                    for (NewsNavJson userNavJson : result.getResult().getData()) {
                                        if (navJson.getChannelId() == userNavJson.getChannelId()) {
                                            navJson.setFavDate(userNavJson.getFavDate());

                                            if (TextUtils.isEmpty(mKeyword)) {
                                                channelList.add(navJson);
                                            } else if (navJson.getChannelName().contains(mKeyword)){
                                                channelList.add(navJson);
                                            }
                                        }
                                    }
                                }
                                mZimeitiAdapter.setData(channelList);
                            } else {
                                // Other groups keep the list set by setRightListData. favDate is
                                // updated on the same shared objects, so notifyDataSetChanged is
                                // enough to redraw the check states.
                                for (NewsNavJson navJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                    navJson.setFavDate(0);
                                    for (NewsNavJson userNavJson : result.getResult().getData()) {
                                        if (navJson.getChannelId() == userNavJson.getChannelId()) {
                                            navJson.setFavDate(userNavJson.getFavDate());
                                        }
                                    }
                                }
                                mZimeitiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Shows the server's message when a result object exists, and ends the
                            // refresh as failed.
                            if (result.getResult() != null) toast(result.getResult().getMsg());
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        super.onFail(e);
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 关注/取消关注
     *
     * @param channelid     频道ID
     * @param channelname   频道名称
     * @param action        1 关注，0 取消关注
     */
    private void addSubscribe(String channelid, String channelname, int action) {
        // Subscribing needs a login, so the user is sent to the login screen and no request is
        // made.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            JumpUtil.jumpToLogin(this, null);
            return;
        }

        // The API takes a JSON array string of IDs. Here it holds one ID, e.g. "123" becomes
        // ["123"].
        String channels = "[\"" + channelid + "\"]";
        EasyHttp.post((AppActivity) getContext())
                .api(new SubscribeNewsNavApi()
                .setChannelIds(channels)
                .setAction(action))
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> result) {
                        if (mZimeitiAdapter == null) {
                            return;
                        }

                        try {
                            // Parses the same array back into a list to walk the IDs. A
                            // non-numeric ID makes parseLong throw, and the outer catch only logs
                            // it.
                            List<String> list = new Gson().fromJson(channels, new TypeToken<List<String>>(){}.getType());
                            // Reports the "GUAN_ZHU_LAN_MU_HAO" task to the points system after
                            // every successful toggle, whether it was a subscribe or an
                            // unsubscribe.
                            JFConstants.doTask(ZimeitihaoListActivity.this,
                                    "GUAN_ZHU_LAN_MU_HAO", false, true, false,
                                    null);
                            try {
                                JSONObject contentObj = new JSONObject();
                                // Event code 16 is sent for subscribe and 17 for unsubscribe, with
                                // the channel ID and name, using "" for null. Its own try/catch
                                // keeps an analytics failure from stopping the updates below.
                                contentObj.put("channelId", channelid == null ? "" : channelid);
                                contentObj.put("channelName", channelname == null ? "" : channelname);
                                String eventContent = action == 1 ? "关注号订阅" : "关注号取消订阅";
                                STConstants.getInstance().submitEvent(action == 1 ? 16 : 17, eventContent, getClass().getName(), contentObj, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < list.size(); i++) {
                                long id = Long.parseLong(list.get(i));
                                for (int j = 0; j < mZimeitiAdapter.getCount(); j++) {
                                    if (mZimeitiAdapter.getItem(j).getChannelId() == id) {
                                        // Subscribing stores the server's sysTime as favDate, and
                                        // unsubscribing stores 0. favDate > 0 is the test the
                                        // check click uses to decide the next action.
                                        mZimeitiAdapter.getItem(j).setFavDate(action == 1? result.getResult().getSysTime() : 0);
                                        mZimeitiAdapter.notifyItemChanged(j);

                                        // In "我的订阅" an unsubscribed channel is removed from the
                                        // shown list, since that group lists only subscribed
                                        // channels.
                                        if (mGroupAdapter.getSelectedGroup().equals("我的订阅") && action == 0) {
                                            mZimeitiAdapter.removeItem(j);
                                        }
                                    }
                                }

                                // Mirrors the new favDate into the local GuanzhuChannelEntity,
                                // only when a row for this ID already exists.
                                GuanzhuChannelEntity entity = GreenDBUtils.getInstance().queryGuanzhuChannel(id);
                                if (entity != null) {
                                    entity.setFavDate(action == 1? result.getResult().getSysTime() : 0);
                                    GreenDBUtils.getInstance().saveGuanzhu(entity);
                                }
                            }
                            // Tells other EventBus subscribers that a channel's subscription
                            // changed.
                            EventBus.getDefault().post(new ChannelFavEvent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        e.printStackTrace();
                    }
                });
    }
}
