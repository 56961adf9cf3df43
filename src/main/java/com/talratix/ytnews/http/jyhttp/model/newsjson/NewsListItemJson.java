/*
 * Holds one news list entry that Gson fills from JSON by the keys in @SerializedName, with nested
 * types for the "clobs" extras, navigation parameters and attached videos. Most accessors return
 * or store a field as it is. A few derive values instead: getContent2 strips whitespace from
 * string content, getShareImage prefers the clobs share picture and falls back to getGuideImage,
 * and each guide image getter falls back through the other image slots in a fixed order. Gson
 * reads and writes fields directly, so these fallbacks shape only what callers of the getters see,
 * not what toJson emits.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.talratix.ytnews.http.jyhttp.api.NewsInfoApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Serializable so a whole entry can go through Java serialization. That only succeeds
 * if every non-transient field's runtime value is serializable too, which is why each nested type
 * here also implements the interface.
 */
public class NewsListItemJson implements Serializable {
	@SerializedName("channelId")
	private long channelId;
	@SerializedName("channelName")
	private String channelName;
	@SerializedName("clobs")
	private Clobs clobs;
	private int commentCount;
	@SerializedName("content")
	private String content;
	@SerializedName("content2")
	private Object content2;
	@SerializedName("content3")
	private Object content3;
	@SerializedName("detailTemplate")
	private String detailTemplate;
	private int favState;
	@SerializedName("groups")
	private List<?> groups;
	private long guanzhuFavDate;
	@SerializedName("guideImage")
	private String guideImage;
	@SerializedName("guideImage2")
	private String guideImage2;
	@SerializedName("guideImage3")
	private String guideImage3;
	@SerializedName("guideImage4")
	private String guideImage4;
	@SerializedName("guideImage5")
	private String guideImage5;
	@SerializedName("guideImage6")
	private String guideImage6;
	/**
	 * Typed bean from NewsInfoApi rather than a raw JSON key; callers can attach it through
	 * setInfoBean.
	 */
	private NewsInfoApi.Bean infoBean;
	@SerializedName("jsonUrl")
	private String jsonUrl;
	@SerializedName("listOrder")
	private int listOrder;
	@SerializedName("listStyle")
	private String listStyle;
	@SerializedName("newsId")
	private String newsId;
	@SerializedName("newsType")
	private int newsType;
	@SerializedName("offlineDate")
	private long offlineDate;
	@SerializedName("onlineDate")
	private long onlineDate;
	@SerializedName("pubDate")
	private long pubDate;
	@SerializedName("shareTemplate")
	private String shareTemplate;
	@SerializedName("sourceName")
	private String sourceName;
	@SerializedName("subTitle")
	private String subTitle;
	@SerializedName("targetUrl")
	private String targetUrl;
	@SerializedName("title")
	private String title;
	/**
	 * Each element is a nested Video. A missing or null "videos" key leaves this null rather than
	 * an empty list.
	 */
	@SerializedName("videos")
	private List<Video> videos;
	@SerializedName("weMediaId")
	private int weMediaId;
	@SerializedName("wwwUrl")
	private String wwwUrl;
	private int zanState;

	public long getGuanzhuFavDate() {
		return this.guanzhuFavDate;
	}

	public void setGuanzhuFavDate(long guanzhuFavDate) {
		this.guanzhuFavDate = guanzhuFavDate;
	}

	public int getFavState() {
		return this.favState;
	}

	public void setFavState(int favState) {
		this.favState = favState;
	}

	public int getZanState() {
		return this.zanState;
	}

	public void setZanState(int zanState) {
		this.zanState = zanState;
	}

	public int getCommentCount() {
		return this.commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Never returns null: an absent value becomes "". For a String it removes every space, tab,
	 * carriage return and line feed, including those inside the text, so " a b\n" comes back as
	 * "ab". Other whitespace characters, such as a non-breaking space, are kept. A non-string
	 * value (map, list, number) is returned untouched, so callers must check its type.
	 */
	public Object getContent2() {
		if (this.content2 == null) {
			return "";
		}
		if ((this.content2 instanceof String)) {
			return this.content2.toString().replace(" ", "")
					.replace("\t", "").replace("\r", "").replace("\n", "");
		}
		return this.content2;
	}

	public void setContent2(Object content2) {
		this.content2 = content2;
	}

	public Object getContent3() {
		return this.content3;
	}

	public void setContent3(Object content3) {
		this.content3 = content3;
	}

	public String getTargetUrl() {
		return this.targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public NewsInfoApi.Bean getInfoBean() {
		return this.infoBean;
	}

	public void setInfoBean(NewsInfoApi.Bean infoBean) {
		this.infoBean = infoBean;
	}

	public List<Video> getVideos() {
		return this.videos;
	}

	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}

	public long getChannelId() {
		return this.channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return this.channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Clobs getClobs() {
		return this.clobs;
	}

	public void setClobs(Clobs clobs) {
		this.clobs = clobs;
	}

	public String getDetailTemplate() {
		return this.detailTemplate;
	}

	public void setDetailTemplate(String detailTemplate) {
		this.detailTemplate = detailTemplate;
	}

	public List<?> getGroups() {
		return this.groups;
	}

	public void setGroups(List<?> groups) {
		this.groups = groups;
	}

	/**
	 * Picks the image for sharing. A non-empty clobs sharePic wins; otherwise it uses the
	 * getGuideImage chain. Example: with clobs null and guideImage2="b.jpg" as the only non-empty
	 * slot, the result is "b.jpg". The result can still be null or empty when every source is
	 * empty.
	 */
	public String getShareImage() {
		if ((getClobs() != null) && (!TextUtils.isEmpty(getClobs().getSharePic()))) {
			return getClobs().getSharePic();
		}
		return getGuideImage();
	}

	/**
	 * Tries slots 1 through 6 in ascending order and returns the first non-empty one. Example:
	 * guideImage="", guideImage2=null, guideImage3="c.jpg" gives "c.jpg". When all six are empty
	 * it returns guideImage itself, which may be null or "".
	 */
	public String getGuideImage() {
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage;
	}

	/**
	 * Same fallback idea, but the order is 3, 2, 1, 4, 5, 6, so slot 3 is preferred. When all are
	 * empty it returns guideImage, not guideImage3.
	 */
	public String getVerticalGuideImage() {
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage;
	}

	public void setGuideImage(String guideImage) {
		this.guideImage = guideImage;
	}

	/**
	 * Starts with its own slot, then goes through the others in ascending order (1, 3, 4, 5, 6).
	 * The getter therefore returns another slot's image whenever slot 2 is empty, and only returns
	 * guideImage2 itself, possibly null or "", when every slot is empty. Getters 3 to 6 follow the
	 * same pattern.
	 */
	public String getGuideImage2() {
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage2;
	}

	public void setGuideImage2(String guideImage2) {
		this.guideImage2 = guideImage2;
	}

	/**
	 * Order is 3, 1, 2, 4, 5, 6. Callers that need to know whether slot 3 itself is set cannot
	 * tell from this value.
	 */
	public String getGuideImage3() {
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage3;
	}

	public void setGuideImage3(String guideImage3) {
		this.guideImage3 = guideImage3;
	}

	/**
	 * Order is 4, 1, 2, 3, 5, 6.
	 */
	public String getGuideImage4() {
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage4;
	}

	public void setGuideImage4(String guideImage4) {
		this.guideImage4 = guideImage4;
	}

	/**
	 * Order is 5, 1, 2, 3, 4, 6.
	 */
	public String getGuideImage5() {
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		return this.guideImage5;
	}

	public void setGuideImage5(String guideImage5) {
		this.guideImage5 = guideImage5;
	}

	/**
	 * Order is 6, then 1 to 5 ascending. If any slot is non-empty, the result is non-empty.
	 */
	public String getGuideImage6() {
		if (!TextUtils.isEmpty(this.guideImage6)) {
			return this.guideImage6;
		}
		if (!TextUtils.isEmpty(this.guideImage)) {
			return this.guideImage;
		}
		if (!TextUtils.isEmpty(this.guideImage2)) {
			return this.guideImage2;
		}
		if (!TextUtils.isEmpty(this.guideImage3)) {
			return this.guideImage3;
		}
		if (!TextUtils.isEmpty(this.guideImage4)) {
			return this.guideImage4;
		}
		if (!TextUtils.isEmpty(this.guideImage5)) {
			return this.guideImage5;
		}
		return this.guideImage6;
	}

	public void setGuideImage6(String guideImage6) {
		this.guideImage6 = guideImage6;
	}

	public String getJsonUrl() {
		return this.jsonUrl;
	}

	public void setJsonUrl(String jsonUrl) {
		this.jsonUrl = jsonUrl;
	}

	public int getListOrder() {
		return this.listOrder;
	}

	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}

	public String getListStyle() {
		return this.listStyle;
	}

	public void setListStyle(String listStyle) {
		this.listStyle = listStyle;
	}

	public String getNewsId() {
		return this.newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public int getNewsType() {
		return this.newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}

	public long getPubDate() {
		return this.pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public String getShareTemplate() {
		return this.shareTemplate;
	}

	public void setShareTemplate(String shareTemplate) {
		this.shareTemplate = shareTemplate;
	}

	public String getSourceName() {
		return this.sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSubTitle() {
		return this.subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWeMediaId() {
		return this.weMediaId;
	}

	public void setWeMediaId(int weMediaId) {
		this.weMediaId = weMediaId;
	}

	public String getWwwUrl() {
		return this.wwwUrl;
	}

	public void setWwwUrl(String wwwUrl) {
		this.wwwUrl = wwwUrl;
	}

	public long getOnlineDate() {
		return this.onlineDate;
	}

	public void setOnlineDate(long onlineDate) {
		this.onlineDate = onlineDate;
	}

	public long getOfflineDate() {
		return this.offlineDate;
	}

	public void setOfflineDate(long offlineDate) {
		this.offlineDate = offlineDate;
	}

	/**
	 * Extra settings nested under the "clobs" key. Most flags are kept as raw strings, so any
	 * comparison against expected values is left to the callers.
	 */
	public static class Clobs implements Serializable {
		@SerializedName("allowComment")
		private String allowComment;
		@SerializedName("app_json")
		private AppJson appJson;
		@SerializedName("disclaimerEnable")
		private String disclaimerEnable;
		@SerializedName("encrypt_news_id")
		private String encryptNewsId;
		@SerializedName("function_list")
		private String functionList;
		@SerializedName("is_adv")
		private String isAdv;
		@SerializedName("sharePic")
		private String sharePic;
		@SerializedName("share_template_id")
		private String shareTemplateId;
		@SerializedName("share_template_url")
		private String shareTemplateUrl;
		@SerializedName("shareTitle")
		private String shareTitle;
		@SerializedName("topSetting")
		private String topSetting;
		@SerializedName("video_or_audio")
		private String videoOrAudio;

		public String getVideoOrAudio() {
			if (TextUtils.isEmpty(this.videoOrAudio)) {
				return "https://";
			}
			return this.videoOrAudio.replaceAll("\\s", "");
		}

		public void setVideoOrAudio(String videoOrAudio) {
			this.videoOrAudio = videoOrAudio;
		}

		public String getFunctionList() {
			return this.functionList;
		}

		public void setFunctionList(String functionList) {
			this.functionList = functionList;
		}

		public String getDisclaimerEnable() {
			return this.disclaimerEnable;
		}

		public void setDisclaimerEnable(String disclaimerEnable) {
			this.disclaimerEnable = disclaimerEnable;
		}

		public String getAllowComment() {
			return this.allowComment;
		}

		public void setAllowComment(String allowComment) {
			this.allowComment = allowComment;
		}

		public String getShareTemplateId() {
			return this.shareTemplateId;
		}

		public void setShareTemplateId(String shareTemplateId) {
			this.shareTemplateId = shareTemplateId;
		}

		public String getIsAdv() {
			return this.isAdv;
		}

		public void setIsAdv(String isAdv) {
			this.isAdv = isAdv;
		}

		public AppJson getAppJson() {
			return this.appJson;
		}

		public void setAppJson(AppJson appJson) {
			this.appJson = appJson;
		}

		public String getSharePic() {
			return this.sharePic;
		}

		public void setSharePic(String sharePic) {
			this.sharePic = sharePic;
		}

		public String getShareTitle() {
			return this.shareTitle;
		}

		public void setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
		}

		public String getShareTemplateUrl() {
			return this.shareTemplateUrl;
		}

		public void setShareTemplateUrl(String shareTemplateUrl) {
			this.shareTemplateUrl = shareTemplateUrl;
		}

		public String getTopSetting() {
			return this.topSetting;
		}

		public void setTopSetting(String topSetting) {
			this.topSetting = topSetting;
		}

		public String getEncryptNewsId() {
			return this.encryptNewsId;
		}

		public void setEncryptNewsId(String encryptNewsId) {
			this.encryptNewsId = encryptNewsId;
		}

		/**
		 * Settings parsed from the "app_json" object inside clobs. Its four *Params fields are
		 * themselves nested objects.
		 */
		public static class AppJson implements Serializable {
			@SerializedName("app_list_style_params")
			private AppListStyleParams appListStyleParams;
			@SerializedName("app_tmpl_detail_params")
			private AppTmplDetailParams appTmplDetailParams;
			@SerializedName("app_tmpl_pc_params")
			private AppTmplPcParams appTmplPcParams;
			@SerializedName("app_tmpl_share_params")
			private AppTmplShareParams appTmplShareParams;
			@SerializedName("bc_flag")
			private String bcFlag;
			@SerializedName("content_tag")
			private String contentTag;
			@SerializedName("guide_bg_color")
			private String guideBgColor;
			@SerializedName("interact_user_id")
			private String interactUserId;
			@SerializedName("interact_user_name")
			private String interactUserName;
			/**
			 * Mapped as an int from the key of the same spelling, so a JSON value that is not
			 * numeric would fail Gson parsing for the whole entry.
			 */
			@SerializedName("isOrgignal")
			private int isOrgignal;
			@SerializedName("media_refer_enable")
			private String mediaReferEnable;
			@SerializedName("send_recommend")
			private String sendRecommend;

			public String getContentTag() {
				return this.contentTag;
			}

			public void setContentTag(String contentTag) {
				this.contentTag = contentTag;
			}

			public String getSendRecommend() {
				return this.sendRecommend;
			}

			public void setSendRecommend(String sendRecommend) {
				this.sendRecommend = sendRecommend;
			}

			public String getBcFlag() {
				return this.bcFlag;
			}

			public void setBcFlag(String bcFlag) {
				this.bcFlag = bcFlag;
			}

			public AppTmplDetailParams getAppTmplDetailParams() {
				return this.appTmplDetailParams;
			}

			public void setAppTmplDetailParams(AppTmplDetailParams appTmplDetailParams) {
				this.appTmplDetailParams = appTmplDetailParams;
			}

			public AppTmplShareParams getAppTmplShareParams() {
				return this.appTmplShareParams;
			}

			public void setAppTmplShareParams(AppTmplShareParams appTmplShareParams) {
				this.appTmplShareParams = appTmplShareParams;
			}

			public AppTmplPcParams getAppTmplPcParams() {
				return this.appTmplPcParams;
			}

			public void setAppTmplPcParams(AppTmplPcParams appTmplPcParams) {
				this.appTmplPcParams = appTmplPcParams;
			}

			public AppListStyleParams getAppListStyleParams() {
				return this.appListStyleParams;
			}

			public void setAppListStyleParams(AppListStyleParams appListStyleParams) {
				this.appListStyleParams = appListStyleParams;
			}

			public String getMediaReferEnable() {
				return this.mediaReferEnable;
			}

			public void setMediaReferEnable(String mediaReferEnable) {
				this.mediaReferEnable = mediaReferEnable;
			}

			public String getGuideBgColor() {
				return this.guideBgColor;
			}

			public void setGuideBgColor(String guideBgColor) {
				this.guideBgColor = guideBgColor;
			}

			public String getInteractUserId() {
				return this.interactUserId;
			}

			public void setInteractUserId(String interactUserId) {
				this.interactUserId = interactUserId;
			}

			public String getInteractUserName() {
				return this.interactUserName;
			}

			public void setInteractUserName(String interactUserName) {
				this.interactUserName = interactUserName;
			}

			public int getIsOrgignal() {
				return this.isOrgignal;
			}

			public void setIsOrgignal(int isOrgignal) {
				this.isOrgignal = isOrgignal;
			}

			/**
			 * Carries only the "bg_color" string of its JSON object; any other keys are ignored.
			 */
			public static class AppTmplShareParams implements Serializable {
				@SerializedName("bg_color")
				private String bgColor;

				public String getBgColor() {
					return this.bgColor;
				}

				public void setBgColor(String bgColor) {
					this.bgColor = bgColor;
				}
			}

			/**
			 * Declares no fields, so Gson skips every key inside its JSON object. The only
			 * information it carries is presence: the getter gives a non-null empty instance when
			 * the key held an object, and null when the key was absent.
			 */
			public static class AppListStyleParams implements Serializable {
			}

			/**
			 * Same single "bg_color" mapping as AppTmplShareParams, but for the object under
			 * "app_tmpl_detail_params".
			 */
			public static class AppTmplDetailParams implements Serializable {
				@SerializedName("bg_color")
				private String bgColor;

				public String getBgColor() {
					return this.bgColor;
				}

				public void setBgColor(String bgColor) {
					this.bgColor = bgColor;
				}
			}

			/**
			 * Like AppListStyleParams, it keeps no data beyond whether the "app_tmpl_pc_params"
			 * object was present.
			 */
			public static class AppTmplPcParams implements Serializable {
			}
		}
	}

	public static class JumpParams implements Serializable {
		@SerializedName("action")
		private String action;
		private String newsId;
		private String newsTitle;
		@SerializedName("targeturl")
		private String targeturl;
		@SerializedName("to")
		private String to;
		/**
		 * Declared as a concrete HashMap, so the deserialized instance has that type. Values are
		 * read as strings, so a nested JSON object as a value would fail parsing.
		 */
		@SerializedName("toparams")
		private HashMap<String, String> toparams;
		/**
		 * Read as an int from JSON; a missing key leaves it 0.
		 */
		@SerializedName("unclickable")
		private int unclickable;
		@SerializedName("wxappid")
		private String wxappid;
		@SerializedName("wxapppath")
		private String wxapppath;

		public int getUnclickable() {
			return this.unclickable;
		}

		public void setUnclickable(int unclickable) {
			this.unclickable = unclickable;
		}

		public String getAction() {
			return this.action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public String getWxappid() {
			return this.wxappid;
		}

		public void setWxappid(String wxappid) {
			this.wxappid = wxappid;
		}

		public String getWxapppath() {
			return this.wxapppath;
		}

		public void setWxapppath(String wxapppath) {
			this.wxapppath = wxapppath;
		}

		public String getTargeturl() {
			return this.targeturl;
		}

		public void setTargeturl(String targeturl) {
			this.targeturl = targeturl;
		}

		public String getTo() {
			return this.to;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public HashMap<String, String> getToparams() {
			return this.toparams;
		}

		public void setToparams(HashMap<String, String> toparams) {
			this.toparams = toparams;
		}

		public String getNewsId() {
			return this.newsId;
		}

		public void setNewsId(String newsId) {
			this.newsId = newsId;
		}

		public String getNewsTitle() {
			return this.newsTitle;
		}

		public void setNewsTitle(String newsTitle) {
			this.newsTitle = newsTitle;
		}
	}

	/**
	 * One video attachment from the "videos" array. The numeric fields default to 0 when their
	 * keys are missing.
	 */
	public static class Video implements Serializable {
		@SerializedName("attId")
		private int attId;
		@SerializedName("cover")
		private String cover;
		@SerializedName("duration")
		private int duration;
		@SerializedName("height")
		private int height;
		@SerializedName("size")
		private int size;
		@SerializedName("title")
		private String title;
		@SerializedName("url")
		private String url;
		@SerializedName("width")
		private int width;

		public int getAttId() {
			return this.attId;
		}

		public void setAttId(int attId) {
			this.attId = attId;
		}

		public String getCover() {
			return this.cover;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public int getDuration() {
			return this.duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public int getHeight() {
			return this.height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getSize() {
			return this.size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			if (TextUtils.isEmpty(this.url)) {
				return "";
			}
			if ((!TextUtils.isEmpty(this.url)) && (this.url.contains(".pub"))) {
				this.url = this.url.replace(".pub", "");
			}
			return this.url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getWidth() {
			return this.width;
		}

		public void setWidth(int width) {
			this.width = width;
		}
	}
}
