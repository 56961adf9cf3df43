/*
 * Collects user-behaviour statistics events and posts them as JSON arrays to the statistics API
 * through EasyHttp, either at once or after buffering them in the local GreenDAO store.
 * submitEvent builds an STEntity stamped with the current time and the logged-in user's id and
 * phone, then reads the "track_flag" preference of "st_config" to pick a path: 1 uploads the event
 * immediately, anything else writes it to the store. checkLocalDB reads up to 100 stored records
 * and schedules their upload 2 seconds later on a Timer. Each local batch's success or failure
 * callback clears mUploading and calls checkLocalDB again, so batches drain one after another. A
 * failed immediate upload is written to the store instead, while a failed stored batch has its
 * fail counts raised and its worn-out records deleted.
 */
package com.talratix.ytnews.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.STEntity;
import com.talratix.ytnews.http.sthttp.api.StatisticsEventApi;
import com.talratix.ytnews.http.sthttp.model.STHttpData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that also holds the position codes and action labels passed to
 * submitEvent; mTimer and mUploading are per-instance state shared by checkLocalDB and the upload
 * callbacks.
 */
public class STConstants {
    private static volatile STConstants sInstance;

    public static final String APPID = "YOUR_APP_ID";

    //=============================上报事件position编码============================================
    //公共事件
    public static final int POS_APP_LOAD = 2;//APP加载
    /**
     * Position codes are sent as the pos_id field of each record and are not numbered in group
     * order, for example POS_WEBVIEW is 26 while the other page events are 2 to 4.
     */
    public static final int POS_PAGE_LOAD = 3;//页面加载
    public static final int POS_PAGE_UNLOAD = 4;//页面卸载
    public static final int POS_WEBVIEW = 26;//网页浏览

    //用户相关事件
    public static final int POS_LOGIN = 5;//登录
    public static final int POS_LOGOUT = 6;//登出

    //新闻相关
    public static final int POS_NEWS_FAV = 7;//新闻收藏
    public static final int POS_NEWS_COMMENT = 8;//新闻评论
    public static final int POS_NEWS_UP = 9;//新闻点赞
    public static final int POS_NEWS_SHARE = 10;//新闻分享
    public static final int POS_NEWS_READ = 11;//新闻阅读

    //电视、广播
    public static final int POS_TV_LIVE = 12;//电视直播
    public static final int POS_TV_VOD = 13;//电视点播
    public static final int POS_RADIO_LIVE= 14;//广播直播
    public static final int POS_RADIO_VOD = 15;//广播点播

    //关注号相关
    public static final int POS_SUBSCRIBE_ACCOUNT = 16;//关注号订阅
    public static final int POS_UNSUBSCRIBE_ACCOUNT = 17;//关注号取消订阅

    //积分相关
    public static final int POS_TASK = 18;//任务

    //首页相关
    public static final int POS_HOME_TOP_BTN = 27;//首页顶部按钮
    public static final int POS_HOME_TOP_TAB = 28;//顶部导航Tab
    public static final int POS_HOME_BOTTOM_TAB = 29;//底部导航Tab
    public static final int POS_HOME_CENTER = 19;//首页弹窗
    public static final int POS_HOME_BOTTOM_BAR = 20;//首页底部banner
    public static final int POS_HOME_JINGGANGQU = 30; //默认首页金刚位
    public static final int POS_SERVICE_JINGGANGQU = 31; //服务首页金刚位
    public static final int POS_USERCENTER_JINGGANGQU = 32; //个人中心金刚区

    //悬浮球事件
    public static final int POS_FLOAT_BALL = 21;//悬浮球点击

    //推送消息
    public static final int POS_PUSH_MESSAGE = 22;//推送消息点击

    //启动广告
    public static final int POS_SPLASH = 23;//启动广告点击

    //搜索
    public static final int POS_SEARCH = 24;//搜索

    //跳转链接
    public static final int POS_JUMP_LINK = 25;//链接跳转

    //=========================上报事件action（用来描述用户操作）==========================
    public static final String ACTION_APP_LOAD = "APP加载";
    /**
     * Action labels are sent as the action field; submitEvent drops any event whose action is
     * empty, so callers pass one of these.
     */
    public static final String ACTION_PAGE_LOAD = "页面加载";
    public static final String ACTION_PAGE_UNLOAD = "页面卸载";
    public static final String ACTION_WEBVIEW = "网页浏览";

    public static final String ACTION_LOGIN = "用户登录";
    public static final String ACTION_LOGOUT = "用户注销";

    public static final String ACTION_NEWS_FAV = "新闻收藏";
    public static final String ACTION_NEWS_COMMENT = "新闻评论";
    public static final String ACTION_NEWS_UP = "新闻点赞";
    public static final String ACTION_NEWS_SHARE = "新闻分享";
    public static final String ACTION_NEWS_READ = "新闻阅读";

    public static final String ACTION_TV_LIVE = "电视直播";
    public static final String ACTION_TV_VOD = "电视点播";
    public static final String ACTION_RADIO_LIVE = "广播直播";
    public static final String ACTION_RADIO_VOD = "广播点播";

    public static final String ACTION_SUBSCRIBE_ACCOUNT = "关注号订阅";
    public static final String ACTION_UNSUBSCRIBE_ACCOUNT = "关注号取消订阅";

    public static final String ACTION_TASK = "完成积分任务";

    public static final String ACTION_HOME_TOP_BTN = "首页顶部按钮点击";
    public static final String ACTION_HOME_TOP_TAB = "顶部导航Tab点击";
    public static final String ACTION_HOME_BOTTOM_TAB = "底部导航Tab点击";
    public static final String ACTION_HOME_CENTER = "首页弹窗点击";
    public static final String ACTION_HOME_BOTTOM_BAR = "首页底部banner点击";
    public static final String ACTION_HOME_JINGGANGQU = "默认首页金刚位"; //默认首页
    public static final String ACTION_SERVICE_JINGGANGQU = "服务首页金刚位"; // 服务首页
    public static final String ACTION_USERCENTER_JINGGANGQU = "个人中心金刚区"; // 个人中心

    public static final String ACTION_FLOAT_BALL = "悬浮球点击";
    public static final String ACTION_PUSH_MESSAGE = "推送消息点击";
    public static final String ACTION_SPLASH = "启动广告点击";
    public static final String ACTION_SEARCH = "搜索";
    public static final String ACTION_JUMP_LINK = "跳转统计";

//=======================================================================================

    public static STConstants getInstance() {
        // Double-checked locking: the outer check avoids locking once created, and the volatile
        // field makes the constructed instance visible to other threads.
        if (sInstance == null) {
            synchronized (STConstants.class) {
                if (sInstance == null) {
                    sInstance = new STConstants();
                }
            }
        }
        return sInstance;
    }

    /**
     * At most one pending delayed upload; checkLocalDB cancels the previous timer before
     * scheduling a new one.
     */
    private Timer mTimer;

    /**
     * Records one discrete event, with count 1 and duration 0; the route is required alongside the
     * action, and remark may be null.
     */
    public void submitEvent(int posId, String action, String route, JSONObject customParams, String remark) {
        // Events without an action or route are dropped silently, and nothing is stored.
        if (TextUtils.isEmpty(action)||TextUtils.isEmpty(route)){
            return;
        }
        // A non-null customParams object is modified in place by the uid and phone puts below.
        if (customParams == null) {
            customParams = new JSONObject();
        }
        STEntity stEntity = new STEntity();
        try {
            // When no user is logged in, uid and phone are sent as empty strings rather than
            // omitted.
            customParams.put("uid", JDUCUserUtil.getInstance().isLogin()?JDUCUserUtil.getInstance().getUser().getId():"");
            customParams.put("phone", JDUCUserUtil.getInstance().isLogin()?JDUCUserUtil.getInstance().getUser().getPhone():"");
            stEntity.setPosId(posId);
            stEntity.setAction(action);
            stEntity.setRoute(route);
            stEntity.setCustomParams(customParams.toString());
            stEntity.setRemark(remark);
            stEntity.setTimestamp(System.currentTimeMillis());
            stEntity.setActionTimeLength(0);
            stEntity.setActionNum(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing preference defaults to 0, so events are buffered locally unless the flag is
        // exactly 1.
        int trackFlag = SPUtils.getInstance("st_config").getInt("track_flag", 0);
        if (trackFlag == 1) {//实时上报
            List<STEntity> records = new ArrayList<>();
            records.add(stEntity);
            // The real-time path uploads a one-element batch, then calls checkLocalDB so any
            // buffered records are sent too; checkLocalDB is reached only from this branch and the
            // upload callbacks, not after writeToDB.
            doUpload(false, records);
            checkLocalDB();
        } else {//先存本地
            // The stored record is rebuilt from the same fields, so its timestamp is taken again
            // in writeToDB.
            writeToDB(posId, action, route, customParams, remark, 1, 0);
        }
    }

    /**
     * Builds and inserts a fresh entity, leaving its fail count unset; it is also used to persist
     * records from a failed real-time upload.
     */
    private static void writeToDB(int posId, String action, String route, JSONObject customParams, String remark, int actionNum, int actionTimeLength) {
        STEntity stEntity = new STEntity();
        stEntity.setAction(action);
        // A null customParams leaves the field unset; doUpload later treats a null value as an
        // empty JSON object.
        if (customParams != null) {
            stEntity.setCustomParams(customParams.toString());
        }
        stEntity.setPosId(posId);
        stEntity.setRoute(route);
        stEntity.setRemark(remark);
        stEntity.setTimestamp(System.currentTimeMillis());
        stEntity.setActionNum(actionNum);
        stEntity.setActionTimeLength(actionTimeLength);
        GreenDBUtils.getInstance().addSTRecord(stEntity);
    }

    /**
     * Set while a stored batch is scheduled or in flight, and cleared only in the upload callbacks
     * or when the store is found empty.
     */
    private boolean mUploading = false;

    //检查本地数据库，如果有数据则定时上报本地数据库的用户行为数据
    private void checkLocalDB() {
        // The batch is captured now, so the delayed task uploads exactly these records even if
        // more are stored in the meantime.
        final List<STEntity> list = GreenDBUtils.getInstance().querySTRecord(100);
        if (list != null && list.size() > 0) {
            // Checked after the query, so a call made during an upload still reads the store but
            // schedules nothing.
            if (mUploading) return;
            if (mTimer != null) mTimer.cancel();
            mUploading = true;
            // A new Timer is created each time because a cancelled java.util.Timer cannot schedule
            // further tasks.
            mTimer = new Timer();
            // The task runs on the Timer's own background thread after 2000 ms, and any exception
            // from doUpload is only printed.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        doUpload(true, list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
        } else {
            // With an empty store, any pending timer is stopped and the flag reset, ending the
            // drain loop.
            if (mTimer != null) mTimer.cancel();
            mUploading = false;
        }
    }

    /**
     * fromLocal tells the callbacks whether beanList came from the store, which decides whether
     * success deletes it and how failure is handled.
     */
    private void doUpload(final boolean fromLocal, final List<STEntity> beanList) {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (int index = 0; index < beanList.size(); index++) {
                JSONObject stRecord = new JSONObject();
                // Stored custom params are parsed back into an object, so the server receives
                // nested JSON rather than a quoted string.
                JSONObject customParams = beanList.get(index).getCustomParams() == null ? new JSONObject() : new JSONObject(beanList.get(index).getCustomParams());
                stRecord.put("pos_id", beanList.get(index).getPosId());
                stRecord.put("action", beanList.get(index).getAction());
                stRecord.put("action_num", beanList.get(index).getActionNum());
                stRecord.put("route", beanList.get(index).getRoute());
                stRecord.put("custom_params", customParams);
                stRecord.put("remark", beanList.get(index).getRemark());
                stRecord.put("timestamp", beanList.get(index).getTimestamp());
                stRecord.put("action_time_length", beanList.get(index).getActionTimeLength());
                jsonArray.put(stRecord);
            }
            // The whole batch is posted as a single JSON array body.
            EasyHttp.post(new ApplicationLifecycle())
                    .api(new StatisticsEventApi())
                    .json(jsonArray.toString())
                    .request(new HttpCallback<STHttpData>(null) {
                        @Override
                        public void onSucceed(STHttpData result) {
                            // Only stored batches need cleanup on success; deleting them before
                            // checkLocalDB keeps the next query from returning the same records.
                            if (fromLocal) {
                                GreenDBUtils.getInstance().deleteSTRecord(beanList);
                                mUploading = false;
                                checkLocalDB();
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // The JSON already built is read back into writeToDB, so each record
                            // gets a new timestamp and the failure time replaces the event time.
                            if (!fromLocal) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject stRecord = jsonArray.optJSONObject(i);
                                    writeToDB(stRecord.optInt("pos_id"), stRecord.optString("action"), stRecord.optString("route"),
                                            stRecord.optJSONObject("custom_params"), stRecord.optString("remark"),
                                            stRecord.optInt("action_num"), stRecord.optInt("action_time_length"));
                                }
                            } else {
                                // Starting from a count of 0, a record's first four failures raise
                                // its count to 4, and the fifth failure sees 4 > 3 and deletes it.
                                for (STEntity entity : beanList) {
                                    if (entity.getFailCount() > 3) {
                                        GreenDBUtils.getInstance().deleteSTRecord(entity);
                                    } else {
                                        entity.setFailCount(entity.getFailCount() + 1);
                                        GreenDBUtils.getInstance().updateSTRecord(entity);
                                    }
                                }
                                // Rechecking retries the surviving records after another 2-second
                                // delay, since they stay in the store.
                                mUploading = false;
                                checkLocalDB();
                            }
                        }

                        @Override
                        public void onEnd(Call call) {

                        }
                    });
        } catch (Exception e) {
            // A JSON or request-building error lands here, where the records are neither stored
            // nor deleted and mUploading is left unchanged.
            e.printStackTrace();
        }
    }
}
