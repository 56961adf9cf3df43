/*
 * Shows a feed of news from the channels a logged-in user follows within one group, or a prompt to
 * add some when the user is logged out or follows none. Loading starts in initData and again on
 * login and channel-follow events. Each followed channel's JSON is fetched, and once every request
 * has answered, successfully or not, the guides are flattened into single news items. These are
 * sorted newest first, each is preceded by a channel header row, and the result is handed to
 * NewsAdapter. A round counter drops replies from earlier loads, and fav or praise events update
 * matching rows in place.
 */
package com.talratix.ytnews.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.shape.view.ShapeTextView;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.TitleBarFragment;
import com.talratix.ytnews.event.ChannelFavEvent;
import com.talratix.ytnews.event.LoginEvent;
import com.talratix.ytnews.event.NewsOptionEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsListItemJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsWrapModel;
import com.talratix.ytnews.ui.news.adapter.NewsAdapter;
import com.talratix.ytnews.ui.zimeitihao.ZimeitihaoListActivity;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.JumpUtil;
import com.talratix.ytnews.util.NewsTypeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NewsGuanzhuMineFragment extends TitleBarFragment<AppActivity> {

    private RecyclerView mRecyclerView;

    private NewsAdapter mNewsAdapter;

    /**
     * Packs the group id and group JSON under the keys that initView reads back. The JSON is later
     * passed to ZimeitihaoListActivity.
     */
    public static NewsGuanzhuMineFragment newInstance(String groupId, String groupJson) {
        Bundle args = new Bundle();
        args.putString("group_id",groupId);
        args.putString("group_json",groupJson);
        NewsGuanzhuMineFragment fragment = new NewsGuanzhuMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String mGroupId;
    private String mGroupJson;
    private boolean channelFavEventRegisted = false;
    private ShapeTextView mAddFavButton;
    private LinearLayout mAddFavLayout;
    private RecyclerView.OnChildAttachStateChangeListener mVideoDetachListener;
    /**
     * Incremented at the start of every load. Each request captures this value, and its callback
     * returns early if a newer load has begun since.
     */
    private int mLoadRound = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.jd_fragment_guanzhu_mine;
    }
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // getArguments() is used without a null check, so the fragment is expected to be built
        // through newInstance.
        mGroupId = getArguments().getString("group_id");
        mGroupJson = getArguments().getString("group_json");

        // Created here rather than at declaration, so initView must run before initData starts a
        // load that clears and fills this list.
        mUserGuanzhuGuideList = new ArrayList<>();
        mAddFavButton = findViewById(R.id.add_fav_button);
        mAddFavLayout = findViewById(R.id.no_fav_layout);
        mRecyclerView = findViewById(R.id.news_recycler);
        mNewsAdapter = new NewsAdapter(getContext());
        mRecyclerView.setAdapter(mNewsAdapter);
        mAddFavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login, and the list refreshes afterward through
                // onLoginEvent.
                if(!JDUCUserUtil.getInstance().isLogin()){
                    JumpUtil.jumpToLogin(getAttachActivity(),null);
                }else{
                    ZimeitihaoListActivity.start(getContext(),mGroupJson);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOptionEvent(NewsOptionEvent event) {
        // Events are ignored while the fragment is hidden or is not the user-visible page, so its
        // rows keep their old state until the next reload.
        if (!isVisible() || !getUserVisibleHint()) {
            return;
        }
        if (!TextUtils.isEmpty(event.getType()) && !TextUtils.isEmpty(event.getNewsId())) {
            if (event.getType().equals("fav")) {
                // Item rows (type 5) hold one news item and are matched directly, while guide rows
                // (type 1) are searched through their news list. A match in an item row breaks the
                // outer loop, but a match inside a guide only breaks the inner loop, so later rows
                // are still scanned.
                for (NewsWrapModel model : mNewsAdapter.getData()) {
                    if(model.getModelType()==5 &&
                            model.getNewsItemJson()!=null){
                        if( model.getNewsItemJson().getNewsId().equals(event.getNewsId())){
                            model.getNewsItemJson().setFavState(event.getAction());
                            mNewsAdapter.notifyItemChanged( mNewsAdapter.getData().indexOf(model));
                            break;
                        }
                    }
                    if(model.getModelType()==1 &&
                            model.getGuideJson().getNewsList()!=null && model.getGuideJson().getNewsList().size()>0){
                        for (NewsListItemJson item : model.getGuideJson().getNewsList()) {
                            if( item.getNewsId().equals(event.getNewsId())){
                                item.setFavState(event.getAction());
                                mNewsAdapter.notifyItemChanged( mNewsAdapter.getData().indexOf(model));
                                break;
                            }
                        }
                    }
                }

            }else if(event.getType().equals("praise")){
                // Same walk as the fav branch, but it updates the praise state instead of the fav
                // state.
                for (NewsWrapModel model : mNewsAdapter.getData()) {
                    if(model.getModelType()==5 && model.getNewsItemJson()!=null ){
                        if( model.getNewsItemJson().getNewsId().equals(event.getNewsId())){
                            model.getNewsItemJson().setZanState(event.getAction());
                            mNewsAdapter.notifyItemChanged(mNewsAdapter.getData().indexOf(model));
                            break;
                        }
                    }
                    if(model.getModelType()==1 &&
                            model.getGuideJson().getNewsList()!=null && model.getGuideJson().getNewsList().size()>0){
                        for (NewsListItemJson item : model.getGuideJson().getNewsList()) {
                            if( item.getNewsId().equals(event.getNewsId())){
                                item.setZanState(event.getAction());
                                mNewsAdapter.notifyItemChanged( mNewsAdapter.getData().indexOf(model));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Refreshes the stored follow groups first, so the reload below reads the logged-in user's
        // channels. If that refresh fails, nothing is reloaded.
        GreenDBUtils.getInstance().loadGuanZhu((AppActivity) getActivity(), "https://news-app.example/cms_mob/v200/cms_chan/groups/000000000047.json",new GreenDBUtils.OnGetGuanZhuZu(){

            @Override
            public void onSuccess() {
                loadUserGuanZhu(mGroupId);
            }

            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Runs once per load, after the last channel reply. Every model from expandNewsList is an item
     * row, so the comparator can read getNewsItemJson without a guide check.
     */
    private void initRecyclerView() {
        List<NewsWrapModel> fullList = new ArrayList<>();

        for (NewsGuideJson guide : mUserGuanzhuGuideList) {
               List<NewsWrapModel> wrapNewsModelList = expandNewsList(guide);
               fullList.addAll(wrapNewsModelList);
        }
        //发表时间排序
        Collections.sort(fullList, new Comparator<NewsWrapModel>() {
            @Override
            public int compare(NewsWrapModel o1, NewsWrapModel o2) {
                // Sorts newest first. With pubDate 100 for o1 and 200 for o2, the difference is
                // 100, the result is 1, and o2 is placed ahead of o1. Equal dates give 0 and keep
                // their order, since Collections.sort is stable.
                return ((o2.getNewsItemJson().getPubDate()-o1.getNewsItemJson().getPubDate())==0 ? 0 :(o2.getNewsItemJson().getPubDate()-o1.getNewsItemJson().getPubDate()>0)?1:-1);
            }
        });

        List<NewsWrapModel> tempList =new ArrayList<>() ;
        for (NewsWrapModel model : fullList) {
            // Every item gets its own header row carrying its channel id, so a list of 3 items
            // becomes 6 rows before filtering.
            NewsGuideJson headerGuide=new NewsGuideJson();
            headerGuide.setTemplateType("app_block.app_custom");
            headerGuide.setTemplate("sys.block.app_custom_guanzhu_header");
            headerGuide.setGuanzhuChannelid(model.getNewsItemJson().getChannelId());
            tempList.add(new NewsWrapModel(1,headerGuide,null));
            tempList.add(model);
        }
        List<NewsWrapModel> finalList=new ArrayList<>();
        for (NewsWrapModel tempModel:tempList){
            // Item rows always pass, and short-circuiting means their guide is never read. Header
            // rows carry no news list and do not match the last template pair, so they stay only
            // if NewsTypeUtil.isNavGuide accepts their template type.
            if (
                    tempModel.getModelType() == 5 ||
                            NewsTypeUtil.isNavGuide(tempModel.getGuideJson().getTemplateType()) ||
                            (tempModel.getModelType() == 1 &&
                                    !NewsTypeUtil.isNavGuide(tempModel.getGuideJson().getTemplateType()) &&
                                    tempModel.getGuideJson().getNewsList() != null && !tempModel.getGuideJson().getNewsList().isEmpty()
                            ) ||
                            (tempModel.getModelType() == 1 &&
                                    tempModel.getGuideJson().getTemplateType().equals("app_block.other.original.jyh_guanzhu")&&
                                    tempModel.getGuideJson().getTemplate().equals("sys.block.jyh_guanzhu_nankai")
                            )
            ) {
                finalList.add(tempModel);
            }
        }


        mNewsAdapter.setData(finalList);

        // Replaces the listener on each rebuild. When a row holding the video that is currently
        // playing leaves the window, all videos are released, except while that player is in
        // fullscreen.
        if (mVideoDetachListener != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mVideoDetachListener);
        }
        mVideoDetachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video view return null here and are skipped.
                Jzvd videoView= view.findViewById(R.id.item_news_video);
                if (videoView!=null){
                    if (Jzvd.CURRENT_JZVD != null && videoView !=null && videoView.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD!=null&&Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }

            }
        };
        mRecyclerView.addOnChildAttachStateChangeListener(mVideoDetachListener);
    }

    /**
     * Returns one type-5 item row per news entry of the guide, in the guide's order.
     */
    private List<NewsWrapModel> expandNewsList(NewsGuideJson guide) {
        List<NewsWrapModel> ret = new ArrayList<>();
        // Items from the big video template are restyled as big live images; all other guides keep
        // their item style. A guide without a news list adds nothing.
        if (guide.getNewsList() == null) {
            return ret;
        }
        if(guide.getTemplateType().equals("app_block.news") && guide.getTemplate().equals("sys.block.news_big_video")){
            List<NewsListItemJson> newsList=guide.getNewsList();
            for (NewsListItemJson item : newsList) {
                item.setListStyle("sys.block.news_live_big_image");
                ret.add(new NewsWrapModel(5,null,item));
            }
        }else {
            List<NewsListItemJson> newsList=guide.getNewsList();
            for (NewsListItemJson item : newsList) {
                ret.add(new NewsWrapModel(5,null,item));
            }
        }
        return ret;
    }
    /**
     * Guides gathered from all channel replies of the current load. It is cleared at the start of
     * each load and read by initRecyclerView.
     */
    private List<NewsGuideJson> mUserGuanzhuGuideList;
    @Override
    protected void initData() {

        loadUserGuanZhu(mGroupId);
    }


    /**
     * Counts replies for the current round, successes and failures alike. It is compared against
     * the channel count to decide when the list is built.
     */
    private int loadedGuanzhuCount = 0;

    private void loadUserGuanZhu(String groupId) {
        mLoadRound++;
        final int round = mLoadRound;
        // The empty prompt is shown when the user is logged out or the group has no followed
        // channels, and in that case no requests are sent.
        if (!JDUCUserUtil.getInstance().isLogin() || GreenDBUtils.getInstance().queryUserGuanzhuChannels(mGroupId).size() == 0) {
            mAddFavLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            return;
        } else {
            mAddFavLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        //　清空之前所有条目 ，开始重新加载
        loadedGuanzhuCount = 0;
        mUserGuanzhuGuideList.clear();
        // Clearing the adapter empties the list while the new replies are pending.
        mNewsAdapter.setData(null);
        List<GuanzhuChannelEntity> userGuanzhuChannel =
                GreenDBUtils.getInstance().queryUserGuanzhuChannels(groupId);

        if (userGuanzhuChannel != null && userGuanzhuChannel.size() > 0) {
            for (GuanzhuChannelEntity entity : userGuanzhuChannel) {
                String jsonUrl = entity.getBodyJsonUrl();
                GetRequest request = EasyHttp.get(this);
                request
                        .api(new JYJsonApi(jsonUrl))
                        .request(new HttpCallback<JYHttpData<List<NewsGuideJson>>>(this) {
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onSucceed(JYHttpData<List<NewsGuideJson>> data) {
                                if (round != mLoadRound) {
                                    return;
                                }
                                loadedGuanzhuCount++;
                                if (data.getResult() != null && data.getResult().getData() != null && data.getResult().getData().size() > 0) {
                                    for(NewsGuideJson json:data.getResult().getData()){
                                        // Each guide is cut to its first 10 news items, so a guide
                                        // of 25 keeps items 0 to 9.
                                        if(json.getNewsList()!=null && json.getNewsList().size()>10){
                                            json.setNewsList(json.getNewsList().subList(0,10));
                                        }
                                    }
                                    mUserGuanzhuGuideList.addAll(data.getResult().getData());
                                }
                                if (isGuanzhuAllLoaded()) {
                                    initRecyclerView();
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // A failed channel still counts as answered, so one failing
                                // request does not stop the list from being built from the others.
                                e.printStackTrace();
                                if (round != mLoadRound) {
                                    return;
                                }
                                loadedGuanzhuCount++;
                                if (isGuanzhuAllLoaded()) {
                                    initRecyclerView();
                                }
                            }

                        });
            }
        }
    }

    private boolean isGuanzhuAllLoaded() {
        // Queries the database on each call rather than using a count fixed at load start. With 3
        // followed channels, the list is built when the third reply of the round arrives.
        int totalGuanzhuCount = GreenDBUtils.getInstance().queryUserGuanzhuChannels(mGroupId).size();
        return totalGuanzhuCount == loadedGuanzhuCount;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelFavChanged(ChannelFavEvent event) {
        // Any follow change restarts the load, which bumps the round and discards replies still in
        // flight.
        loadUserGuanZhu(mGroupId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so no events reach this fragment after its
        // view is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
