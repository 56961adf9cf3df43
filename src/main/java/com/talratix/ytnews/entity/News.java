/*
 * Models one news article, mostly as plain fields with accessors, and derives several display
 * values from them lazily. getItemType, getContentText, getVoiceContents and getShortTime each
 * compute a value on first use and keep it in a field. Later changes to source, the guide images,
 * content or pubDate are therefore not reflected afterward; only itemType can be reset, through
 * setItemType. getVoiceContents builds on getContentText. Getters marked @JavascriptInterface are
 * the ones page script in an Android WebView may call when an instance is registered as a
 * JavaScript interface, including access to related articles in linkNews.
 */
package com.talratix.ytnews.entity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * 描述：新闻item
 */

public class News implements Serializable,MultiItemEntity{

    int id;
    String newsId;
    String title;
    Integer order;
    String content;
    int newsType;
    String source;
    String pubDate;
    String subTitle;
    long listOrder;
    String author;
    String abs;
    String[] tags;
    String guideImage;
    String guideImage2;
    String guideImage3;
    String guideImage4;

    /**转载新闻字段*/
    String orgAuthor;
    String orgTitle;
    String channelId;
    String editor;
    /**
     * Image entries, each with its own title and abs, kept apart from the guideImage fields that
     * drive the list layout.
     */
    List<Img> imgs;
    String webUrl;
    String channelname;
    int commentCount;
    String ecNewsid;
    int blogfavor;

    /**扒取链接地址*/
    String snatchOrgUrl;

    /**博客或者文章栏目类型*/
    String channelType;
    /**
     * Cache for getShortTime; null or empty means not yet computed.
     */
    String shortTime;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getSnatchOrgUrl() {
        return snatchOrgUrl;
    }

    public void setSnatchOrgUrl(String snatchOrgUrl) {
        this.snatchOrgUrl = snatchOrgUrl;
    }

    public String getEcNewsid() {
        return ecNewsid;
    }

    public void setEcNewsid(String ecNewsid) {
        this.ecNewsid = ecNewsid;
    }

    public int getBlogFavor() {
        return blogfavor;
    }

    public void setBlogFavor(int blogfavor) {
        this.blogfavor = blogfavor;
    }

    /**
     * Caps the display at three digits: 999 gives "999" and 1000 gives "999+"; negative counts are
     * shown as they are.
     */
    public String getCommentCountString() {
        if (commentCount <= 999) {
            return String.valueOf(commentCount);
        } else {
            return "999+";
        }
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    /**
     * Related articles; getLinkNewsCount treats null as zero, and getLinkNewsByIndex returns null
     * for any index outside 0 to size-1.
     */
    List<News> linkNews;

    public News() {
    }

    @JavascriptInterface
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a new list on each call from guideImage, guideImage2 and guideImage3, in that order,
     * skipping null or empty ones. guideImage4 is never included, so the size is 0 to 3.
     */
    public List<String> getGuideImages() {
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(guideImage))
            list.add(guideImage);
        if (!TextUtils.isEmpty(guideImage2))
            list.add(guideImage2);
        if (!TextUtils.isEmpty(guideImage3))
            list.add(guideImage3);
        return list;
    }

    @JavascriptInterface
    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    @JavascriptInterface
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @JavascriptInterface
    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    @JavascriptInterface
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JavascriptInterface
    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getListOrder() {
        return listOrder;
    }

    public void setListOrder(long listOrder) {
        this.listOrder = listOrder;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    @JavascriptInterface
    public String getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(String guideImage) {
        this.guideImage = guideImage;
    }

    public String getGuideImage2() {
        return guideImage2;
    }

    public void setGuideImage2(String guideImage2) {
        this.guideImage2 = guideImage2;
    }

    public String getGuideImage3() {
        return guideImage3;
    }

    public void setGuideImage3(String guideImage3) {
        this.guideImage3 = guideImage3;
    }

    public String getGuideImage4() {
        return guideImage4;
    }

    public void setGuideImage4(String guideImage4) {
        this.guideImage4 = guideImage4;
    }

    public String getOrgAuthor() {
        return orgAuthor;
    }

    public void setOrgAuthor(String orgAuthor) {
        this.orgAuthor = orgAuthor;
    }

    public String getOrgTitle() {
        return orgTitle;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @JavascriptInterface
    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public void setImgs(List<Img> imgs) {
        this.imgs = imgs;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @JavascriptInterface
    public int getLinkNewsCount() {
        return linkNews == null ? 0 : linkNews.size();
    }

    @JavascriptInterface
    public News getLinkNewsByIndex(int index) {
        if (index >= 0 && index < linkNews.size())
        return linkNews.get(index);
        return null;
    }

    @JavascriptInterface
    public List<News> getLinkNews() {
        return linkNews;
    }

    public void setLinkNews(List<News> linkNews) {
        this.linkNews = linkNews;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Compared against String.length(), so the limit is 2048 characters of text, not bytes; longer
     * text is split by getVoiceContents.
     */
    final int VOICELIMIT = 2 * 1024; //2KB

    public static final int TYPE_COMMON = 0;//常规新闻标题左文字右图片
    public static final int TYPE_COMMON_NOIMAGE = 1;//常规新闻无标题图片以及无导语等
    public static final int TYPE_3IMAGES = 2;//至少三组图的新闻
    public static final int TYPE_VIDEO = 3;//视频
    public static final int TYPE_IMAGE = 4;//图集
    public static final int TYPE_BRIEF = 5;//简洁模式下，标题上图片下

    public static final int TYPE_BANNER = 6;//首页Banner

    /**
     * Codes 7 to 11 are never produced by getItemType's own rules; they appear only when assigned
     * through setItemType.
     */
    public static final int TYPE_MODULE_DOUVIDEO = 7;//竖屏视频模块

    public static final int TYPE_MODULE_MS =8;//民声模块

    public static final int TYPE_MODULE_NEWS =9;

    public static final int TYPE_MODULE_NAVS =10;

    public static final int TYPE_MODULE_CONCH =11;

    /**
     * Backing list for getBriefNews, created on first access.
     */
    List<News> briefNews;

    /**
     * -1 marks the type as not yet computed; getItemType replaces it with a code of 0 or more on
     * its first call.
     */
    int itemType = -1;

    public int getModuleIndex() {
        return moduleIndex;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    int moduleIndex;

    public YtskGuideInfo getYtskGuideInfo() {
        return ytskGuideInfo;
    }

    public void setYtskGuideInfo(YtskGuideInfo ytskGuideInfo) {
        this.ytskGuideInfo = ytskGuideInfo;
    }

    YtskGuideInfo ytskGuideInfo;
    @Override
    public int getItemType() {
        // A cached or externally set non-negative type wins over every rule below, so
        // setItemType(-1) is how to force the rules to run again.
        if (itemType >= 0) {
            return itemType;
        }
        // The three escaped source values are checked before any image counting, so a matching
        // source gives TYPE_IMAGE, TYPE_VIDEO or TYPE_BANNER even with no guide images.
        if (source != null && source.equals("\u5927\u56fe"))
            itemType = TYPE_IMAGE;
        else if (source != null && source.equals("\u89c6\u9891"))
            itemType = TYPE_VIDEO;
        else if (source != null && source.equals("\u7a84\u56fe"))
            itemType = TYPE_BANNER;
        else if (getGuideImages().size() < 3) {
            // The second test matters when guideImage is empty but guideImage2 and guideImage3 are
            // set. The list size is then 2, yet the result is TYPE_COMMON_NOIMAGE; TYPE_COMMON
            // needs guideImage itself, and TYPE_3IMAGES needs all three fields.
            if (getGuideImages().size() == 0 || TextUtils.isEmpty(getGuideImage())) {
                itemType = TYPE_COMMON_NOIMAGE;
            }
            else {
                itemType = TYPE_COMMON;
            }
        }
        else
            itemType = TYPE_3IMAGES;

        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    int comment;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getAdmireCountString() {
        // Same three-digit cap as the comment count: 1000 admires display as "999+".
        if (admire <= 999) {
            return String.valueOf(admire);
        } else {
            return "999+";
        }
    }

    public int getAdmire() {
        return admire;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    int admire;

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }

    int admired;

    public void setFavor(String favor)
    {
        this.favor = favor;
    }
    public String getFavor()
    {
        return favor;
    }
    String favor;

    public String getBlogName() {
        return blogName;
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    String blogName;

    public String getBlogLogo() {
        return blogLogo;
    }

    public void setBlogLogo(String blogLogo) {
        this.blogLogo = blogLogo;
    }

    String blogLogo;

    public int getBlogId() {
        return blogId;
    }

    public void setBlogId(int blogId) {
        this.blogId = blogId;
    }

    int blogId;

    public String getBlogChannelid() {
        return blogChannelid;
    }

    public void setBlogChannelid(String blogChannelid) {
        this.blogChannelid = blogChannelid;
    }

    String blogChannelid;

    @JavascriptInterface
    public String getContentText() {
        // contentText doubles as the cache, so once it is non-null it is returned unchanged, even
        // after setContent; empty content yields "".
        if (contentText == null) {
            contentText = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                // Script and style blocks are removed with their bodies before the generic tag
                // strip; in the reverse order only their tags would go and the code text would
                // remain. For example, "<p>A&nbsp;<script>x()</script>B</p>" becomes
                // "<p>A&nbsp;B</p>", then "A&nbsp;B", then "AB".
                contentText = new String(content);
                Pattern p_script = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", Pattern.CASE_INSENSITIVE);
                Matcher m_script = p_script.matcher(contentText);
                contentText = m_script.replaceAll(""); // 过滤script标签

                Pattern p_style = Pattern.compile("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", Pattern.CASE_INSENSITIVE);
                Matcher m_style = p_style.matcher(contentText);
                contentText = m_style.replaceAll(""); // 过滤style标签

                Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                Matcher m_html = p_html.matcher(contentText);
                contentText = m_html.replaceAll(""); // 过滤html标签

                // Only &nbsp; is removed here; other entities stay as written.
                contentText = contentText.replace("&nbsp;", "");
                contentText = contentText.trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
        return contentText;
    }
    String contentText;

    /**
     * Splits the plain text for speech into pieces of at most VOICELIMIT characters where it can;
     * the list is built once and then reused.
     */
    public List<String> getVoiceContents() {
        if (voiceContents == null) {
            voiceContents = new ArrayList<>();
            List<String> sentences = new ArrayList<>();

            // Text of VOICELIMIT characters or fewer, including empty text, becomes a
            // single-element list.
            if (!TextUtils.isEmpty(getContentText()) && getContentText().length() > VOICELIMIT) {
                // Lines are split on \n and then on the full-width period, skipping empty and lone
                // \r pieces. Every piece gets a period appended, even a line's last piece that had
                // none, and a trailing \r stays inside its piece.
                String[] tmp = getContentText().split("\n");
                for (String s : tmp) {
                    if (s.length() > 0 && !s.equals("\r")) {
                        String[] tmp2 = s.split("。");
                        for (String t : tmp2) {
                            if (t.length() > 0 && !t.equals("\r"))
                            sentences.add(t + "。");
                        }
                    }
                }

                // 按长度上限把句子拼接成分段
                String target = "";
                for (int i = 0; i < sentences.size(); ++i) {
                    // Greedy packing: with sentence lengths 1500, 600 and 300, the first fits.
                    // 1500+600 exceeds 2048, so the 1500 piece is emitted and 600 starts the next
                    // one, and 600+300 gives a final piece of 900.
                    if (target.length() + sentences.get(i).length() <= VOICELIMIT)
                        target = target + sentences.get(i);
                    else {
                        // Avoids emitting an empty piece when the first sentence is already over
                        // the limit; such a sentence becomes its own piece, longer than
                        // VOICELIMIT.
                        if (target.length() > 0)
                            voiceContents.add(target);
                        target = new String(sentences.get(i));
                    }
                }
                // Flushes the last, partly filled piece, which the loop never emits itself.
                if (target.length() > 0)
                    voiceContents.add(target);
            }
            else {
                voiceContents.add(getContentText());
            }
        }
        return voiceContents;
    }

    List<String> voiceContents;

    @JavascriptInterface
    public String getShortTime() {
        // Only a null or empty cache triggers work, so an empty pubDate is processed again on
        // every call.
        if (TextUtils.isEmpty(shortTime)) {
            try {
                // Reformats pubDate from seconds to minutes precision by dropping the seconds
                // field; when parsing throws, the raw pubDate is used instead.
                shortTime = LocalDateTime.parse(pubDate, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(shortTime))
                shortTime = pubDate;
        }
        return shortTime;
    }

    public List<News> getBriefNews() {
        // Never returns null: a missing list is replaced by an empty one stored in the field, so
        // items added to the returned list persist.
        if (briefNews == null) {
            briefNews = new ArrayList<>();
        }
        return briefNews;
    }

    public void setBriefNews(List<News> briefNews) {
        this.briefNews = briefNews;
    }

    /**
     * Plain serializable holder for one entry of imgs: its URL, title and abs.
     */
    public static class Img implements Serializable {
        private String imgUrl;

        private String title;
        private String abs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbs() {
            return abs;
        }

        public void setAbs(String abs) {
            this.abs = abs;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

    }
}
