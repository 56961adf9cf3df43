/*
 * Stand-in for com.torrotra.sdk.ling.rmb.common.ISplashParameter of the bundled ad SDK, whose own class is missing from the tree.
 * What a splash load is given.
 */
package com.torrotra.sdk.ling.rmb.common;
import android.app.Activity;
import android.view.ViewGroup;

public interface ISplashParameter {

    String getAdSlotId();

    Activity getSplashAct();

    ISplashAdListener getSplashListener();

    ViewGroup getSplashViewGroup();
}
