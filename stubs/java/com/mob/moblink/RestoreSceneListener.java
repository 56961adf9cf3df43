/*
 * Stand-in for com.mob.moblink.RestoreSceneListener of MobLink, which can't be had here: told how
 * restoring a scene from an opened link went.
 */
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {

    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
