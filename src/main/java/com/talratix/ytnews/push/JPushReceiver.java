/*
 * Handles taps on push notifications: the opened notification's extras JSON picks which screen to
 * start, and then a click event with the message id and title is submitted. The arrival and
 * custom-message callbacks only pass through to the base receiver.
 */
package com.talratix.ytnews.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talratix.ytnews.ui.home.HomeActivity;
import com.talratix.ytnews.ui.news.NewsJumpActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyCommentActivity;
import com.talratix.ytnews.ui.usercenter.activity.MyMessageActivity;
import com.talratix.ytnews.util.STConstants;

import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        // Notifications with no extras open nothing and record no click event.
        if (!TextUtils.isEmpty(message.notificationExtras)) {
            // Any failure is caught and printed, which skips the event submission. Examples are
            // extras that are not a JSON object, or a required field that is missing.
            try {
                JsonObject pushData = JsonParser.parseString(message.notificationExtras).getAsJsonObject();
                // Without pushType the home screen opens. An unrecognised pushType opens nothing
                // but still records the event.
                if (pushData.get("pushType") != null) {
                    if (pushData.get("pushType").getAsString().equals("openNews")) { // 跳转阅读
                        // A jsonUrl field is required. If it is absent, get returns null and this
                        // call throws into the catch.
                        NewsJumpActivity.start(context, pushData.get("jsonUrl").getAsString());
                    } else if (pushData.get("pushType").getAsString().equals("openMessageCenter")) {//跳转消息中心
                        // messageType must be numeric. For example,
                        // {"pushType":"openMessageCenter","messageType":2} starts the message
                        // screen with 2.
                        MyMessageActivity.start(context, pushData.get("messageType").getAsInt());
                    } else if (pushData.get("pushType").getAsString().equals("openMyComment")) {//跳转我的评论
                        MyCommentActivity.start(context);
                    }
                } else {
                    HomeActivity.start(context);
                }
                JSONObject value=new JSONObject();
                // A missing msg_id or title falls back to an empty string, so the event carries
                // both keys even when the extras lack them.
                value.put("id",pushData.get("msg_id")==null?"":pushData.get("msg_id").getAsString());
                value.put("title",pushData.get("title")!=null?pushData.get("title").getAsString():"");
                STConstants.getInstance().submitEvent(22,"推送消息点击",this.getClass().getName(),value,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

}
