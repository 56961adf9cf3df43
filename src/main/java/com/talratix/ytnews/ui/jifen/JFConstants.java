/*
 * Keeps the client side of the points (积分) task system: which tasks are enabled, whether the
 * system is on, and how a finished task is reported to the server. Enabled tasks are stored as
 * JSON in the "point_task" preferences and read back sorted by descending sort value, and the
 * on/off flag lives in "point_config". Both doTask overloads run the same guards and send
 * JFDoTaskApi through EasyHttp. On success they write local database records, clear per-user
 * first-open flags, show feedback and post a JFTaskDoEvent. The per-news records written after
 * success are what later stop the same news and action from being reported twice.
 */
package com.talratix.ytnews.ui.jifen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.talratix.ytnews.R;
import com.talratix.ytnews.app.AppActivity;
import com.talratix.ytnews.app.AppFragment;
import com.talratix.ytnews.event.JFTaskDoEvent;
import com.talratix.ytnews.greendao.GreenDBUtils;
import com.talratix.ytnews.greendao.entity.JiFenRecordEntity;
import com.talratix.ytnews.greendao.entity.WeekSignEntity;
import com.talratix.ytnews.http.jdhttp.api.JFDoTaskApi;
import com.talratix.ytnews.http.jdhttp.model.JFHttpData;
import com.talratix.ytnews.http.jdhttp.model.jifen.JiFenTask;
import com.talratix.ytnews.ui.demo.dialog.TipsDialog;
import com.talratix.ytnews.util.JDUCUserUtil;
import com.talratix.ytnews.util.STConstants;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;
import org.json.JSONObject;

/**
 * Static helpers only; state lives in SharedPreferences and the GreenDao database, not in fields.
 */
public class JFConstants {

    /**
     * Maps a task code to its mipmap icon; a switch on a null String throws NullPointerException,
     * so callers must pass a non-null code.
     */
    public static int getTaskIcon(String code) {
        switch (code) {
            case FEN_XIANG_XIN_WEN:
                return R.mipmap.points_task_sharenews;
            case DIAN_ZAN_XIN_WEN:
                return R.mipmap.points_task_zan;
            case SHOU_CANG_XIN_WEN:
                return R.mipmap.points_task_favnews;
            case CAN_YU_XIN_WEN_PING_LUN:
                return R.mipmap.points_task_comment;
            case SHOU_TING_GUANG_BO_JIE_MU:
                return R.mipmap.points_task_guangbo;
            case DIAN_BO_SHI_PIN_BO_FANG:
                return R.mipmap.points_task_dianbo;
            case DA_KAI_BO_LOU_DAO:
                return R.mipmap.points_task_shequ;
            case DA_KAI_HAI_E_GOU:
                return R.mipmap.points_task_shop;
            case YUE_DU_PU_TONG_XIN_WEN:
                return R.mipmap.points_task_news;
            case YUE_DU_SHI_PIN_XIN_WEN:
                return R.mipmap.points_task_video;
            case GUAN_ZHU_LAN_MU_HAO:
                return R.mipmap.points_task_guanzhu;
            case YUE_DU_DIAN_ZI_BAO:
                return R.mipmap.points_task_paper;
            case GUAN_KAN_DIAN_SHI_JIE_MU:
                return R.mipmap.points_task_tv;
            case MEI_RI_DENG_LU:
                return R.mipmap.points_task_login;
            case WAN_SHAN_YONG_HU_ZI_LIAO:
                return R.mipmap.points_task_id;
            case ZHU_CE_DENG_LU:
                return R.mipmap.points_task_regist;
            case MEI_RI_QIAN_DAO:
                return R.mipmap.points_task_sign;
        }

        // Unknown codes fall through to 0, which is not a valid resource id, so callers must treat
        // 0 as no icon.
        return 0;
    }
    //        转发新闻
    public static final String FEN_XIANG_XIN_WEN = "FEN_XIANG_XIN_WEN";
    //        点赞新闻
    public static final String DIAN_ZAN_XIN_WEN = "DIAN_ZAN_XIN_WEN";
    //        收藏新闻
    public static final String SHOU_CANG_XIN_WEN = "SHOU_CANG_XIN_WEN";
    //        参与新闻评论
    public static final String CAN_YU_XIN_WEN_PING_LUN = "CAN_YU_XIN_WEN_PING_LUN";
    //        收听广播节目
    public static final String SHOU_TING_GUANG_BO_JIE_MU = "SHOU_TING_GUANG_BO_JIE_MU";
    //        点播视频/直播播放
    public static final String DIAN_BO_SHI_PIN_BO_FANG = "DIAN_BO_SHI_PIN_BO_FANG";
    //        打开爆料栏中的吐槽
    public static final String DA_KAI_BO_LOU_DAO = "DA_KAI_BO_LOU_DAO";
    //        打开海饵购页面
    public static final String DA_KAI_HAI_E_GOU = "DA_KAI_HAI_E_GOU";
    //        阅读普通新闻
    public static final String YUE_DU_PU_TONG_XIN_WEN = "YUE_DU_PU_TONG_XIN_WEN";
    //        阅读视频新闻
    public static final String YUE_DU_SHI_PIN_XIN_WEN = "YUE_DU_PU_SHI_PIN_WEN";
    //        关注栏目号
    public static final String GUAN_ZHU_LAN_MU_HAO = "GUAN_ZHU_LAN_MU_HAO";
    //        阅读电子报
    public static final String YUE_DU_DIAN_ZI_BAO = "YUE_DU_DIAN_ZI_BAO";
    //        观看电视节目
    public static final String GUAN_KAN_DIAN_SHI_JIE_MU = "GUAN_KAN_DIAN_SHI_JIE_MU";
    //        每天登陆
    public static final String MEI_RI_DENG_LU = "MEI_RI_DENG_LU";
    //        完善用户资料
    public static final String WAN_SHAN_YONG_HU_ZI_LIAO = "WAN_SHAN_YONG_HU_ZI_LIAO";
    //        注册登陆
    public static final String ZHU_CE_DENG_LU = "ZHU_CE_DENG_LU";
    //        每日签到
    public static final String MEI_RI_QIAN_DAO = "MEI_RI_QIAN_DAO";

    /**
     * 保存启用的积分任务
     */
    public static void setEnableTasks(List<JiFenTask> data) {
        // Replaces the whole stored list; the third argument true makes SPUtils commit
        // synchronously, so a read right after this call sees the new list.
        SPUtils.getInstance("point_task").put("tasks", new Gson().toJson(data),true);
    }

    /**
     * 获取启用的积分任务排序后--降序
     */
    public static List<JiFenTask> getEnableTasks() {

        List<JiFenTask> data;
        try {
            String string = SPUtils.getInstance("point_task").getString("tasks");
            // A missing key reads as an empty string, which yields an empty list without a parse
            // attempt.
            if (!TextUtils.isEmpty(string)) {
                Type type = new TypeToken<List<JiFenTask>>() {
                }.getType();
                data = new Gson().fromJson(string, type);

            } else {
                data = new ArrayList<>();
            }
        } catch (Exception e) {
            // Malformed JSON is logged and treated as no enabled tasks, so every code then fails
            // the getTaskByCode check in doTask.
            e.printStackTrace();
            data = new ArrayList<>();
        }

        Collections.sort(data, new Comparator<JiFenTask>() {
            @Override
            public int compare(JiFenTask o1, JiFenTask o2) {
                // Larger sort values come first: sort values 3, 1, 5 end up ordered 5, 3, 1.
                // Collections.sort is stable, so equal values keep their stored order.
                return o2.getSort() - o1.getSort(); //降序
            }
        });

        return data;
    }

    /**
     * Returns null for an empty code or when no enabled task has that code; doTask relies on this
     * null to skip disabled tasks.
     */
    public static JiFenTask getTaskByCode(String code) {
        if (TextUtils.isEmpty(code)) return null;
        // Re-reads and re-parses the preferences on every call, so lists saved by setEnableTasks
        // are seen at once, at the cost of one JSON parse per lookup.
        List<JiFenTask> enableTasks = getEnableTasks();

        if (enableTasks != null && !enableTasks.isEmpty()) {
            for (JiFenTask task : enableTasks) {
                // With duplicate codes, the first match in descending sort order wins.
                if (task.getCode() != null && task.getCode().equals(code)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Reports a completed task from an activity. showDialog controls the loading dialog,
     * showSuccess a toast with the points earned, and showError the default failure handling.
     * extras may carry "newsid" and "action" for per-news deduplication and "time" for the weekly
     * sign record.
     */
    public static void doTask(AppActivity activity,
                              String code, boolean showDialog,
                              boolean showSuccess, boolean showError,
                              Bundle extras) {

        // Each guard returns silently with no user feedback: system off, not logged in, no code,
        // task not enabled, or this news and action already rewarded.
        if (!JFConstants.isJFSystemEnable()) {
            return;
        }

        if (!JDUCUserUtil.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(code)) return;
        if (getTaskByCode(code) == null) return;
        if (checkSameNewsSameAction(extras)) {
            return;
        }
        // The user id is read once here so both callbacks build the same preference keys.
        final String uid = JDUCUserUtil.getInstance().getUser().getId();
        EasyHttp.get(activity)
                .api(new JFDoTaskApi()
                        .setTaskCode(code)
                        .setSign()
                )
                .request(new HttpCallback<JFHttpData<List>>(activity) {
                    @Override
                    public void onStart(Call call) {
                        // Skipping super.onStart suppresses the framework's loading dialog when
                        // showDialog is false.
                        if (showDialog) {
                            super.onStart(call);
                        }
                    }

                    @Override
                    public void onSucceed(JFHttpData<List> result) {

                        // The sign record is saved only for the daily sign-in code and only after
                        // the server accepted it, so a failed request leaves no local sign entry.
                        if (code.equals(MEI_RI_QIAN_DAO)) {
                            saveWeekSignRecord(extras);
                        }
                        if (code.equals(DA_KAI_HAI_E_GOU)) {
                            // Prefixing the key with uid makes the first-open flag per user;
                            // setting it false marks the shop page as already rewarded for this
                            // account.
                            SPUtils.getInstance().put(uid + "is_first_open_shop", false, true);
                        }
                        if (code.equals(DA_KAI_BO_LOU_DAO)) {
                            SPUtils.getInstance().put(uid + "is_first_open_shequ", false, true);
                        }
                        // Must run only after server success; the record it writes is what
                        // checkSameNewsSameAction finds next time for the same news and action.
                        saveJiFenRecord(extras);
                        // The task is looked up again instead of being kept from the guard, so the
                        // name and points shown reflect the enabled list at response time.
                        JiFenTask task = getTaskByCode(code);
                        if (showSuccess) {

                            String s1 = " + " + task.getIntegralValue() + "积分";
                            String s = task.getName();

                            SpannableStringBuilder ssb = new SpannableStringBuilder(s);

                            ssb.append(s1);

                            ForegroundColorSpan graySp = new ForegroundColorSpan(Color.parseColor("#ffd15c"));

                            // The span covers only the appended suffix. For a name of length 5 and
                            // 10 points, s1 is " + 10积分" with length 7, so characters 5 to 12 are
                            // colored and the name keeps the toast's text color.
                            ssb.setSpan(graySp, task.getName().length(), task.getName().length() + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            Toasty.custom(activity, ssb,
                                    activity.getResources().getDrawable(R.mipmap.jifencoin),
                                    ColorUtils.getColor(R.color.black50),
                                    ColorUtils.getColor(R.color.white),
                                    Toast.LENGTH_LONG, true, true).show();
                        }
                        // Subscribers receive the code and the points value of the currently
                        // enabled task.
                        EventBus.getDefault().post(new JFTaskDoEvent(code, getTaskByCode(code).getIntegralValue()));
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("taskId", code);
                            // Falls back to an empty name so the analytics event always has a
                            // taskName key; any JSON or submission exception is only logged and
                            // leaves the handled result untouched.
                            jsonObject.put("taskName", task != null && task.getName() != null ? task.getName() : "");
                            STConstants.getInstance().submitEvent(18, "完成积分任务", activity.getLocalClassName(), jsonObject, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            // A ResultException whose message says the task is already done still
                            // clears the first-open flags, so the page is not treated as a first
                            // open again for this user.
                            if (isTaskCompletedFormat(e.getMessage())) {
                                if (code.equals(DA_KAI_HAI_E_GOU)) {
                                    SPUtils.getInstance().put(uid + "is_first_open_shop", false, true);
                                }
                                if (code.equals(DA_KAI_BO_LOU_DAO)) {
                                    SPUtils.getInstance().put(uid + "is_first_open_shequ", false, true);
                                }
                            }
                        }
                        // Without showError, every failure, including "already completed", is
                        // handled silently.
                        if (showError) {
                            super.onFail(e);
                        }
                    }
                });
    }

    /**
     * Fragment variant with the same guards and success bookkeeping. showTips shows a TipsDialog
     * with the server's info message on success and also enables default failure handling; this
     * variant sends no analytics event and shows no points toast.
     */
    public static void doTask(AppFragment fragment,
                              String code, boolean showDialog, boolean showTips,
                              Bundle extras) {

        if (!JFConstants.isJFSystemEnable()) {
            return;
        }

        if (!JDUCUserUtil.getInstance().isLogin()) {
            return;
        }

        if (TextUtils.isEmpty(code)) return;
        if (getTaskByCode(code) == null) return;
        if (checkSameNewsSameAction(extras)) {
            return;
        }
        final String uid = JDUCUserUtil.getInstance().getUser().getId();
        EasyHttp.get(fragment)
                .api(new JFDoTaskApi()
                        .setTaskCode(code)
                        .setSign()
                )
                .request(new HttpCallback<JFHttpData<List>>(fragment) {
                    @Override
                    public void onStart(Call call) {
                        if (showDialog) {
                            super.onStart(call);
                        }
                    }

                    @Override
                    public void onSucceed(JFHttpData<List> result) {

                        if (code.equals(MEI_RI_QIAN_DAO)) {
                            saveWeekSignRecord(extras);
                        }
                        if (code.equals(DA_KAI_HAI_E_GOU)) {
                            SPUtils.getInstance().put(uid + "is_first_open_shop", false, true);
                        }
                        if (code.equals(DA_KAI_BO_LOU_DAO)) {
                            SPUtils.getInstance().put(uid + "is_first_open_shequ", false, true);
                        }
                        saveJiFenRecord(extras);
                        if (showTips) {
                            Context context = fragment.getContext();
                            new TipsDialog.Builder(context)
                                    .setMessage(result.getInfo())
                                    .setIcon(R.drawable.tips_finish_ic)
                                    .show();
                        }
                        EventBus.getDefault().post(new JFTaskDoEvent(code, getTaskByCode(code).getIntegralValue()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            if (isTaskCompletedFormat(e.getMessage())) {
                                if (code.equals(DA_KAI_HAI_E_GOU)) {
                                    SPUtils.getInstance().put(uid + "is_first_open_shop", false, true);
                                }
                                if (code.equals(DA_KAI_BO_LOU_DAO)) {
                                    SPUtils.getInstance().put(uid + "is_first_open_shequ", false, true);
                                }
                            }
                        }
                        if (showTips) {
                            super.onFail(e);
                        }
                    }
                });
    }

    /**
     * 是否已对同一条新闻做过同一动作
     */
    private static boolean checkSameNewsSameAction(Bundle extras) {
        // Deduplication applies only when extras holds both a non-empty "newsid" and a non-empty
        // "action"; otherwise every call goes through to the server.
        if (extras != null &&
                !TextUtils.isEmpty(extras.getString("newsid")) &&
                !TextUtils.isEmpty(extras.getString("action"))) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                // Looks up records by user id, news id and action; any match means this user has
                // already earned points for this action on this news.
                List<JiFenRecordEntity> result = GreenDBUtils.getInstance().queryNewsJiFenRecord(JDUCUserUtil.getInstance().getUser().getId() + "", extras.getString("newsid"), extras.getString("action"));
                if (result != null && result.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存积分记录
     */
    private static void saveJiFenRecord(Bundle extras) {
        if (extras != null &&
                !TextUtils.isEmpty(extras.getString("newsid")) &&
                !TextUtils.isEmpty(extras.getString("action"))) {
            if (JDUCUserUtil.getInstance().isLogin()) {
                JiFenRecordEntity entity = new JiFenRecordEntity();
                entity.setUid(JDUCUserUtil.getInstance().getUser().getId());
                entity.setNewsId(extras.getString("newsid"));
                entity.setAction(extras.getString("action"));
                // Stores the time as local wall-clock text in the given pattern, without a time
                // zone.
                entity.setTime(LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
                GreenDBUtils.getInstance().saveJiFenRecord(entity);
            }
        }
    }

    /**
     * 保存签到记录
     */
    private static void saveWeekSignRecord(Bundle extras) {
        // Needs a positive "time" long; an absent key reads as the default 0 and nothing is saved.
        // The user id comes from the logged-in user, which doTask has already checked.
        if (extras != null && extras.getLong("time", 0) > 0) {
            WeekSignEntity entity = new WeekSignEntity();
            entity.setUid(JDUCUserUtil.getInstance().getUser().getId());
            entity.setTime(extras.getLong("time"));
            GreenDBUtils.getInstance().saveWeekSignRecord(entity);
        }
    }

    /**
     * 任务已经完成
     */
    private static boolean isTaskCompletedFormat(String s) {
        // String.matches must match the whole message, so it has to start with "任务" and contain
        // "已完成" later. "." does not match line breaks, so a message with a newline fails. For
        // example, "任务A已完成" matches and "该任务已完成" does not.
        return s!=null&&s.matches("任务.*已完成.*");
    }

    /**
     * 设置积分系统使能
     */
    public static void setJFSystemEnable(boolean enable) {
        // Committed synchronously, like the task list, so isJFSystemEnable sees the new value at
        // once.
        SPUtils.getInstance("point_config").put("point_flag", enable,true);
    }

    /**
     * 积分系统是否启用
     */
    public static boolean isJFSystemEnable() {
        // Defaults to true, so the system counts as enabled until false has been stored through
        // setJFSystemEnable.
        return SPUtils.getInstance("point_config").getBoolean("point_flag", true);
    }
}
