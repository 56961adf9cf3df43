/*
 * Stand-in for com.torrotra.sdk.ling.rmb.entity.AdResponse of the bundled ad SDK, whose own class is missing from the tree.
 * An ad answer, with the fields the SDK's callbacks read; no answer ever comes, so none is
 * filled.
 */
package com.torrotra.sdk.ling.rmb.entity;
import java.util.List;

public class AdResponse {

    public int code;
    public int statusCode;
    public String message;
    public AdData data;
    public AdData adData;

    public static class AdData {

        public String adId;
        public String title;
        public String subtitle;
        public String description;
        public String iconUrl;
        public String appName;
        public String landingUrl;
        public String downloadUrl;
        public String deeplinkUrl;
        public String deepLink;
        public List<String> imageUrls;
        public List<String> showUrls;
        public List<String> extraUrls;
        public List<String> additionalUrls;
        public List<AdTrackItem> trackers;
        public VideoInfo video;
        public int callbackClickType;
        public int callbackClick;
        public int clickType;
        public int clickSource;
        public int interactionType;
        public int sourceType;
        public int openType;
        public int dialogMode;
        public int priceType;
        public int bidType;
        public int countdown;
        public int strictClick;
        public int disableTouch;
        public int disableShake;
        public int shakeFlag;
        public int shakeType;
        public double shakeThreshold;
        public int skipMode;
        public int skipRangeStart;
        public int skipRangeEnd;
        public int countViewMode;
    }

    public static class AdTrackItem {

        public int type;
        public List<String> urls;
    }

    public static class VideoInfo {

        public String videoUrl;
        public String endCardText;
        public List<String> endCardImages;
        public int rewardSeconds;
        public int duration;
    }
}
