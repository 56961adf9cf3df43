/*
 * Stand-in for com.mob.moblink.ActionListener of MobLink, which can't be had here: the outcome of
 * a MobLink call.
 */
package com.mob.moblink;

public interface ActionListener<T> {

    void onResult(T result);

    void onError(Throwable throwable);
}
