/*
 * Holds one floating-ball entry as Gson maps it from JSON: the image URL and size, title, sort
 * value, event and scheme type strings, a login flag, a code string and three config values kept
 * as text. Each field is set by Gson or a setter and read back through its getter; no method
 * derives or checks a value. The nested ToBrowser, ToWxEntity and ToActivityEntity classes are
 * separate holders for a link URL and share flag, an app id and path, and a target with a
 * parameter map. No field of the outer class has any of these nested types.
 */
package com.talratix.ytnews.http.jdhttp.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class FloatBallConfig implements Serializable {
	@SerializedName("file_url")
	private String fileUrl;
	@SerializedName("title")
	private String title;
	@SerializedName("img_width")
	private int imgWidth;
	@SerializedName("img_height")
	private int imgHeight;
	private String source;
	@SerializedName("sort")
	private int sort;
	@SerializedName("event_type")
	private String eventType;
	@SerializedName("scheme_type")
	private String schemeType;
	private int needLogin;
	@SerializedName("link_config")
	private String linkConfig;
	/**
	 * linkConfig, wxappConfig and inappConfig are typed String, so Gson takes each key's value
	 * only as a JSON string; nothing in this class turns them into the nested types below.
	 */
	@SerializedName("wxapp_config")
	private String wxappConfig;
	@SerializedName("inapp_config")
	private String inappConfig;
	@SerializedName("mtl_code")
	private String mtlCode;
	public void setNeedLogin(int needLogin){
		this.needLogin=needLogin;
	}
	public int getNeedLogin(){
		return this.needLogin;
	}
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public String getMtlCode() {
		return mtlCode;
	}

	public void setMtlCode(String mtlCode) {
		this.mtlCode = mtlCode;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getSchemeType() {
		return schemeType;
	}

	public void setSchemeType(String schemeType) {
		this.schemeType = schemeType;
	}

	public String getLinkConfig() {
		return linkConfig;
	}

	public void setLinkConfig(String linkConfig) {
		this.linkConfig = linkConfig;
	}

	public String getWxappConfig() {
		return wxappConfig;
	}

	public void setWxappConfig(String wxappConfig) {
		this.wxappConfig = wxappConfig;
	}

	public String getInappConfig() {
		return inappConfig;
	}

	public void setInappConfig(String inappConfig) {
		this.inappConfig = inappConfig;
	}

	/**
	 * A non-static inner class, so building one needs an enclosing FloatBallConfig (outer.new
	 * ToBrowser(...)), and Java serialization of a ToBrowser also writes that enclosing object.
	 */
	public class ToBrowser implements Serializable{
		@SerializedName("link_url")
		private String linkUrl;
		@SerializedName("share")
		private int share;

		public ToBrowser() {
		}

		public ToBrowser( String linkUrl, int share) {
			this.linkUrl = linkUrl;
			this.share = share;
		}



		public String getLinkUrl() {
			return linkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			this.linkUrl = linkUrl;
		}

		public int getShare() {
			return share;
		}

		public void setShare(int share) {
			this.share = share;
		}

		@Override
		public String toString() {
			return "ToBrowser{" +
					"linkUrl='" + linkUrl + '\'' +
					", share=" + share +
					'}';
		}
	}

	public static class ToWxEntity implements Serializable{
		private String wx_appid;
		private String wx_path;

		public ToWxEntity(String wx_appid, String wx_path) {
			this.wx_appid = wx_appid;
			this.wx_path = wx_path;
		}

		public ToWxEntity() {
		}

		public String getAppId() {
			return wx_appid;
		}

		public void setAppId(String wx_appid) {
			this.wx_appid = wx_appid;
		}

		public String getPath() {
			return wx_path;
		}

		public void setPath(String wx_path) {
			this.wx_path = wx_path;
		}

		@Override
		public String toString() {
			return "ToWxEntity{" +
					"wx_appid='" + wx_appid + '\'' +
					", wx_path='" + wx_path + '\'' +
					'}';
		}
	}

	/**
	 * A non-static inner class like ToBrowser: it needs an enclosing FloatBallConfig to be
	 * created, and serializing it writes that object too.
	 */
	public class ToActivityEntity  implements Serializable {
		private String to;
		private HashMap<String, Object> params;

		public ToActivityEntity() {
		}

		public ToActivityEntity(String to, HashMap<String, Object> params) {
			this.to = to;
			this.params = params;
		}

		public String getTo() {
			return to;
		}

		public void setTo(String to) {
			this.to = to;
		}

		/**
		 * Returns the stored map itself, so changes made through it show up in this object.
		 */
		public HashMap<String, Object> getParams() {
			return params;
		}

		public void setParams(HashMap<String, Object> params) {
			this.params = params;
		}

		@Override
		public String toString() {
			return "ToActivityEntity{" +
					"to='" + to + '\'' +
					", params=" + params +
					'}';
		}
	}
}
