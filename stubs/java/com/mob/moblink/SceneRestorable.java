/*
 * Stand-in for com.mob.moblink.SceneRestorable of MobLink, which can't be had here: a screen that
 * takes the scene of an opened link.
 */
package com.mob.moblink;

public interface SceneRestorable {

    void onReturnSceneData(Scene scene);
}
