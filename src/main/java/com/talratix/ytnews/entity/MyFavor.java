/*
 * Holds one saved-favorite record whose ext field carries the favorited article as JSON.
 * getExtNews and getHjExtNews parse that JSON with a fresh Gson on every call. getItemType uses
 * the parsed article, chosen by the type string, to return one of the layout codes shared with
 * News.
 */
package com.talratix.ytnews.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class MyFavor implements MultiItemEntity, Serializable{
    private int id;
    private String uid;
    private String type;
    private String favorid;
    private String favortitle;
    private String ext;
    private String create_time;
    private String create_ip;

    /**
     * Parses ext again on each call, so nothing is cached, and changes to the returned object
     * never reach ext; a JsonSyntaxException is caught and leaves null.
     */
    public News getExtNews() {
        News news = null;
        try {
            news = new Gson().fromJson(getExt(), News.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return news;
    }

    /**
     * Same parsing into HjNews; getItemType uses it for hjnews records.
     */
    public HjNews getHjExtNews() {
        HjNews hjNews = null;
        try {
            hjNews = new Gson().fromJson(getExt(), HjNews.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return hjNews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFavorid() {
        return favorid;
    }

    public void setFavorid(String favorid) {
        this.favorid = favorid;
    }

    public String getFavortitle() {
        return favortitle;
    }

    public void setFavortitle(String favortitle) {
        this.favortitle = favortitle;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public void setCreate_ip(String create_ip) {
        this.create_ip = create_ip;
    }

    /**
     * These codes equal News's TYPE_ values 0 to 6, which lets getItemType return
     * News.getItemType() unchanged.
     */
    public static final int TYPE_COMMON = 0;//常规新闻标题左文字右图片
    public static final int TYPE_COMMON_NOIMAGE = 1;//常规新闻无标题图片
    public static final int TYPE_3IMAGES = 2;//至少三组图的新闻
    public static final int TYPE_VIDEO = 3;//视频
    public static final int TYPE_IMAGE = 4;//图集
    public static final int TYPE_BRIEF = 5;//简洁模式下，标题上图片下
    public static final int TYPE_BANNER = 6;//banner

    @Override
    public int getItemType() {
        // type must be non-null, since equals is called on it directly. A non-empty video URL wins
        // over the index picture: with an empty video URL and a set index picture the result is
        // TYPE_COMMON (0).
        if (type.equals("hjnews")) {
            HjNews hjNews = getHjExtNews();
            if (hjNews != null) {
                if (hjNews.getVideo() != null && !TextUtils.isEmpty(hjNews.getVideo().getUrl())) {
                    return TYPE_VIDEO;
                } else if (hjNews.getIndexpic() != null && !TextUtils.isEmpty(hjNews.getIndexpic().getUrl())) {
                    return TYPE_COMMON;
                } else {
                    return TYPE_COMMON_NOIMAGE;
                }
            }
        }
        // An hjnews record whose ext failed to parse also reaches this check, fails it, and ends
        // at TYPE_COMMON_NOIMAGE.
        if (type.equals("jdnews") || type.equals("northnews")) {
            News news = getExtNews();
            if (news != null) {
                // News caches its own computed type, so the layout follows the same source and
                // guide-image rules as a regular news item.
                if (news.getItemType() >= 0) {
                    return news.getItemType();
                } else {
                    if (news.getGuideImages().size() < 3) {
                        if (news.getGuideImages().size() == 0) {
                            return TYPE_COMMON_NOIMAGE;
                        } else {
                            return TYPE_COMMON;
                        }
                    } else {
                        return TYPE_3IMAGES;
                    }
                }
            }
        }
        // Any other type value, or ext that parses to null, falls back to the text-only layout.
        return TYPE_COMMON_NOIMAGE;
    }
}
