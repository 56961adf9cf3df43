/*
 * Stores and reads the app's local SQLite data through greenDAO: news and service channel lists,
 * per-user news actions, search history, followed channels, points and weekly sign-in records,
 * main-screen display markers, bus line favourites, service app authorisations and request
 * records. One shared instance comes from getInstance and keeps a single open helper for the named
 * database. Every method wraps that helper's database in a new DaoMaster and DaoSession, so no
 * greenDAO entity cache carries over between calls. Default channel rows are written only when
 * their table is empty. Followed channels are synced in two network steps: the group's channel
 * list is saved with a zero follow date, then, for a logged-in user, their subscriptions fill in
 * the real dates before the callback fires.
 */
package com.talratix.ytnews.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppApplication;
import com.talratix.ytnews.bus.DBHelper;
import com.talratix.ytnews.greendao.entity.BusLineFav;
import com.talratix.ytnews.greendao.entity.BusLineFavDao;
import com.talratix.ytnews.greendao.entity.DaoMaster;
import com.talratix.ytnews.greendao.entity.DaoSession;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntity;
import com.talratix.ytnews.greendao.entity.GuanzhuChannelEntityDao;
import com.talratix.ytnews.greendao.entity.HomeCenterDisplayEntity;
import com.talratix.ytnews.greendao.entity.HomeCenterDisplayEntityDao;
import com.talratix.ytnews.greendao.entity.JiFenRecordEntity;
import com.talratix.ytnews.greendao.entity.JiFenRecordEntityDao;
import com.talratix.ytnews.greendao.entity.MinShengChannelEntity;
import com.talratix.ytnews.greendao.entity.MinShengChannelEntityDao;
import com.talratix.ytnews.greendao.entity.NewsChannelEntity;
import com.talratix.ytnews.greendao.entity.NewsChannelEntityDao;
import com.talratix.ytnews.greendao.entity.NewsOptionEntity;
import com.talratix.ytnews.greendao.entity.NewsOptionEntityDao;
import com.talratix.ytnews.greendao.entity.STEntity;
import com.talratix.ytnews.greendao.entity.STEntityDao;
import com.talratix.ytnews.greendao.entity.SearchRecordEntity;
import com.talratix.ytnews.greendao.entity.SearchRecordEntityDao;
import com.talratix.ytnews.greendao.entity.ServiceAppAuthRecordEntity;
import com.talratix.ytnews.greendao.entity.ServiceAppAuthRecordEntityDao;
import com.talratix.ytnews.greendao.entity.ServiceNewsChannelEntity;
import com.talratix.ytnews.greendao.entity.ServiceNewsChannelEntityDao;
import com.talratix.ytnews.greendao.entity.WeekSignEntity;
import com.talratix.ytnews.greendao.entity.WeekSignEntityDao;
import com.talratix.ytnews.http.jyhttp.api.JYJsonApi;
import com.talratix.ytnews.http.jyhttp.api.MySubscribeGroupApi;
import com.talratix.ytnews.http.jyhttp.model.JYHttpData;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsGuideGuanzhuJson;
import com.talratix.ytnews.http.jyhttp.model.newsjson.NewsNavJson;
import com.talratix.ytnews.util.JDUCUserUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 本类使用方法: GreenDBUtils.getInstance() 创建
 */
public class GreenDBUtils {

    /**
     * 网络获取关注列表回调
     */
    public interface OnGetGuanZhuZu {
        /**
         * Called when the channel list was saved and either the user is not logged in or the
         * subscription request succeeded, even if that request returned no data.
         */
        void onSuccess();
        /**
         * Called when the channel list request fails or returns no result or data, or when the
         * subscription request fails.
         */
        void onFail();
    }

    /**
     * File name given to the open helper; every instance opens this same database.
     */
    private static final String dbName = "ytrm_db";
    /**
     * Application context taken from AppApplication, so the shared instance holds no activity.
     */
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile GreenDBUtils db;
    /**
     * Created in the constructor; both database getters rebuild it with the same context and name
     * if it is null.
     */
    private GreenDBOpenHelper openHelper;

    /**
     * Lazily creates the shared instance; AppApplication must already be set up, because the
     * constructor reads its application context.
     */
    public static GreenDBUtils getInstance() {
        // 初始化
        if (db == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (GreenDBUtils.class) {
                if (db == null) {
                    db = new GreenDBUtils();
                }
            }
        }
        return db;
    }

    /**
     * Public, so direct construction bypasses the shared instance and creates a second open helper
     * on the same database file.
     */
    public GreenDBUtils() {
        this.context = AppApplication.getInstance().getApplicationContext();
        openHelper = new GreenDBOpenHelper(context, dbName);
    }


    /**
     * 获取可读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        // Rebuilds the helper if needed before asking it for a database.
        if (openHelper == null) {
            openHelper = new GreenDBOpenHelper(context, dbName);
        }
        return openHelper.getReadableDatabase();
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        // Same null guard as getReadableDatabase, returning the helper's writable database.
        if (openHelper == null) {
            openHelper = new GreenDBOpenHelper(context, dbName);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * 往数据库中加入默认的 频道数据
     */
    public void initDefaultChannels() {
        // Seeds the news channel table only when the query returns nothing, so stored channels are
        // never overwritten here.
        List<NewsChannelEntity> channels = queryAllChannels();
        if (channels == null || channels.size() == 0) {
            // Sort values fall by one from 999999. Because queryAllChannels orders by Sort
            // descending, the channels come back in the order they are added below.
            NewsChannelEntity channel_ts = new NewsChannelEntity(3001001000000000L, "头条", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/001/000/000/000003001001000000000_f91e4b97.json", 1, 1, 999999, 1, 1, "page", "", 0L);
            NewsChannelEntity channel_ts2 = new NewsChannelEntity(3001002000000000L, "烟台", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/002/000/000/000003001002000000000_968cfad4.json", 1, 1, 999998, 0, 1, "page", "", 0L);
            NewsChannelEntity channel_ts3 = new NewsChannelEntity(3001003000000000L, "关注", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/003/000/000/000003001003000000000_1b3744b8.json", 1, 1, 999997, 0, 1, "page", "", 0L);
            NewsChannelEntity channel_ts4 = new NewsChannelEntity(3001004000000000L, "微视", "https://api.channel.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json", 1, 1, 999996, 0, 1, "outer", "ytrm://video_list?guideId=100005204&jsonurl=https://api.channel.example/cms_mob/v200/cms_chan/news/000003/002/001/000/000/000003002001000000000_95651d63.json", 0L);
            NewsChannelEntity channel_ts5 = new NewsChannelEntity(3001005000000000L, "直播", "https://api.channel.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json", 1, 1, 999995, 0, 1, "outer", "ytrm://live_list?guideId=100005200&jsonurl=https://api.channel.example/cms_mob/v200/cms_chan/news/000003/002/002/000/000/000003002002000000000_bedc4304.json", 0L);
            NewsChannelEntity channel_ts6 = new NewsChannelEntity(3001006000000000L, "青绿烟台", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/006/000/000/000003001006000000000_12bdc03d.json", 1, 1, 999994, 0, 1, "page", "", 0L);
            NewsChannelEntity channel_ts7 = new NewsChannelEntity(3001007000000000L, "专题", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/007/000/000/000003001007000000000_bb07a175.json", 1, 1, 999993, 0, 1, "page", "", 0L);
            NewsChannelEntity channel_ts8 = new NewsChannelEntity(3001008000000000L, "e家号", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/001/008/000/000/000003001008000000000_0bacd936.json", 1, 1, 999992, 0, 1,
                "page", "", 0L);
            // The defaults are appended to the list the query returned and saved in one batch.
            channels.add(channel_ts);
            channels.add(channel_ts2);
            channels.add(channel_ts3);
            channels.add(channel_ts4);
            channels.add(channel_ts5);
            channels.add(channel_ts6);
            channels.add(channel_ts7);
            channels.add(channel_ts8);

            // Goes through insertOrReplaceInTx, so all eight rows are written in one transaction.
            saveChannels(channels);
        }
    }

    public void initServiceDefaultChannels() {
        // Same seeding rule as initDefaultChannels, for the service channel table.
        List<ServiceNewsChannelEntity> channels = queryAllServiceChannels();
        if (channels == null || channels.size() == 0) {
            // Sort values again fall from 999999, so the descending-Sort query returns these six
            // in the order they are added.
            ServiceNewsChannelEntity channel_ts = new ServiceNewsChannelEntity(3004001000000000L, "本地热卖", "", 1, 1, 999999, 1, 1, "outer", "ytrm://shop_goods_list", 0L);
            ServiceNewsChannelEntity channel_ts2 = new ServiceNewsChannelEntity(3004002000000000L, "记者帮", "", 1, 1, 999998, 0, 1, "outer", "ytrm://boloudao_channel?class_id=49&type=5", 0L);
            ServiceNewsChannelEntity channel_ts3 = new ServiceNewsChannelEntity(3004013000000000L, "元气站", "", 1, 0, 999997, 0, 1, "outer", "ytrm://boloudao_channel?class_id=51", 0L);
            ServiceNewsChannelEntity channel_ts4 = new ServiceNewsChannelEntity(3004014000000000L, "少儿秀", "", 1, 0, 999996, 0, 1, "outer", "ytrm://boloudao_channel?class_id=52", 0L);
            ServiceNewsChannelEntity channel_ts5 = new ServiceNewsChannelEntity(3004015000000000L, "乐活汇", "", 1, 0, 999995, 0, 1, "outer", "ytrm://boloudao_channel?class_id=54", 0L);
            ServiceNewsChannelEntity channel_ts6 = new ServiceNewsChannelEntity(3004016000000000L, "村歌嘹亮", "", 1, 0, 999994, 0, 1, "outer", "ytrm://boloudao_channel?class_id=65", 0L);
            channels.add(channel_ts);
            channels.add(channel_ts2);
            channels.add(channel_ts3);
            channels.add(channel_ts4);
            channels.add(channel_ts5);
            channels.add(channel_ts6);

            // All six rows are written in one transaction.
            saveServiceChannels(channels);
        }
    }


    /**
     * 查询——所有的 新闻频道
     *
     * @return ChannelEntity的list集合
     */
    public List<NewsChannelEntity> queryAllChannels() {
        // Returns every news channel, with no status or show filter.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> queryBuilder = channelEntityDao.queryBuilder();
        // Highest Sort first. SQLite does not define the order of rows with equal Sort values.
        queryBuilder.orderDesc(NewsChannelEntityDao.Properties.Sort);
        List<NewsChannelEntity> series = queryBuilder.list();
        return series;
    }

    /**
     * 查询——所有的 服务频道
     *
     * @return ServiceNewsChannelEntity的list集合
     */
    public List<ServiceNewsChannelEntity> queryAllServiceChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        ServiceNewsChannelEntityDao channelEntityDao = session.getServiceNewsChannelEntityDao();
        QueryBuilder<ServiceNewsChannelEntity> queryBuilder = channelEntityDao.queryBuilder();
        queryBuilder.orderDesc(ServiceNewsChannelEntityDao.Properties.Sort);
        List<ServiceNewsChannelEntity> series = queryBuilder.list();
        return series;
    }

    /**
     * 清空所有频道
     */
    public void deleteAllLocalNewsChannels() {
        // Empties the news channel table. A later initDefaultChannels call sees it empty and
        // writes the defaults again.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        channelEntityDao.deleteAll();
    }

    /**
     * 清空所有服务频道
     */
    public void deleteAllServiceNewsChannels() {
        // Empties the service channel table. A later initServiceDefaultChannels call will seed it
        // again.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        ServiceNewsChannelEntityDao channelEntityDao = session.getServiceNewsChannelEntityDao();
        channelEntityDao.deleteAll();
    }

    /**
     * 查询——所有的开启的频道
     *
     * @return ChannelEntity的list集合
     */
    public List<NewsChannelEntity> queryEnableChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> queryBuilder = channelEntityDao.queryBuilder();
        // Only rows whose Status is exactly 1 are kept, whatever their Show or Istop values.
        queryBuilder.where(NewsChannelEntityDao.Properties.Status.eq(1));
        queryBuilder.orderDesc(NewsChannelEntityDao.Properties.Sort);
        List<NewsChannelEntity> channelEntities = queryBuilder.list();
        return channelEntities;
    }

    /**
     * 查询——所有显示并启用的频道，置顶的在前
     *
     * @return ChannelEntity的list集合
     */
    public List<NewsChannelEntity> queryShowChannels() {
        // Returns shown, enabled channels in two runs: Istop 1 first, then Istop 0, each ordered
        // by Sort descending. For example, a top channel with Sort 5 and normal channels with Sort
        // 9 and 3 come back as 5, 9, 3. Rows with any other Istop value are left out.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> queryBuilder = channelEntityDao.queryBuilder();
        //显示 并 启用的频道
        List<NewsChannelEntity> first = queryBuilder.where(NewsChannelEntityDao.Properties.Show.eq(1), NewsChannelEntityDao.Properties.Status.eq(1), NewsChannelEntityDao.Properties.Istop.eq(1)).orderDesc(NewsChannelEntityDao.Properties.Sort).list();

        // Uses a second, fresh query builder because the first already carries its where clauses.
        // Reusing it would add Istop = 0 on top of Istop = 1 and match nothing.
        NewsChannelEntityDao second_channelEntityDao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> second_queryBuilder = second_channelEntityDao.queryBuilder();
        List<NewsChannelEntity> second = second_queryBuilder.where(NewsChannelEntityDao.Properties.Show.eq(1), NewsChannelEntityDao.Properties.Status.eq(1), NewsChannelEntityDao.Properties.Istop.eq(0)).orderDesc(NewsChannelEntityDao.Properties.Sort).list();

        // Copies the first run into a new ArrayList so the second can be appended after it.
        List<NewsChannelEntity> result = new ArrayList<NewsChannelEntity>(first);
        result.addAll(second);
        return result;
    }

    /**
     * 查询——所有未显示的启用频道
     *
     * @return ChannelEntity的list集合
     */
    public List<NewsChannelEntity> queryNotShowChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> queryBuilder = channelEntityDao.queryBuilder();
        // Shown channels have Show 1 and are returned by queryShowChannels. This returns the
        // enabled channels whose Show is 0, ordered by Sort descending.
        queryBuilder.where(NewsChannelEntityDao.Properties.Show.eq(0), NewsChannelEntityDao.Properties.Status.eq(1));
        queryBuilder.orderDesc(NewsChannelEntityDao.Properties.Sort);
        return queryBuilder.list();
    }

    /**
     * 保存一定的集合数据
     * 多条插入或替换
     *
     * @param channels 频道 集合
     */
    public void saveChannels(List<NewsChannelEntity> channels) {
        // Rows whose key already exists are replaced and others are inserted, all in one
        // transaction.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        channelEntityDao.insertOrReplaceInTx(channels);
    }

    /**
     * 保存一定的集合数据
     * 多条插入或替换
     *
     * @param channels 频道 集合
     */
    public void saveServiceChannels(List<ServiceNewsChannelEntity> channels) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        ServiceNewsChannelEntityDao channelEntityDao = session.getServiceNewsChannelEntityDao();
        channelEntityDao.insertOrReplaceInTx(channels);
    }

    /**
     * 更新一定的集合数据
     *
     * @param channels 频道 集合
     */
    public void updateChannels(List<NewsChannelEntity> channels) {
        // Writes each entity back by its key in one transaction. Entities with no stored row are
        // not inserted.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsChannelEntityDao channelEntityDao = session.getNewsChannelEntityDao();
        channelEntityDao.updateInTx(channels);
    }

    /**
     * 添加一条新闻操作记录
     */
    public void addNewsOptionRecord(String newsId, int uid, String option, int status) {
        // Stamps the record with the current time in milliseconds. The uid is the int given by the
        // caller.
        NewsOptionEntity newsOptionEntity = new NewsOptionEntity();
        newsOptionEntity.setNewsid(newsId);
        newsOptionEntity.setUid(uid);
        newsOptionEntity.setTime(System.currentTimeMillis());
        newsOptionEntity.setOption(option);
        newsOptionEntity.setStatus(status);
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsOptionEntityDao newsOptionEntityDao = session.getNewsOptionEntityDao();
        newsOptionEntityDao.insertOrReplace(newsOptionEntity);
    }

    /**
     * 新闻是否阅读
     */
    public boolean isNewsRead(String newsId) {
        // Returns false when nobody is logged in, before getUser().getId() could be called on a
        // null user.
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return false;
        }
        // Any stored row for this news id, current user and option "read" means the news counts as
        // read.
        List<NewsOptionEntity> newsOptionEntities = queryNewsOptionRecord(newsId, JDUCUserUtil.getInstance().getUser().getId(), "read");
        if (newsOptionEntities != null && newsOptionEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 新闻是否点赞
     */
    public boolean isNewsZan(String newsId) {
        // Same check as isNewsRead, with the option "zan".
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return false;
        }
        List<NewsOptionEntity> newsOptionEntities = queryNewsOptionRecord(newsId, JDUCUserUtil.getInstance().getUser().getId(),"zan");
        if (newsOptionEntities != null && newsOptionEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 新闻是否分享
     */
    public boolean isNewsShare(String newsId) {
        // Same check as isNewsRead, with the option "share".
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return false;
        }
        List<NewsOptionEntity> newsOptionEntities = queryNewsOptionRecord(newsId, JDUCUserUtil.getInstance().getUser().getId(), "share");
        if (newsOptionEntities != null && newsOptionEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 新闻是否收藏
     */
    public boolean isNewsFav(String newsId) {
        // Same check as isNewsRead, with the option "fav".
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return false;
        }
        List<NewsOptionEntity> newsOptionEntities = queryNewsOptionRecord(newsId, JDUCUserUtil.getInstance().getUser().getId(),"fav");
        if (newsOptionEntities != null && newsOptionEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 新闻是否评论
     */
    public boolean isNewsComment(String newsId) {
        // Same check as isNewsRead, with the option "comment".
        if (JDUCUserUtil.getInstance().getUser() == null) {
            return false;
        }
        List<NewsOptionEntity> newsOptionEntities = queryNewsOptionRecord(newsId, JDUCUserUtil.getInstance().getUser().getId(),"comment");
        if (newsOptionEntities != null && newsOptionEntities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 查询一条新闻操作记录
     */
    public List<NewsOptionEntity> queryNewsOptionRecord(String newsId, String uid, String option) {
        // All three equality conditions must match. The result can be empty or hold several rows.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        NewsOptionEntityDao newsOptionEntityDao = session.getNewsOptionEntityDao();
        return newsOptionEntityDao.queryBuilder().where(NewsOptionEntityDao.Properties.Newsid.eq(newsId), NewsOptionEntityDao.Properties.Uid.eq(uid), NewsOptionEntityDao.Properties.Option.eq(option)).list();
    }

    /**
     * 查询——所有的 搜索历史
     *
     * @return SearchRecordEntity的list集合
     */
    public List<SearchRecordEntity> queryAllSearchRecord() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        SearchRecordEntityDao searchRecordEntityDao = session.getSearchRecordEntityDao();
        QueryBuilder<SearchRecordEntity> queryBuilder = searchRecordEntityDao.queryBuilder();
        // Newest first, by creation time.
        queryBuilder.orderDesc(SearchRecordEntityDao.Properties.CreateTime);
        List<SearchRecordEntity> records = queryBuilder.list();
        return records;
    }

    /**
     * 添加新的搜索历史
     */
    public void addSearchRecord(String content) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        SearchRecordEntityDao searchRecordEntityDao = session.getSearchRecordEntityDao();
        // Looks for an exact match on the content string before inserting.
        List<SearchRecordEntity> recordEntities = searchRecordEntityDao.queryBuilder().where(SearchRecordEntityDao.Properties.Content.eq(content)).list();

        // A repeated search adds no row and keeps its old CreateTime, so it stays where it was in
        // the newest-first history.
        if (recordEntities == null || recordEntities.isEmpty()) {
            SearchRecordEntity searchRecordEntity = new SearchRecordEntity();
            searchRecordEntity.setCreateTime(System.currentTimeMillis());
            searchRecordEntity.setContent(content);
            searchRecordEntityDao.insert(searchRecordEntity);
        }

    }

    /**
     * 清空搜索历史
     */
    public void clearSearchRecord() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        SearchRecordEntityDao searchRecordEntityDao = session.getSearchRecordEntityDao();
        searchRecordEntityDao.deleteAll();
    }

    /**
     * 清空用户关注频道
     */
    public void clearUserGuanzhuList() {
        // Keeps every followed-channel row but sets its follow date to 0. Since
        // queryUserGuanzhuChannels needs a date above 0, no channel counts as followed afterwards.
        List<GuanzhuChannelEntity> guanzhuChannelEntities = queryAllGuanzhuChannels();
        for (GuanzhuChannelEntity guanzhuChannelEntity : guanzhuChannelEntities) {
            guanzhuChannelEntity.setFavDate(0L);
        }
        // Writes the changed rows back in one batch.
        saveGuanzhuList(guanzhuChannelEntities);
    }

    /**
     * 保存关注的列表
     * 多条插入或替换
     *
     * @param guanzhuChannelEntities 关注频道 集合
     */
    public void saveGuanzhuList(List<GuanzhuChannelEntity> guanzhuChannelEntities) {
        // Replaces rows with the same key in one transaction. The second save in the follow sync
        // overwrites the first this way.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        guanzhuChannelEntityDao.insertOrReplaceInTx(guanzhuChannelEntities);
    }


    /**
     * 保存关注的
     * 插入或替换
     *
     * @param guanzhuChannelEntrity 关注频道
     */
    public void saveGuanzhu(GuanzhuChannelEntity guanzhuChannelEntrity) {
        // Inserts one followed-channel row, or replaces it if its key already exists.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        guanzhuChannelEntityDao.insertOrReplace(guanzhuChannelEntrity);
    }

    /**
     * 按频道id查询关注频道
     */
    public GuanzhuChannelEntity queryGuanzhuChannel(long channelId) {
        // Returns the single row with this channel id, or null if none. greenDAO's unique() raises
        // an error if more than one row matches.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        QueryBuilder<GuanzhuChannelEntity> queryBuilder = guanzhuChannelEntityDao.queryBuilder();
        queryBuilder.where(GuanzhuChannelEntityDao.Properties.ChannelId.eq(channelId));
        GuanzhuChannelEntity records = queryBuilder.unique();
        return records;
    }

    /**
     * 查询——所有的 关注频道
     *
     * @return GuanzhuChannelEntity的list集合
     */
    public List<GuanzhuChannelEntity> queryAllGuanzhuChannels() {
        // Every followed-channel row, in any group, with no ordering.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        QueryBuilder<GuanzhuChannelEntity> queryBuilder = guanzhuChannelEntityDao.queryBuilder();
        List<GuanzhuChannelEntity> records = queryBuilder.list();
        return records;
    }

    /**
     * 查询——分组中用户已关注的频道
     *
     * @return GuanzhuChannelEntity的list集合
     */
    public List<GuanzhuChannelEntity> queryUserGuanzhuChannels(String groupId) {
        // Chained where calls are ANDed. A row counts as followed only when its follow date is
        // above 0, so rows reset to 0 are skipped.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        QueryBuilder<GuanzhuChannelEntity> queryBuilder = guanzhuChannelEntityDao.queryBuilder();
        queryBuilder.where(GuanzhuChannelEntityDao.Properties.GroupId.eq(groupId));
        queryBuilder.where(GuanzhuChannelEntityDao.Properties.FavDate.gt(0));
        List<GuanzhuChannelEntity> records = queryBuilder.list();
        return records;
    }

    /**
     * 查询——"yanhaixinwen" 分组的频道，可按名称关键字过滤
     *
     * @return GuanzhuChannelEntity的list集合
     */
    public List<GuanzhuChannelEntity> queryGuanzhuChannels(String keyword) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        QueryBuilder<GuanzhuChannelEntity> queryBuilder = guanzhuChannelEntityDao.queryBuilder();
        // Fixed group id. A null or empty keyword returns the whole group.
        queryBuilder.where(GuanzhuChannelEntityDao.Properties.GroupId.eq("yanhaixinwen"));
        if (!TextUtils.isEmpty(keyword)) {
            // The keyword is wrapped in % for a substring match. Any % or _ inside it also acts as
            // a LIKE wildcard.
            queryBuilder.where(GuanzhuChannelEntityDao.Properties.ChannelName.like("%" + keyword + "%"));
        }
        return queryBuilder.list();
    }

    /**
     * 查询——"ejiahao" 分组的频道，可按名称关键字过滤
     *
     * @return GuanzhuChannelEntity的list集合
     */
    public List<GuanzhuChannelEntity> queryEjiahaoChannels(String keyword) {
        // Same as queryGuanzhuChannels, but for another fixed group id.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        GuanzhuChannelEntityDao guanzhuChannelEntityDao = session.getGuanzhuChannelEntityDao();
        QueryBuilder<GuanzhuChannelEntity> queryBuilder = guanzhuChannelEntityDao.queryBuilder();
        queryBuilder.where(GuanzhuChannelEntityDao.Properties.GroupId.eq("ejiahao"));
        if (!TextUtils.isEmpty(keyword)) {
            queryBuilder.where(GuanzhuChannelEntityDao.Properties.ChannelName.like("%" + keyword + "%"));
        }
        return queryBuilder.list();
    }

    /**
     * 获取 所有的关注
     */
    public void loadGuanZhu(final AppActivity appActivity, String jsonUrl, final OnGetGuanZhuZu onGetGuanZhuZu) {
        // First sync step: GETs the group's channel list from jsonUrl, saves it, then hands the
        // saved entities to loadUserGuanZhu.
        EasyHttp.get(appActivity)
                .api(new JYJsonApi(jsonUrl))
                .request(new HttpCallback<JYHttpData<NewsGuideGuanzhuJson>>(appActivity) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<NewsGuideGuanzhuJson> result) {
                        // A missing result or data skips the save and reports failure.
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            List<NewsNavJson> navJsons = result.getResult().getData().getChannelList();
                            List<GuanzhuChannelEntity> guanzhuChannelEntities = new ArrayList<>();
                            // Each channel from the response becomes one entity, copying id, logo,
                            // name and both JSON URLs.
                            for (NewsNavJson newsNavJson : navJsons) {
                                GuanzhuChannelEntity guanzhuChannelEntity = new GuanzhuChannelEntity();
                                guanzhuChannelEntity.setChannelId(newsNavJson.getChannelId());
                                guanzhuChannelEntity.setChannelLogo(newsNavJson.getChannelLogo());
                                guanzhuChannelEntity.setChannelName(newsNavJson.getChannelName());
                                guanzhuChannelEntity.setJsonUrl(newsNavJson.getJsonUrl());
                                guanzhuChannelEntity.setBodyJsonUrl(newsNavJson.getBodyJsonUrl());
                                // The group id comes from the response data, not from the request,
                                // and is the same on every entity in this batch.
                                guanzhuChannelEntity.setGroupId(String.valueOf(result.getResult().getData().getGroup()));
                                // Starts each channel unfollowed. Only loadUserGuanZhu sets a real
                                // date, so a logged-out user ends with every channel in the group
                                // unfollowed.
                                guanzhuChannelEntity.setFavDate(0L);
                                guanzhuChannelEntities.add(guanzhuChannelEntity);
                            }
                            //保存关注频道到数据库
                            saveGuanzhuList(guanzhuChannelEntities);
                            //获取用户已关注频道并保存
                            loadUserGuanZhu(appActivity, String.valueOf(result.getResult().getData().getGroup()), guanzhuChannelEntities, onGetGuanZhuZu);
                        } else if (onGetGuanZhuZu != null) {
                            // Null callback is allowed and is checked before each call.
                            onGetGuanZhuZu.onFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The local table is left unchanged when the request fails.
                        e.printStackTrace();
                        if (onGetGuanZhuZu != null) {
                            onGetGuanZhuZu.onFail();
                        }
                    }
                });
    }

    /**
     * 获取用户已关注的频道，并更新本地关注时间
     */
    public void loadUserGuanZhu(final AppActivity appActivity, String groupId, final List<GuanzhuChannelEntity> guanzhuChannelEntities, final OnGetGuanZhuZu onGetGuanZhuZu) {
        // Without a login the saved rows keep follow date 0 and the caller is told the sync
        // succeeded.
        if (!JDUCUserUtil.getInstance().isLogin()) {
            if (onGetGuanZhuZu != null) {
                onGetGuanZhuZu.onSuccess();
            }
            return;
        }

        // A page size of 9999 is meant to fetch all of the user's subscriptions in the group in
        // one request.
        EasyHttp.post(appActivity)
                .api(new MySubscribeGroupApi().setPageSize(9999).setGroup(groupId))
                .request(new HttpCallback<JYHttpData<List<NewsNavJson>>>(appActivity) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(JYHttpData<List<NewsNavJson>> result) {
                        if (result.getResult() != null && result.getResult().getData() != null) {
                            List<NewsNavJson> navJsons = result.getResult().getData();
                            // For each stored channel, scans the whole subscription list and
                            // copies the follow date on an id match. For example, if channel 12 is
                            // subscribed with date 1700, entity 12 gets 1700, and channels not in
                            // the list keep the value they came in with.
                            for (GuanzhuChannelEntity guanzhuChannelEntity : guanzhuChannelEntities) {
                                for (NewsNavJson newsNavJson : navJsons) {
                                    if (guanzhuChannelEntity.getChannelId() == newsNavJson.getChannelId()) {
                                        guanzhuChannelEntity.setFavDate(newsNavJson.getFavDate());
                                    }
                                }
                            }
                            // Overwrites the rows saved in loadGuanZhu, now with the copied dates.
                            saveGuanzhuList(guanzhuChannelEntities);
                        }
                        // Reached whether or not the response had data. With no data, the rows
                        // saved earlier keep follow date 0.
                        if (onGetGuanZhuZu != null) {
                            onGetGuanZhuZu.onSuccess();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // By this point loadGuanZhu has already saved the channel list, so a
                        // failure here leaves every channel unfollowed locally.
                        e.printStackTrace();

                        if (onGetGuanZhuZu != null) {
                            onGetGuanZhuZu.onFail();
                        }

                    }
                });
    }


    /**
     * 获取积分记录
     */
    public List<JiFenRecordEntity> queryJiFenRecord(String uid, String action) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        JiFenRecordEntityDao jiFenRecordEntityDao = session.getJiFenRecordEntityDao();
        QueryBuilder<JiFenRecordEntity> queryBuilder = jiFenRecordEntityDao.queryBuilder();
        // Both conditions are ANDed, so only this user's records for this action are returned.
        queryBuilder.where(JiFenRecordEntityDao.Properties.Uid.eq(uid));
        queryBuilder.where(JiFenRecordEntityDao.Properties.Action.eq(action));
        return queryBuilder.list();
    }

    /**
     * 获取积分记录
     */
    public List<JiFenRecordEntity> queryNewsJiFenRecord(String uid, String newsId, String action) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        JiFenRecordEntityDao jiFenRecordEntityDao = session.getJiFenRecordEntityDao();
        QueryBuilder<JiFenRecordEntity> queryBuilder = jiFenRecordEntityDao.queryBuilder();
        // Narrows to one user, one news id and one action.
        queryBuilder.where(JiFenRecordEntityDao.Properties.Uid.eq(uid));
        queryBuilder.where(JiFenRecordEntityDao.Properties.NewsId.eq(newsId));
        queryBuilder.where(JiFenRecordEntityDao.Properties.Action.eq(action));
        return queryBuilder.list();
    }

    /**
     * 保存积分
     */
    public void saveJiFenRecord(JiFenRecordEntity jiFenRecordEntity) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        JiFenRecordEntityDao jiFenRecordEntityDao = session.getJiFenRecordEntityDao();
        // Inserts the record, or replaces it if its key already exists.
        jiFenRecordEntityDao.insertOrReplace(jiFenRecordEntity);
    }

    /**
     * 获取当周签到记录
     */
    public List<WeekSignEntity> queryWeekSignRecord(String uid, long start, long end) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        WeekSignEntityDao weekSignEntityDao = session.getWeekSignEntityDao();
        QueryBuilder<WeekSignEntity> queryBuilder = weekSignEntityDao.queryBuilder();
        // Returns the user's records with start <= Time < end. For example, start 1000 and end
        // 2000 include a record at 1000 but not one at 2000.
        queryBuilder.where(WeekSignEntityDao.Properties.Uid.eq(uid));
        queryBuilder.where(WeekSignEntityDao.Properties.Time.ge(start));
        queryBuilder.where(WeekSignEntityDao.Properties.Time.lt(end));
        return queryBuilder.list();
    }

    /**
     * 保存签到
     */
    public void saveWeekSignRecord(WeekSignEntity weekSignEntity) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        WeekSignEntityDao weekSignEntityDao = session.getWeekSignEntityDao();
        // Inserts the sign-in record, or replaces it if its key already exists.
        weekSignEntityDao.insertOrReplace(weekSignEntity);
    }


    /**
     * 获取默认民生频道
     */
    public List<MinShengChannelEntity> getDefaultMinShengChannels() {
        // Builds a new list on every call and never writes it to the database.
        List<MinShengChannelEntity> minShengDefaultList = new ArrayList<>();
        // Each default uses the same number for its id and its Sort, falling from 999 to 993, so
        // the list matches the descending-Sort order of queryAllMinShengChannels.
        MinShengChannelEntity minShengDefault = new MinShengChannelEntity(999L, "问政烟台", "ytrm://wenzheng", 999, "outer");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(998L, "民生热线", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/003/002/000/000/000003003002000000000_7109540f.json", 998, "page");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(997L, "网上民声", "ytrm://minsheng", 997, "outer");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(996L, "社会广角", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/003/005/000/000/000003003005000000000_beb567e0.json", 996, "page");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(995L, "烟台民意通", "https://m.shm.com.cn/mytzw/frontend/web/h5/index.html#/", 995, "outer");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(994L, "老于帮办", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/003/006/000/000/000003003006000000000_83f75b99.json", 994, "page");
        minShengDefaultList.add(minShengDefault);
        minShengDefault = new MinShengChannelEntity(993L, "德与法", "https://api.channel.example/cms_mob/v200/cms_chan/detail/000003/003/007/000/000/000003003007000000000_aad023b4.json", 993, "page");
        minShengDefaultList.add(minShengDefault);
        return minShengDefaultList;
    }

    /**
     * 获取民生频道
     */
    public List<MinShengChannelEntity> getMinShengChannels() {
        // Stored channels win. Only an empty or null query result falls back to the seven
        // defaults.
        List<MinShengChannelEntity> minShengDefaultList = queryAllMinShengChannels();
        if (minShengDefaultList != null && !minShengDefaultList.isEmpty()) {
            return minShengDefaultList;
        }
        return getDefaultMinShengChannels();
    }

    /**
     * 保存民生频道
     */
    public void saveMinShengChannels(List<MinShengChannelEntity> minShengChannelEntities) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        MinShengChannelEntityDao minShengChannelEntityDao = session.getMinShengChannelEntityDao();
        // Deletes every row before inserting, so the table ends up holding exactly the given list.
        // An empty list leaves it empty, and getMinShengChannels then returns the defaults.
        minShengChannelEntityDao.deleteAll();
        minShengChannelEntityDao.insertOrReplaceInTx(minShengChannelEntities);
    }

    /**
     * 查询所有民生频道
     */
    public List<MinShengChannelEntity> queryAllMinShengChannels() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        MinShengChannelEntityDao minShengChannelEntityDao = session.getMinShengChannelEntityDao();
        QueryBuilder<MinShengChannelEntity> queryBuilder = minShengChannelEntityDao.queryBuilder();
        // Highest Sort first, matching the order of the defaults.
        queryBuilder.orderDesc(MinShengChannelEntityDao.Properties.Sort);
        return queryBuilder.list();
    }


    /**
     * 保存首页中心展示记录
     */
    public void saveHomeCenterDisplay(HomeCenterDisplayEntity homeCenterDisplayEntity) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        HomeCenterDisplayEntityDao homeCenterDisplayEntityDao = session.getHomeCenterDisplayEntityDao();
        // Uses plain insert, not insert-or-replace.
        homeCenterDisplayEntityDao.insert(homeCenterDisplayEntity);
    }

    /**
     * 该配置是否已有首页中心展示记录
     */
    public boolean isHomeCenterDisplay(String configId) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        HomeCenterDisplayEntityDao homeCenterDisplayEntityDao = session.getHomeCenterDisplayEntityDao();
        // Any stored row with this config id makes the check true.
        QueryBuilder<HomeCenterDisplayEntity> queryBuilder = homeCenterDisplayEntityDao.queryBuilder().where(HomeCenterDisplayEntityDao.Properties.ConfigId.eq(configId));
        List<HomeCenterDisplayEntity> list = queryBuilder.list();
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 查询——所有的 公交线路收藏，并附上线路详情
     *
     * @return BusLineFav的list集合
     */
    public List<BusLineFav> queryAllBusLineFav() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        BusLineFavDao busLineFavDao = session.getBusLineFavDao();
        QueryBuilder<BusLineFav> queryBuilder = busLineFavDao.queryBuilder();
        // Newest favourites first.
        queryBuilder.orderDesc(BusLineFavDao.Properties.CreateTime);
        List<BusLineFav> records = queryBuilder.list();
        for (BusLineFav busLineFav : records) {
            // Looks up the line detail by sub-line id for each row, one lookup per favourite.
            busLineFav.setBusLineDetail(DBHelper.getInstance(AppApplication.getInstance()).getBusLineDetailByDetailId(busLineFav.getSubLineId()));
        }
        return records;
    }

    /**
     * 查询收藏
     */
    public List<BusLineFav> queryBusLineFav(String lineId, String subLineId) {
        // Both ids empty gives an empty list without opening the database.
        if (TextUtils.isEmpty(lineId) && TextUtils.isEmpty(subLineId)) {
            return new ArrayList<>();
        }

        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        BusLineFavDao busLineFavDao = session.getBusLineFavDao();
        // With both ids set, a row must match both.
        if (!TextUtils.isEmpty(lineId) && !TextUtils.isEmpty(subLineId)) {
            return busLineFavDao.queryBuilder().where(BusLineFavDao.Properties.LineId.eq(lineId), BusLineFavDao.Properties.SubLineId.eq(subLineId))
                    .orderDesc(BusLineFavDao.Properties.CreateTime).list();
        } else if (!TextUtils.isEmpty(lineId)) {
            // With only lineId set, every favourite on that line matches, whatever its sub-line.
            return busLineFavDao.queryBuilder().where(BusLineFavDao.Properties.LineId.eq(lineId))
                    .orderDesc(BusLineFavDao.Properties.CreateTime).list();
        }
        // Reached only when lineId is empty and subLineId is set, so a sub-line id alone never
        // matches anything.
        return new ArrayList<>();
    }

    /**
     * 添加收藏
     */
    public void addBusLineFav(String lineId, String subLineId) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        BusLineFavDao busLineFavDao = session.getBusLineFavDao();
        // Skips the insert if a matching favourite exists. For example, lineId "A" with an empty
        // subLineId finds any favourite on line A. An empty lineId always gives an empty list, so
        // a row is always inserted.
        List<BusLineFav> list = queryBusLineFav(lineId, subLineId);
        if (list == null || list.isEmpty()) {
            // The null id lets the key be assigned on insert. The current time becomes CreateTime,
            // which orders the lists newest first.
            busLineFavDao.insertOrReplace(new BusLineFav(null, lineId, subLineId, System.currentTimeMillis()));
        }
    }

    /**
     * 删除收藏（删除该线路下的全部收藏）
     */
    public void deleteBusLineFav(String lineId, String subLineId) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        BusLineFavDao busLineFavDao = session.getBusLineFavDao();
        // subLineId takes no part in the lookup; null is passed so that every favourite on lineId
        // matches.
        List<BusLineFav> list = queryBusLineFav(lineId, null);
        if (list != null && !list.isEmpty()) {
            // Deletes all matched rows in one transaction. An empty lineId matches nothing and
            // deletes nothing.
            busLineFavDao.deleteInTx(list);
        }
    }


    /**
     * Plain insert of one authorisation record.
     */
    public void saveServiceAppAuthRecord(ServiceAppAuthRecordEntity serviceAppAuthRecordEntity){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        ServiceAppAuthRecordEntityDao serviceAppAuthRecordEntityDao = session.getServiceAppAuthRecordEntityDao();
        serviceAppAuthRecordEntityDao.insert(serviceAppAuthRecordEntity);
    }


    public List<ServiceAppAuthRecordEntity> queryServiceAppAuthRecord(String appid){
        // Returns null rather than an empty list for a null or empty app id, so callers must check
        // for null. Otherwise the list may be empty.
        if (TextUtils.isEmpty(appid)) {
            return null;
        }
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        ServiceAppAuthRecordEntityDao serviceAppAuthRecordEntityDao = session.getServiceAppAuthRecordEntityDao();
        return serviceAppAuthRecordEntityDao.queryBuilder()
                .where(ServiceAppAuthRecordEntityDao.Properties.AppId.eq(appid))
                .list();
    }

    /**
     * 保存请求的记录
     */
    public void addSTRecord(STEntity stEntity){
        // Inserts the record, or replaces it if its key already exists.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        STEntityDao stEntityDao = session.getSTEntityDao();
        stEntityDao.insertOrReplace(stEntity);
    }

    /**
     * 更新请求的记录
     */
    public void updateSTRecord(STEntity stEntity){
        // Updates the stored row that has this entity's key.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        STEntityDao stEntityDao = session.getSTEntityDao();
        stEntityDao.update(stEntity);
    }

    /**
     * 删除请求的记录
     */
    public void deleteSTRecord(STEntity stEntity){
        // Deletes the stored row that has this entity's key.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        STEntityDao stEntityDao = session.getSTEntityDao();
        stEntityDao.delete(stEntity);
    }

    /**
     * 批量删除请求的记录
     */
    public void deleteSTRecord(List<STEntity> stEntity){
        // Deletes all given rows in one transaction.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession session = daoMaster.newSession();
        STEntityDao stEntityDao = session.getSTEntityDao();
        stEntityDao.deleteInTx(stEntity);
    }

    /**
     * 查询请求的记录
     */
    public List<STEntity> querySTRecord(int limit){
        // Returns at most limit rows. With no ordering, SQLite decides which rows are picked.
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession session = daoMaster.newSession();
        STEntityDao stEntityDao = session.getSTEntityDao();
        return stEntityDao.queryBuilder().limit(limit).list();
    }


}
