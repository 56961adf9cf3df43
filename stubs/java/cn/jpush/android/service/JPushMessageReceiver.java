/*
 * Stand-in for cn.jpush.android.service.JPushMessageReceiver of the JPush push SDK, which can't be
 * had here: the receiver the app subclasses for push events. No push service sends any, so the
 * broadcast itself is ignored and the callbacks are only called by whoever calls them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * The push service registered the device: its id is the one JPushInterface answers from now on.
     */
    public void onRegister(Context context, String registrationId) {
        JPushInterface.register(registrationId);
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
