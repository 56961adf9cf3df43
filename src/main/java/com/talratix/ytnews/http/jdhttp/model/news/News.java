/*
 * Holds one news item as parsed from responses, for use by native code and by page scripts. The
 * getters marked @JavascriptInterface are callable from JavaScript once an instance is registered
 * with a WebView. Four getters build a value on first call and keep it in a field. getContentText
 * strips tags from content, getVoiceContents splits that text into chunks of at most VOICELIMIT
 * characters, getShortTime reformats pubDate, and getBriefNews creates an empty list. These cached
 * fields are never reset by setContent or setPubDate, so changing those after a derived getter has
 * run leaves the old derived value in place.
 */
package com.talratix.ytnews.http.jdhttp.model.news;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class News implements Serializable {
	String newsId;
	String title;/**标题**/
	Integer order;
	int newsType;
	String source;/**新闻来源**/
	String pubDate;
	int commentCount;
	int blogId;
	String blogName;
	String blogLogo;
	String blogChannelid;
	long listOrder;
	String subTitle;
	// 新闻渠道
	String channelType;
	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	String snatchOrgUrl;
	public String getSnatchOrgUrl() {
		return snatchOrgUrl;
	}

	public void setSnatchOrgUrl(String snatchOrgUrl) {
		this.snatchOrgUrl = snatchOrgUrl;
	}

	String ecNewsid;
	public String getEcNewsid() {
		return ecNewsid;
	}

	public void setEcNewsid(String ecNewsid) {
		this.ecNewsid = ecNewsid;
	}

	/*新闻赞*/
	int blogfavor;
	public int getBlogFavor() {
		return blogfavor;
	}
	public void setBlogFavor(int blogfavor) {
		this.blogfavor = blogfavor;
	}

	/**
	 * Caps the display at three digits: 999 gives "999", while 1000 or more gives "999+". Values
	 * of 999 or below, negatives included, are printed as they are.
	 */
	public String getCommentCountString() {
		if (commentCount <= 999) {
			return String.valueOf(commentCount);
		}
		return "999+";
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

	 String author;

	 String abs;
	 String[] tags;
	 String channelId;
	 String channelname;/**所属频道**/

	YtskGuideInfo ytskGuideInfo;
	 String content;
	 List<Img> imgs;
	 List<News> linkNews;

	 /**
	  * Collects guideImage, guideImage2 and guideImage3 in that order, skipping any that are null
	  * or empty, so the list holds 0 to 3 URLs. guideImage4 is not included.
	  */
	 public List<String> getGuideImages() {
		 List<String> list = new ArrayList<>();
		 if (!TextUtils.isEmpty(guideImage)) {
			 list.add(guideImage);
		 }
		 if (!TextUtils.isEmpty(guideImage2)) {
			 list.add(guideImage2);
		 }
		 if (!TextUtils.isEmpty(guideImage3)) {
			 list.add(guideImage3);
		 }
		 return list;
	 }

	@JavascriptInterface
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	/**编辑**/
	String editor;
	 String favor;

	int id;
	String webUrl;
	public YtskGuideInfo getYtskGuideInfo() {
		return ytskGuideInfo;
	}

	public void setYtskGuideInfo(YtskGuideInfo ytskGuideInfo) {
		this.ytskGuideInfo = ytskGuideInfo;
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

	String guideImage;
 String guideImage2;
 String guideImage3;
 String guideImage4;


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

	String orgAuthor;
	String orgTitle;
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
	/**
	 * Returns 0 when linkNews is null, so a script can ask for the count before reading items.
	 */
	@JavascriptInterface
	public int getLinkNewsCount() {
		return linkNews == null ? 0 : linkNews.size();
	}
	@JavascriptInterface
	public News getLinkNewsByIndex(int idx) {
		if (idx >= 0 && idx < linkNews.size()) {
			return linkNews.get(idx);
		}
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
	 * Codes for itemType and newsType values. itemType starts at TYPE_COMMON unless it is set.
	 */
	public static final int TYPE_COMMON = 0;
	public static final int TYPE_COMMON_NOIMAGE = 1;
	public static final int TYPE_3IMAGES = 2;
	public static final int TYPE_VIDEO = 3;
	public static final int TYPE_IMAGE = 4;
	public static final int TYPE_BRIEF = 5;
	public static final int TYPE_BANNER = 6;
	public static final int TYPE_MODULE_DOUVIDEO = 7;
	public static final int TYPE_MODULE_MS = 8;
	public static final int TYPE_MODULE_NEWS = 9;
	public static final int TYPE_MODULE_NAVS = 10;
	public static final int TYPE_MODULE_CONCH = 11;


	int moduleIndex;

	public int getModuleIndex() {
		return moduleIndex;
	}

	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}

	int itemType=TYPE_COMMON;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public static class Img implements Serializable {
		 private String title;
		 private String abs;
		 private String imgUrl;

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
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	int comment;/**是否开启评论**/
	/**
	 * Same three-digit cap as getCommentCountString: 1200 admires gives "999+".
	 */
	public String getAdmireCountString() {
		if (admire <= 999) {
			return String.valueOf(admire);
		}
		return "999+";
	}
	public int getAdmire() {
		return admire;
	}
	public void setAdmire(int admire) {
		this.admire = admire;
	}
	int admire;/**点赞数**/
	int admired;
	public int getAdmired() {
		return admired;
	}
	public void setAdmired(int admired) {
		this.admired = admired;
	}
	public void setFavor(String favor) {
		this.favor = favor;
	}

	public String getFavor() {
		return favor;
	}

	public String getBlogName() {
		return blogName;
	}

	public void setBlogName(String blogName) {
		this.blogName = blogName;
	}

	public String getBlogLogo() {
		return blogLogo;
	}

	public void setBlogLogo(String blogLogo) {
		this.blogLogo = blogLogo;
	}

	public int getBlogId() {
		return blogId;
	}

	public void setBlogId(int blogId) {
		this.blogId = blogId;
	}

	public String getBlogChannelid() {
		return blogChannelid;
	}

	public void setBlogChannelid(String blogChannelid) {
		this.blogChannelid = blogChannelid;
	}

	//保存新闻的内容信息，从content中剔除标签的内容
	String contentText;

	/**
	 * The largest chunk length, in characters, that getVoiceContents builds from sentence pieces.
	 */
	final int VOICELIMIT = 2048;
	@JavascriptInterface
	public String getContentText() {
		// Computed only while contentText is null. Setting it to "" first means null or empty
		// content, or a failure in the first step, caches "". If a later step throws, the stack
		// trace is printed and the text reached so far is cached.
		if (contentText == null) {
			contentText = "";
			if (!TextUtils.isEmpty(content)) {
				try {
					contentText = new String(content);
					// 定义script的正则表达式
					String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
					// 定义style的正则表达式
					String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
					// 定义HTML标签的正则表达式
					String regEx_html = "<[^>]+>";

					// Script and style blocks must be removed before the generic tag pattern.
					// Otherwise only their tags would go and their code or CSS would stay in the
					// text. Example: "<p>Hi&nbsp;<b>yo</b></p><script>f()</script>" becomes
					// "Hiyo".
					Pattern p_script = Pattern.compile(regEx_script,
							Pattern.CASE_INSENSITIVE);
					Matcher m_script = p_script.matcher(contentText);
					contentText = m_script.replaceAll(""); // 过滤script标签

					Pattern p_style = Pattern.compile(regEx_style,
							Pattern.CASE_INSENSITIVE);
					Matcher m_style = p_style.matcher(contentText);
					contentText = m_style.replaceAll(""); // 过滤style标签

					Pattern p_html = Pattern.compile(regEx_html,
							Pattern.CASE_INSENSITIVE);
					Matcher m_html = p_html.matcher(contentText);
					// Removes every remaining tag as "<" up to the next ">". A "<" with no ">"
					// after it stays in the text.
					contentText = m_html.replaceAll(""); // 过滤html标签

					// Only &nbsp; is removed, and it is dropped rather than turned into a space.
					// Other entities remain as written.
					contentText = contentText.replace("&nbsp;", "");
					contentText = contentText.trim(); // 返回文本字符串
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return contentText;
	}

	List<String> voiceContents;
	/**
	 * Text of at most VOICELIMIT characters, including empty text, becomes one chunk holding the
	 * whole string. Longer text is split on "\n" and then on "。". Each non-empty piece gets "。"
	 * appended, even the last piece of a line that had none. The pieces are then packed greedily
	 * into chunks. Example: pieces of 1500, 600 and 400 characters give a 1500 chunk, because
	 * 1500+600=2100 is over 2048, and then a 1000 chunk.
	 */
	public List<String> getVoiceContents() {
		if (voiceContents == null) {
			voiceContents = new ArrayList<String>();
			List<String> voiceSentences = new ArrayList<String>();
			if (!TextUtils.isEmpty(getContentText()) && getContentText().length() > VOICELIMIT) {
				String[] sentencesArray = getContentText().split("\n");
				for (String s : sentencesArray) {
					// Splitting "\r\n" text on "\n" leaves a trailing "\r" on each line. Only
					// lines made of "\r" alone are skipped, so other lines keep their "\r".
					if (s.length() > 0 && !s.equals("\r")) {
						String[] smallSentences = s.split("。");
						for (String sub : smallSentences) {
							if (sub.length() > 0 && !sub.equals("\r")) {
								voiceSentences.add(sub + "。");
							}
						}
					}
				}
				String text = "";
				for (int i = 0; i < voiceSentences.size(); i++) {
					if ((text.length() + voiceSentences.get(i).length()) <= VOICELIMIT) {
						text += voiceSentences.get(i);
					} else {
						// Skips adding the empty starting text when the very first piece already
						// exceeds the limit. A single piece longer than VOICELIMIT becomes a chunk
						// of its own and stays longer than the limit.
						if (text.length() > 0) {
							voiceContents.add(text);
						}
						text = new String(voiceSentences.get(i));
					}
				}
				if (text.length() > 0) {
					voiceContents.add(text);
				}
			} else {
				voiceContents.add(getContentText());
			}
		}
		return voiceContents;
	}

	String shortTime;
	@JavascriptInterface
	public String getShortTime() {
		// Parses pubDate as "yyyy-MM-dd HH:mm:ss" and prints it without seconds, so a time part of
		// 12:34:56 becomes 12:34. If parsing throws, pubDate is used as it is. The cache test uses
		// isEmpty, so a null or empty pubDate is parsed again on every call.
		if (TextUtils.isEmpty(shortTime)) {
			try {
				DateTimeFormatter orgFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
				LocalDateTime orgDateTime = LocalDateTime.parse(pubDate, orgFormatter);
				shortTime = orgDateTime.toString("yyyy-MM-dd HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(shortTime)) {
				shortTime = pubDate;
			}
		}
		return shortTime;
	}

	List<News> briefNews;
	/**
	 * Never returns null. The first call stores a new empty list so callers can add to it, and
	 * after setBriefNews(null) the next call creates a fresh one.
	 */
	public List<News> getBriefNews() {
		if (briefNews == null) {
			briefNews = new ArrayList<News>();
		}
		return briefNews;
	}

	public void setBriefNews(List<News> briefNews) {
		this.briefNews = briefNews;
	}
}
