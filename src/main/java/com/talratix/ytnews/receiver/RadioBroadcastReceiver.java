/*
 * Relays each broadcast's "action" string extra onto the default EventBus as a RadioEvent for its
 * subscribers.
 */
package com.talratix.ytnews.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talratix.ytnews.event.RadioEvent;

import org.greenrobot.eventbus.EventBus;

public class RadioBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        // Intents that lack the extra, or carry an empty one, are dropped without posting.
        if (!TextUtils.isEmpty(action)) {
            EventBus.getDefault().post(new RadioEvent(action));
        }
    }
}
