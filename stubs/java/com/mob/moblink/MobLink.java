/*
 * Stand-in for com.mob.moblink.MobLink, the deep-link service of Mob, which can't be had here. It
 * makes no link ids and restores no scenes: asking for an id answers with an error.
 */
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class MobLink {

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
    }

    /**
     * MobLink would read a scene from the new intent; no scene is restored.
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
    }

    /**
     * Answers on the main thread that no id could be had.
     */
    public static void getMobID(Scene scene, final ActionListener<String> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new IllegalStateException("MobLink 不可用"));
            }
        });
    }
}
