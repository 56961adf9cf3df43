/*
 * Partner news item that is both a data holder and a multi-type list entry. getItemType picks the
 * row layout from the media that are present, while the string helpers format the time and counts
 * for display. Title, media and share data are read-only; id, content, admire, admired and favor
 * can be changed in place after loading.
 */
package com.talratix.ytnews.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import java.io.Serializable;

/**
 * 合作方新闻（hjnews），列表项类型：0 单图，1 无图，3 视频
 */
public class HjNews implements MultiItemEntity, Serializable {

    private String id;
    private String title;
    private String subtitle;
    private String publish_time;
    private String content;
    private String content_url;
    private String shareUrl;
    /**
     * Cover picture; getItemType treats an absent object or an empty URL as no picture.
     */
    private Media indexpic;
    private Media video;
    private int commentCount;
    private int admire;
    private int admired;
    private String favor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPublish_time() {
        return publish_time;
    }

    /**
     * 发布时间去掉秒，如 2020-07-15 08:30:00 显示为 2020-07-15 08:30；无法解析时原样返回
     */
    public String getShortTime() {
        try {
            return LocalDateTime.parse(publish_time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            return publish_time;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Media getIndexpic() {
        return indexpic;
    }

    public Media getVideo() {
        return video;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Caps the display at 999: a count of 999 gives "999" and 1000 gives "999+"; negative counts
     * pass through unchanged.
     */
    public String getCommentCountString() {
        return commentCount <= 999 ? String.valueOf(commentCount) : "999+";
    }

    public int getAdmire() {
        return admire;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    /**
     * Applies the same 999 cap as the comment count, here to admire.
     */
    public String getAdmireCountString() {
        return admire <= 999 ? String.valueOf(admire) : "999+";
    }

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    @Override
    public int getItemType() {
        // Video wins over picture: an item with both a video URL and a picture URL returns 3, one
        // with only a picture returns 0, and one with neither, or with null or empty URLs, returns
        // 1.
        if (video != null && !TextUtils.isEmpty(video.getUrl())) {
            return 3;
        } else if (indexpic != null && !TextUtils.isEmpty(indexpic.getUrl())) {
            return 0;
        }
        return 1;
    }

    /**
     * Media reference that holds just a URL and is used by both the cover picture and the video
     * fields.
     */
    public static class Media implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
