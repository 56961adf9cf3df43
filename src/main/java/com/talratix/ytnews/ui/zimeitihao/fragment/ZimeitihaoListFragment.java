/*
 * Shows a two-column list of channels loaded from a JSON endpoint, with a left column of groups
 * and a right column of channels, and lets a logged-in user follow or unfollow each channel. Every
 * onResume or pull-to-refresh calls loadGuanZhu, which rebuilds the group list and then chains
 * into loadUserGuanZhu to merge the user's followed channels into the shared
 * mNewsGuideGuanzhuJson. In mode 0 the right column shows the selected group's channels with their
 * follow state. In mode 1 the group column is hidden and only followed channels are listed.
 * addSubscribe changes one channel's follow state, then patches the adapter rows and the matching
 * local database record.
 */
package com.talratix.ytnews.ui.zimeitihao.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.base.BaseAdapter;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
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
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoDetailActivity;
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

public class ZimeitihaoListFragment extends AppFragment<AppActivity> {

    /**
     * The "mine" value becomes the mode read in initView, and news_json is the request string
     * handed to JYJsonApi on every reload.
     */
    public static ZimeitihaoListFragment newInstance(int mine,String newsJson) {
        ZimeitihaoListFragment fragment = new ZimeitihaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mine",mine);
        bundle.putString("news_json",newsJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView mGroupRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_zimeitilist;
    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.empty_view);
        // An absent argument gives mode 0, which replaces the field's initial value of 1 before
        // anything reads it.
        mode = getArguments().getInt("mine", 0);
        mGroupRecycler = findViewById(R.id.zimeiti_group_recycler);
        mRefreshLayout = findViewById(R.id.zimeiti_refresh);
        mRecycler = findViewById(R.id.zimeiti_recycler);
        mGroupAdapter = new ZimeitiGroupAdapter(getActivity());
        mGroupAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Only one group stays selected: all groups are cleared first, then the tapped one
                // is marked, so loadGuanZhu can restore exactly one selection after a reload.
                for (ZimeitiGroupAdapter.GroupBean groupBean : mGroupList) {
                    groupBean.setSelected(false);
                }
                mGroupList.get(position).setSelected(true);
                mGroupAdapter.notifyDataSetChanged();
                setRightListData(mGroupList.get(position).getGroupName());
            }
        });
        mZimeitiAdapter = new ZimeitiAdapter(getActivity());
        mZimeitiAdapter.setOnChildClickListener(R.id.item_zimeiti_checklayout, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // The action flips the current state: a positive favDate means the channel is
                // followed, so action 0 unfollows it, and 0 or less gives action 1 to follow it.
                addSubscribe(String.valueOf(mZimeitiAdapter.getItem(position).getChannelId()), mZimeitiAdapter.getItem(position).getChannelName(), mZimeitiAdapter.getItem(position).getFavDate() > 0 ? 0 : 1);
            }
        });
        mZimeitiAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The group string comes from the most recent loadGuanZhu response, together with
                // the tapped channel's name and its two JSON URLs.
                ZimeitihaoDetailActivity.start(getActivity(),mNewsGuideGuanzhuJson.getGroup(), mZimeitiAdapter.getItem(position).getChannelName(), mZimeitiAdapter.getItem(position).getJsonUrl(), mZimeitiAdapter.getItem(position).getBodyJsonUrl());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh repeats the same load that onResume performs, and the spinner is
                // stopped in loadUserGuanZhu or in either onFail.
                loadGuanZhu(getArguments().getString("news_json"));
            }
        });
        // The list is loaded in one request with no paging, so load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mGroupRecycler.setAdapter(mGroupAdapter);
        mRecycler.setAdapter(mZimeitiAdapter);
        // On the first call mNewsGuideGuanzhuJson is still null, so this only sets the group
        // column's visibility, and the data arrives later from onResume.
        setMode(mode);
    }

    /**
     * Filters the full channel list by comparing each channel's description with groupName, so a
     * group is simply a distinct description value.
     */
    private void setRightListData(String groupName) {
        // The group count may have changed after a reload, so the column's visibility is rechecked
        // here.
        checkLeftShow();
        List<NewsNavJson> mSelectGroupList = new ArrayList<>();
        for (NewsNavJson mNewsNavJson : mNewsGuideGuanzhuJson.getChannelList()) {
            if (mNewsNavJson.getDescription().equals(groupName)) {
                mSelectGroupList.add(mNewsNavJson);
            }
        }
        // In mode 1 the right column belongs to loadUserGuanZhu's followed-channel list, so the
        // filtered group is computed but not shown.
        if (mode == 0) {
            mZimeitiAdapter.setData(mSelectGroupList);
            mEmptyView.setVisibility(mZimeitiAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    private ZimeitiAdapter mZimeitiAdapter;
    private ZimeitiGroupAdapter mGroupAdapter;
    /**
     * Built from the distinct channel descriptions, in the order each first appears, and kept in
     * sync with mGroupAdapter.
     */
    private List<ZimeitiGroupAdapter.GroupBean> mGroupList;
    /**
     * 0 is the grouped browse view and 1 is the followed-only view, set from arguments in initView
     * or from outside through setMode.
     */
    private int mode = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so follow changes made elsewhere, such as in the detail screen,
        // show up when the user returns.
        loadGuanZhu(getArguments().getString("news_json"));
    }

    /**
     * The latest server payload, whose channel objects are the same ones the adapter shows, so
     * setFavDate on them updates the rows directly.
     */
    private NewsGuideGuanzhuJson mNewsGuideGuanzhuJson;

    private void loadGuanZhu(String mNewsJson) {
        EasyHttp.get((AppActivity) getContext()).api(new JYJsonApi(mNewsJson))
                .request(new HttpCallback<JYHttpData<NewsGuideGuanzhuJson>>((AppActivity) getContext()) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideGuanzhuJson> data) {
                        if (data.getResult() != null && data.getResult().getData() != null) {
                            // The current selection is captured before the group list is replaced,
                            // so the same group stays highlighted after a refresh.
                            String mSelectGroupName = null;
                            if (mGroupList != null && mGroupList.size() > 0) {
                                for (ZimeitiGroupAdapter.GroupBean mGroupBean : mGroupList) {
                                    if (mGroupBean.isSelected()) {
                                        mSelectGroupName = mGroupBean.getGroupName();
                                        break;
                                    }
                                }
                            }
                            if (data.getResult().getData().getChannelList() != null) {
                                mNewsGuideGuanzhuJson = data.getResult().getData();
                                // Example: descriptions A, B, A, C give groups A, B, C, and with
                                // nothing selected before, A is marked selected below.
                                mGroupList = new ArrayList<>();
                                for (NewsNavJson mNewsNavJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                    boolean mExist = false;
                                    for (ZimeitiGroupAdapter.GroupBean mGroupBean : mGroupList) {
                                        if (mGroupBean.getGroupName().equals(mNewsNavJson.getDescription())) {
                                            mExist = true;
                                            break;
                                        }
                                    }
                                    if (!mExist) {
                                        // The selected flag is derived by comparing names with the
                                        // saved selection, which restores the highlight for the
                                        // group that still exists.
                                        mGroupList.add(new ZimeitiGroupAdapter.GroupBean(mNewsNavJson.getDescription(),
                                                mNewsNavJson.getDescription()
                                                        .equals(mSelectGroupName)));
                                    }
                                }
                                if (mGroupList.size() > 0) {
                                    // On the first load no group was selected, so the first group
                                    // is chosen and its channels fill the right column.
                                    if (mSelectGroupName == null) {
                                        mGroupList.get(0).setSelected(true);
                                        mSelectGroupName = mGroupList.get(0).getGroupName();
                                    }
                                    mGroupAdapter.setData(mGroupList);
                                    setRightListData(mSelectGroupName);
                                }
                                // Runs only when a channel list was returned, and it is this
                                // second request that ends the refresh animation on success.
                                loadUserGuanZhu(mNewsGuideGuanzhuJson.getGroup());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                    }
                });
    }

    /**
     * 登录后获取关注用户
     *
     * @param group
     */
    private void loadUserGuanZhu(String group) {
        // Guests have no follow data, so the refresh ends as a success with every favDate left as
        // the server sent it.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            mRefreshLayout.finishRefresh(true);
            return;
        }
        MySubscribeGroupApi mySubscribeGroupApi = new MySubscribeGroupApi();
        // A page size of 9999 is meant to return all followed channels of the group in one page.
        mySubscribeGroupApi.setPageSize(9999);
        mySubscribeGroupApi.setGroup(group);
        EasyHttp.post((AppActivity) getContext()).api(mySubscribeGroupApi)
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> data) {
                        if (data.getResult() != null && data.getResult().getData() != null && mNewsGuideGuanzhuJson != null) {
                            mRefreshLayout.finishRefresh(true);
                            // Each favDate is reset to 0 before matching, so a channel unfollowed
                            // since the last load appears unfollowed. Example: channels 1, 2, 3
                            // with user data for 2 leave only channel 2 with a positive favDate.
                            if (mode == 0) {
                                for (NewsNavJson mNewsNavJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                    mNewsNavJson.setFavDate(0);
                                    for (NewsNavJson mUserNewsNavJson : data.getResult().getData()) {
                                        if (mNewsNavJson.getChannelId() == mUserNewsNavJson.getChannelId()) {
                                            mNewsNavJson.setFavDate(mUserNewsNavJson.getFavDate());
                                        }
                                    }
                                }
                                // The adapter already holds these same objects from
                                // setRightListData, so a redraw is enough.
                                mZimeitiAdapter.notifyDataSetChanged();
                            } else {
                                // In mode 1 the list holds only matched channels from every group.
                                // With channels 1, 2, 3 and user data for 2, it holds just channel
                                // 2.
                                List<NewsNavJson> mSelectGroupList = new ArrayList<>();
                                for (NewsNavJson mNewsNavJson : mNewsGuideGuanzhuJson.getChannelList()) {
                                    mNewsNavJson.setFavDate(0);
                                    for (NewsNavJson mUserNewsNavJson : data.getResult().getData()) {
                                        if (mNewsNavJson.getChannelId() == mUserNewsNavJson.getChannelId()) {
                                            mNewsNavJson.setFavDate(mUserNewsNavJson.getFavDate());
                                            mSelectGroupList.add(mNewsNavJson);
                                        }
                                    }
                                }
                                mZimeitiAdapter.setData(mSelectGroupList);
                                mEmptyView.setVisibility(mZimeitiAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            // A response with a result but no data shows the server message, and
                            // the refresh is then marked failed.
                            if (data.getResult() != null) {
                                toast(data.getResult().getMsg());
                            }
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

    private void addSubscribe(String channelid, String channelname,int action) {
        if (!JDUCUserUtil.getInstance().isLogin()) {
            // Following needs an account, so a guest is sent to login and no request is made.
            JumpUtil.jumpToLogin((AppActivity) getActivity(),null);
            return;
        }
        // The server expects a JSON array of id strings, so one id such as 42 is wrapped as
        // ["42"].
        String channels = "[\"" + channelid + "\"]";
        SubscribeNewsNavApi newsNavApi = new SubscribeNewsNavApi();
        newsNavApi.setChannelIds(channels);
        newsNavApi.setAction(action);
        EasyHttp.post((AppActivity) getContext()).api(newsNavApi)
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>((AppActivity) getContext()) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> data) {
                        if (mZimeitiAdapter != null) {
                            try{
                                List<String> mGuanzhuIds;
                                try{
                                    // The same array is parsed back into a list of strings, so the
                                    // loop below works for any number of ids in that array.
                                    mGuanzhuIds = new Gson().fromJson(channels,new TypeToken<List<String>>() {

                                    }.getType());
                                    // Other screens are told that follow state changed, and the
                                    // points task for following is reported.
                                    EventBus.getDefault().post(new ChannelFavEvent());
                                    JFConstants.doTask((AppActivity) getActivity(), "GUAN_ZHU_LAN_MU_HAO", false, true, false, null);
                                }catch (Exception e){
                                    throw  e;
                                }
                                try {
                                    // A null id or name is sent as an empty string, and any
                                    // failure here is only logged, so the list update below still
                                    // runs.
                                    JSONObject object = new JSONObject();
                                    object.put("channelId", channelid == null ? "" : channelid);
                                    object.put("channelName", channelname == null ? "" : channelname);
                                    // Event code 16 with the first label marks a follow and 17
                                    // with the second marks an unfollow.
                                    STConstants.getInstance().submitEvent(action == 1 ? 16 : 17, action == 1 ? "关注号订阅" : "关注号取消订阅", getClass().getName(), object, null);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                for(int i=0;i<mGuanzhuIds.size();i++){
                                    // A non-numeric id throws here, and the outer catch then skips
                                    // the rest of the update, including the empty-view refresh.
                                    long mGuanzhuId = Long.parseLong(mGuanzhuIds.get(i));
                                    for (int j=0;j<mZimeitiAdapter.getCount();j++){
                                        if (mZimeitiAdapter.getItem(j).getChannelId() == mGuanzhuId){
                                            // A follow stores the server time from this response
                                            // as favDate, while an unfollow stores 0. This value
                                            // is what the child click handler tests to choose the
                                            // next action.
                                            mZimeitiAdapter.getItem(j).setFavDate(action == 1 ? data.getResult().getSysTime() : 0);
                                            mZimeitiAdapter.notifyItemChanged(j);
                                            // In the followed-only view an unfollowed channel no
                                            // longer belongs in the list, so its row is removed.
                                            if (mode == 1 && action == 0) {
                                                mZimeitiAdapter.removeItem(j);
                                            }
                                        }
                                    }

                                    // The locally stored copy is updated only if the channel is
                                    // already in the database, and no new record is created.
                                    GuanzhuChannelEntity mGuanzhuChannelEntity = GreenDBUtils.getInstance().queryGuanzhuChannel(mGuanzhuId);
                                    if (mGuanzhuChannelEntity != null) {
                                        mGuanzhuChannelEntity.setFavDate(action == 1 ? data.getResult().getSysTime() : 0);
                                        GreenDBUtils.getInstance().saveGuanzhu(mGuanzhuChannelEntity);
                                    }
                                }

                                // After removals in mode 1 the list may be empty, so the
                                // placeholder view is rechecked.
                                mEmptyView.setVisibility(mZimeitiAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                            }catch (Exception e){
                                e.printStackTrace();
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

    /**
     * Can be called from outside to switch views. Once data is loaded it fills the adapter with
     * every channel without filtering by group or follow state.
     */
    public void setMode(int mode) {
        this.mode = mode;
        checkLeftShow();
        if (mZimeitiAdapter != null && mNewsGuideGuanzhuJson != null) {
            mZimeitiAdapter.setData(mNewsGuideGuanzhuJson.getChannelList());
            mEmptyView.setVisibility(mZimeitiAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Mode 1 always hides the group column. Mode 0 shows it only when there are at least two
     * groups, because a single group needs no picker.
     */
    private void checkLeftShow() {
        if (mode == 1) {
            mGroupRecycler.setVisibility(View.GONE);
        } else {
            mGroupRecycler.setVisibility(mGroupList != null && mGroupList.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

}
