/*
 * Holds splash ad settings as wrapped values: the ad type and platform percent as GroupData, and
 * the start time, end time and two shake settings as GroupValue. The getters and setters pass
 * these references through unchanged.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class SplashAdGroupValue {
    private GroupData ad_type;
    private GroupData ad_platform_percent;
    private GroupValue starttime;
    private GroupValue endtime;
    private GroupValue shake_enable;
    private GroupValue shake_percent;

    /**
     * Accessor names are camel case (getAdType) while the fields keep underscores (ad_type). A
     * mapper reading fields sees ad_type, but one reading bean properties sees adType, so renaming
     * either side can change which key matches.
     */
    public GroupData getAdType() {
        return ad_type;
    }

    public void setAdType(GroupData ad_type) {
        this.ad_type = ad_type;
    }

    public GroupData getAdPlatformPercent() {
        return ad_platform_percent;
    }

    public void setAdPlatformPercent(GroupData ad_platform_percent) {
        this.ad_platform_percent = ad_platform_percent;
    }

    public GroupValue getStarttime() {
        return starttime;
    }

    public void setStarttime(GroupValue starttime) {
        this.starttime = starttime;
    }

    public GroupValue getEndtime() {
        return endtime;
    }

    public void setEndtime(GroupValue endtime) {
        this.endtime = endtime;
    }

    public GroupValue getShakeEnable() {
        return shake_enable;
    }

    public void setShakeEnable(GroupValue shake_enable) {
        this.shake_enable = shake_enable;
    }

    public GroupValue getShakePercent() {
        return shake_percent;
    }

    public void setShakePercent(GroupValue shake_percent) {
        this.shake_percent = shake_percent;
    }
}
