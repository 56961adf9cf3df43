/*
 * Stand-in for cn.jy.ad.sdk.jyinter.IEventProcessor of the ad SDK that cn.jy.ad.sdk loads at run
 * time, which can't be had here: takes the events JySdkManager reports.
 */
package cn.jy.ad.sdk.jyinter;

import java.util.Map;

public interface IEventProcessor {

    void processEvent(Map<String, Object> eventData);
}
