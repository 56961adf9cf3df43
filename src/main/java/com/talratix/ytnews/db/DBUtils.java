/*
 * Stores and reads the app's channel data in a greenDAO SQLite database called "ytnews_db",
 * reached through one lazily created shared instance. Each query or write method opens the
 * database from the shared open helper, wraps it in a new DaoMaster and DaoSession, and runs one
 * query builder or one bulk operation on a single table. initDefaultChannels seeds the news, live
 * and area tables. It uses the query methods to find empty tables and the save methods to fill
 * them. The constructor reads the application context from App, so App.getInstance() must return
 * an instance before the first call to getInstance here.
 */
package com.talratix.ytnews.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talratix.ytnews.base.App;
import com.talratix.ytnews.entity.AreaChannel;
import com.talratix.ytnews.entity.AreaChannelDao;
import com.talratix.ytnews.entity.AroundEntityHidden;
import com.talratix.ytnews.entity.AroundEntityHiddenDao;
import com.talratix.ytnews.entity.DaoMaster;
import com.talratix.ytnews.entity.DaoSession;
import com.talratix.ytnews.entity.LiveChannelEntity;
import com.talratix.ytnews.entity.LiveChannelEntityDao;
import com.talratix.ytnews.entity.NewsChannelEntity;
import com.talratix.ytnews.entity.NewsChannelEntityDao;
import com.talratix.ytnews.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBUtils {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DBUtils db;
    private Context context;
    private static final String dbName = "ytnews_db";
    /**
     * greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes, so
     * stored rows do not survive such a change.
     */
    private DaoMaster.DevOpenHelper openHelper;

    /**
     * Public, so callers can create instances apart from the shared one, and each one gets its own
     * open helper.
     */
    public DBUtils() {
        context = App.getInstance().getApplicationContext();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both passed the outer check from each building an instance.
     */
    public static DBUtils getInstance() {
        if (db == null) {
            synchronized (DBUtils.class) {
                if (db == null) {
                    db = new DBUtils();
                }
            }
        }
        return db;
    }

    /**
     * Rebuilds the helper if the field is null. SQLiteOpenHelper caches the database it opens, so
     * repeated calls reuse one connection rather than reopening the file.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getWritableDatabase();
    }

    // 初始化栏目在这里
    public void initDefaultChannels() {
        //初始化图文类默认栏目
        List<NewsChannelEntity> defaultChannels = queryEnableChannels();
        // Only channels with status 1 count here. If every stored channel has another status, the
        // defaults are written again, and saveChannels replaces any row that shares a key with a
        // default.
        if (defaultChannels == null || defaultChannels.size() == 0) {
            NewsChannelEntity headline = new NewsChannelEntity(
                    14L, "头条", 2007000000000000L
                    , true, 99, "100257204", "100278826",
                    false, "jdnews", 1, 1, 99, 0);

            NewsChannelEntity testTop = new NewsChannelEntity(
                    114L, "测试", 2042000000000000L
                    , true, 100, "100257204", "",
                    false, "jdnews", 1, 1, 100, 0);

            NewsChannelEntity yantai = new NewsChannelEntity(
                    8L, "烟台", 2001000000000000L
                    , true, 98, "100263526", "",
                    false, "jdnews", 1, 1, 98, 0);

            NewsChannelEntity area = new NewsChannelEntity(
                    0L, "县市区", 2039000000000000L
                    , true, 97, "", "",
                    false, "areas", 1, 1, 97, 0);

            NewsChannelEntity seaSnail = new NewsChannelEntity(
                    36L, "海螺号", 3000000000000000L
                    , true, 96, "", "",
                    false, "jdnews", 1, 1, 96, 0);

            NewsChannelEntity deepBlue = new NewsChannelEntity(
                    46L, "走向深蓝", 2045000000000000L
                    , true, 95, "", "",
                    false, "jdnews", 1, 1, 95, 0);

            NewsChannelEntity property = new NewsChannelEntity(
                    15L, "房产", 2008000000000000L
                    , true, 94, "", "",
                    false, "jdnews", 1, 1, 94, 0);

            NewsChannelEntity car = new NewsChannelEntity(
                    17L, "汽车", 2010000000000000L
                    , true, 93, "", "",
                    false, "jdnews", 1, 1, 93, 0);

            NewsChannelEntity shandong = new NewsChannelEntity(
                    9L, "山东", 2002000000000000L
                    , true, 89, "", "",
                    false, "jdnews", 0, 1, 89, 0);

            NewsChannelEntity study = new NewsChannelEntity(
                    35L, "学习路上", 2026000000000000L
                    , true, 87, "", "",
                    false, "jdnews", 0, 1, 87, 0);

            NewsChannelEntity shishi = new NewsChannelEntity(
                    10L, "时事", 2003000000000000L
                    , true, 85, "", "",
                    false, "jdnews", 0, 1, 85, 0);

            NewsChannelEntity shehui = new NewsChannelEntity(
                    11L, "社会", 2004000000000000L
                    , true, 83, "", "",
                    false, "jdnews", 0, 1, 83, 0);

            NewsChannelEntity wenti = new NewsChannelEntity(
                    31L, "文体", 2030000000000000L
                    , true, 81, "", "",
                    false, "jdnews", 0, 1, 81, 0);

            // Insertion order does not decide display order, because the channel queries sort by
            // Order or Sortid.
            defaultChannels.add(headline);
            defaultChannels.add(yantai);
            defaultChannels.add(area);
            defaultChannels.add(seaSnail);
            defaultChannels.add(deepBlue);
            defaultChannels.add(property);
            defaultChannels.add(car);
            defaultChannels.add(shandong);
            defaultChannels.add(study);
            defaultChannels.add(shishi);
            defaultChannels.add(shehui);
            defaultChannels.add(wenti);

            // Writes every default channel in one transaction, so the seeding is all or nothing.
            saveChannels(defaultChannels);
        }

        List<LiveChannelEntity> videoChannels = queryAllLiveChannels();
        // greenDAO's list() returns a mutable list, so the empty result is reused as the container
        // for the defaults.
        if (videoChannels == null || videoChannels.size() == 0) {
            videoChannels.add(new LiveChannelEntity("2",
                    "新闻综合频道", 0,
                    "3e81a8879da44c5dadf3bd9c10468e1c"));
            videoChannels.add(new LiveChannelEntity("3",
                    "公共频道", 0,
                    "e50f104a4ffe4a41b2217cbda534146f"));
            videoChannels.add(new LiveChannelEntity("4",
                    "经济科技频道", 0,
                    "27f84144e95a4652ae9e5c211b2a6b55"));
            videoChannels.add(new LiveChannelEntity("5",
                    "影视频道", 0,
                    "e9f1d9045d474c31884d13fa4ffbbd16"));
            videoChannels.add(new LiveChannelEntity("13",
                    "烟台综合广播", 1,
                    "0fe0ad6f8d4b4df89d7df38d72a1691e"));
            videoChannels.add(new LiveChannelEntity("14",
                    "烟台音乐广播", 1,
                    "899686f2687848cdbe62b1c27f3b3fc1"));
            videoChannels.add(new LiveChannelEntity("15",
                    "烟台交通广播", 1,
                    "df10f426480d4c5f8ff986b1d969ded3"));

            // saveTVChannels clears the table before inserting, so these seven entries become the
            // whole live-channel set.
            saveTVChannels(videoChannels);
        }

        // Area rows come from a bundled JSON file, not from code. If the file is missing or empty,
        // nothing is stored and the next call tries again.
        List<AreaChannel> area = queryAllAreaes();
        if (area == null || area.size() == 0) {
            String jsonData = FileUtils.readAreaJsonFile("area_channel.json");
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the generic element type that erasure would
                    // drop, so Gson builds AreaChannel objects rather than plain maps.
                    area = gson.fromJson(jsonData, new TypeToken<List<AreaChannel>>() {
                    }.getType());
                    saveAllAreaes(area);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns guide_title_open from the first row whose Channelid equals channelId, and falls back
     * to 1 when no row matches. For example, an id that is absent from the table yields 1.
     */
    public int getGuideTitleOpen(long channelId) {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = channelEntityDao.queryBuilder();
        qb.where(NewsChannelEntityDao.Properties.Channelid.eq(channelId))
                .limit(1);
        List<NewsChannelEntity> channelEntityList = qb.list();
        if (channelEntityList != null && channelEntityList.size() > 0) {
            return channelEntityList.get(0).getGuide_title_open();
        }
        return 1;
    }

    public void saveChannels(List<NewsChannelEntity> channelEntities) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        // Rows whose primary key already exists are replaced in full rather than merged, all
        // inside one transaction.
        channelEntityDao.insertOrReplaceInTx(channelEntities);
    }

    public void updateChannels(List<NewsChannelEntity> channels) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        // Issues UPDATE statements by key, so entities with no stored row are not added; use
        // saveChannels for new channels.
        channelEntityDao.updateInTx(channels);
    }

    public List<NewsChannelEntity> queryAllChannels() {

        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = channelEntityDao.queryBuilder();
        // No filter or ordering is applied, so disabled and hidden channels are included in
        // storage order.
        return qb.list();
    }

    public List<NewsChannelEntity> queryEnableChannels() {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = channelEntityDao.queryBuilder();
        // Sorted by Order from highest to lowest. initDefaultChannels treats an empty result as
        // having no channels at all.
        qb.where(NewsChannelEntityDao.Properties.Status.eq(1))
                .orderDesc(NewsChannelEntityDao.Properties.Order);
        return qb.list();
    }

    public List<NewsChannelEntity> queryShowChannels() {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = channelEntityDao.queryBuilder();
        // First part: shown, enabled channels with Top 1, sorted by Sortid descending. Rows whose
        // Top is neither 1 nor 0 appear in neither part.
        qb.where(NewsChannelEntityDao.Properties.Show.eq(true),
                NewsChannelEntityDao.Properties.Status.eq(1),
                NewsChannelEntityDao.Properties.Top.eq(1))
                .orderDesc(NewsChannelEntityDao.Properties.Sortid);
        List<NewsChannelEntity> topChannel = qb.list();

        QueryBuilder<NewsChannelEntity> qb2 = channelEntityDao.queryBuilder();
        // Second part: shown, enabled channels with Top 0, sorted by Order descending rather than
        // Sortid.
        qb2.where(NewsChannelEntityDao.Properties.Show.eq(true),
                NewsChannelEntityDao.Properties.Status.eq(1),
                NewsChannelEntityDao.Properties.Top.eq(0))
                .orderDesc(NewsChannelEntityDao.Properties.Order);
        List<NewsChannelEntity> normalChannel = qb2.list();

        // Copying the top list first keeps pinned channels ahead. For example, top rows with
        // Sortid 9 and 5 come out as 9, 5, followed by every normal row.
        List<NewsChannelEntity> result = new ArrayList<>(topChannel);
        result.addAll(normalChannel);

        return result;
    }

    public List<NewsChannelEntity> queryNotShowChannels() {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        NewsChannelEntityDao channelEntityDao = daoSession.getNewsChannelEntityDao();
        QueryBuilder<NewsChannelEntity> qb = channelEntityDao.queryBuilder();
        // Enabled channels the user has not shown, ordered like the normal part of
        // queryShowChannels.
        qb.where(NewsChannelEntityDao.Properties.Show.eq(false),
                NewsChannelEntityDao.Properties.Status.eq(1));
        qb.orderDesc(NewsChannelEntityDao.Properties.Order);
        return qb.list();
    }

    public void saveTVChannels(List<LiveChannelEntity> videoChannels) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        LiveChannelEntityDao videoChannelEntityDao = daoSession.getLiveChannelEntityDao();
        // The table is cleared first so that the stored set equals the given list exactly. The
        // delete and the batched insert run as separate operations.
        videoChannelEntityDao.deleteAll();
        videoChannelEntityDao.insertInTx(videoChannels);

    }

    /*
    * 根据不同参数查询获取电台或电视台列表
    */
    public List<LiveChannelEntity> queryAudioChannels() {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        LiveChannelEntityDao videoChannelEntityDao = daoSession.getLiveChannelEntityDao();
        QueryBuilder<LiveChannelEntity> qb = videoChannelEntityDao.queryBuilder();
        // Audio_only 1 picks the radio entries. queryVideoChannels uses 0 for television, so any
        // other value is returned by neither method.
        qb.where(LiveChannelEntityDao.Properties.Audio_only.eq(1));
        return qb.list();
    }

    public List<LiveChannelEntity> queryVideoChannels() {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        LiveChannelEntityDao videoChannelEntityDao = daoSession.getLiveChannelEntityDao();
        QueryBuilder<LiveChannelEntity> qb = videoChannelEntityDao.queryBuilder();
        qb.where(LiveChannelEntityDao.Properties.Audio_only.eq(0));
        return qb.list();
    }

    public List<LiveChannelEntity> queryAllLiveChannels() {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        LiveChannelEntityDao liveChannelEntityDao = daoSession.getLiveChannelEntityDao();
        QueryBuilder<LiveChannelEntity> qb = liveChannelEntityDao.queryBuilder();
        // Returns every live channel whatever its Audio_only value. initDefaultChannels uses it to
        // detect an empty table.
        return qb.list();
    }

    /*
    * 查询隐藏周边所有的bidid和根据uid查询隐藏周边的bidid
    * */
    public List<AroundEntityHidden> queryAllHiddenAround(String uid) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        AroundEntityHiddenDao aroundEntityHiddenDao = daoSession.getAroundEntityHiddenDao();
        // A null uid returns hidden entries for every user. Any other value, including an empty
        // string, matches only rows whose Uid is exactly equal to it.
        if (uid == null) {
            QueryBuilder<AroundEntityHidden> qb = aroundEntityHiddenDao.queryBuilder();
            return qb.list();
        } else {
            QueryBuilder<AroundEntityHidden> qb = aroundEntityHiddenDao.queryBuilder();
            return qb.where(AroundEntityHiddenDao.Properties.Uid.eq(uid))
                    .list();
        }
    }

    /**
     * 隐藏周边新闻
     */
    public void insertHiddenAround(String uid, int bidid) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        AroundEntityHiddenDao aroundEntityHiddenDao = daoSession.getAroundEntityHiddenDao();
        AroundEntityHidden hidden = new AroundEntityHidden();
        hidden.setUid(uid);
        hidden.setBidid(bidid);
        // Each call adds a new row, and nothing here checks whether the same uid and bidid pair is
        // already stored.
        aroundEntityHiddenDao.insert(hidden);
    }

    public AreaChannel queryAreaChannel(String areaName) {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        AreaChannelDao areaChannelDao = daoSession.getAreaChannelDao();
        QueryBuilder<AreaChannel> qb = areaChannelDao.queryBuilder();
        // SQL LIKE adds no wildcards, so a plain name matches whole values only, ignoring ASCII
        // case. A % or _ inside areaName acts as a wildcard; for example, "%区" matches the first
        // name ending in 区. A null return means no area matched.
        qb.where(AreaChannelDao.Properties.Areaname.like(areaName))
                .limit(1);
        List<AreaChannel> areaList = qb.list();
        if (areaList != null && areaList.size() > 0) {
            return areaList.get(0);
        } else {
            return null;
        }
    }

    public List<AreaChannel> queryAllAreaes() {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        AreaChannelDao areaChannelDao = daoSession.getAreaChannelDao();
        QueryBuilder<AreaChannel> qb = areaChannelDao.queryBuilder();
        return qb.list();
    }

    public void saveAllAreaes(List<AreaChannel> list) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        AreaChannelDao areaChannelDao = daoSession.getAreaChannelDao();
        // Replaces the whole area table with the given list, clearing it first so that stale areas
        // are removed; the delete and the batched insert are separate operations.
        areaChannelDao.deleteAll();
        areaChannelDao.insertInTx(list);
    }
}
