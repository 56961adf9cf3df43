/*
 * Stand-in for cn.jy.ad.sdk.jyinter.IJyAdSdk of the ad SDK that cn.jy.ad.sdk loads at run time,
 * which can't be had here: the loaded SDK as JySdkManager uses it. Nothing here implements it.
 */
package cn.jy.ad.sdk.jyinter;

import android.content.Context;
import android.os.Bundle;

public interface IJyAdSdk {

    void init(Context context, Bundle config);

    IEventProcessor getEventProcessor();
}
