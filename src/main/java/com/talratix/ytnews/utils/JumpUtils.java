/*
 * Turns a JSON routing descriptor into a screen launch. jumpToActivity reads the "to" field and
 * builds an Intent from the current top activity to the matching screen, with a Bundle carrying
 * the title or ids that target needs. Two targets reopen MainActivity and post an EventBus event.
 * When no MainActivity is in the back stack, one is placed beneath the target. The method returns
 * true once a screen is started; an unknown target or any exception gives false. jumpToBaoliaoWX
 * launches a WeChat mini program page.
 */
package com.talratix.ytnews.utils;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.talratix.ytnews.event.JumpBlogHomeEvent;
import com.talratix.ytnews.event.MainTabSwitchEvent;
import com.talratix.ytnews.ui.around.AroundListActivity;
import com.talratix.ytnews.ui.baoliao.BaoliaoActivity;
import com.talratix.ytnews.ui.conch.ConchDetailActivity;
import com.talratix.ytnews.ui.main.MainActivity;
import com.talratix.ytnews.ui.newslist.NewsListActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengDetailActivity;
import com.talratix.ytnews.ui.wenzheng.WenZhengDetailNewActivity;
import com.talratix.ytnews.ui.wenzheng.WoyaoActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {
    public static boolean jumpToActivity(String title, String json) {
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            // Lenient mode also accepts non-strict JSON, such as unquoted names or single-quoted
            // strings.
            reader.setLenient(true);
            // A top level that is not a JSON object throws here, and the catch below turns that
            // into false.
            JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
            Bundle b = new Bundle();
            Intent intent = null;
            // A missing "to" field raises a NullPointerException on getAsString, which also ends
            // in false with nothing started.
            if (obj.get("to").getAsString().equals("newslist")) {
                b.putString("title", title);
                // The channel id is passed as a string, even when the JSON holds a number.
                b.putString("channelid", obj.get("channelid").getAsString());
                intent = new Intent(ActivityUtils.getTopActivity(), NewsListActivity.class);
            } else if (obj.get("to").getAsString().equals("around")) {
                intent = new Intent(ActivityUtils.getTopActivity(), AroundListActivity.class);
            } else if (obj.get("to").getAsString().equals("wenzheng_home")) {
                intent = new Intent(ActivityUtils.getTopActivity(), MainActivity.class);
                // An existing MainActivity is brought forward instead of a second one stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The event is posted before the activity is started, so it reaches only the
                // subscribers registered at that moment.
                EventBus.getDefault().post(new MainTabSwitchEvent(2,0));
            } else if (obj.get("to").getAsString().equals("wenzheng_detail")) {
                // A missing or non-numeric id throws before any Intent exists, so nothing is
                // launched and false is returned.
                b.putInt("id", obj.get("id").getAsInt());
                intent = new Intent(ActivityUtils.getTopActivity(), WenZhengDetailActivity.class);
            }else if (obj.get("to").getAsString().equals("wenzheng_detail_v20200715")) {
                // This target needs a numeric id and passes it as an int. A missing
                // relation_news becomes 0.
                b.putInt("id", obj.get("id").getAsInt());
                if(obj.get("relation_news")!=null){
                    b.putInt("relation_news", obj.get("relation_news").getAsInt());
                }else{
                    b.putInt("relation_news", 0);
                }
                intent = new Intent(ActivityUtils.getTopActivity(), WenZhengDetailNewActivity.class);
            } else if (obj.get("to").getAsString().equals("wenzheng_ask")) {
                intent = new Intent(ActivityUtils.getTopActivity(), WoyaoActivity.class);
            }
             else if(obj.get("to").getAsString().equals("blog_home")){
                intent = new Intent(ActivityUtils.getTopActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                EventBus.getDefault().post(new JumpBlogHomeEvent());
            }else if(obj.get("to").getAsString().equals("blog_detail")){
                // This id travels under the key "conchId", not "id" as in the other detail
                // targets.
                b.putInt("conchId", obj.get("id").getAsInt());
                intent = new Intent(ActivityUtils.getTopActivity(), ConchDetailActivity.class);
            } else if (obj.get("to").getAsString().equals("baoliao")) {
                intent = new Intent(ActivityUtils.getTopActivity(), BaoliaoActivity.class);
            }
            // An unrecognised "to" value leaves intent null and the method returns false.
            if (intent != null) {
                intent.putExtras(b);
                // When MainActivity is not in the back stack, it is started underneath the target,
                // so going back lands on the main screen. A target that is MainActivity itself is
                // started alone, so only one main screen is stacked.
                if(ActivityUtils.isActivityExistsInStack(MainActivity.class) || MainActivity.class.getName().equals(intent.getComponent().getClassName())){
                    ActivityUtils.startActivity(intent);
                }else{
                    Intent mainIntent = new Intent(ActivityUtils.getTopActivity(), MainActivity.class);
                    // Both activities are started in array order, so the target ends up on top
                    // with MainActivity directly beneath it.
                    ActivityUtils.startActivities(new Intent[]{mainIntent,intent});
                }

                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Parsing, type-conversion and start-up failures are all logged here and reported only
            // as false.
            e.printStackTrace();
            return false;
        }
    }

    //轻触报料小程序跳转
    public static void jumpToBaoliaoWX() {
        // The API object is created from the current top activity and the app id string given
        // here.
        IWXAPI api = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = "/pages/index/index";            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The request is sent without checking the returned result or whether WeChat is installed.
        api.sendReq(req);
    }
}
