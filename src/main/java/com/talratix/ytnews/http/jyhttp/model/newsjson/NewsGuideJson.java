/*
 * Gson binding for a full guide: ids and names, template settings, a list of navigation channels,
 * a list of news items, optional images, a group, and URLs for loading more or refreshing. JSON
 * keys map onto fields through @SerializedName, and the nested Clobs, AppJson, AppTmplParams,
 * Group and ImageListItem types mirror nested JSON objects. guanzhuChannelid carries no annotation
 * and sits beside the parsed data. Accessors are plain reads and writes with no checks, and lists
 * are returned as stored, not copied.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsGuideJson {
    /**
     * Not annotated; Gson binds it by field name if such a key appears, otherwise it keeps 0,
     * which the getter cannot tell apart from a real id of 0.
     */
    private long guanzhuChannelid;
    @SerializedName("beginIndex")
    private int beginIndex;
    /**
     * Elements are typed NewsNavJson, whereas NewsAnchorGuideJson reads the same key into untyped
     * values.
     */
    @SerializedName("channelList")
    private List<NewsNavJson> channelList;
    /**
     * Refers to this file's Clobs, distinct from NewsAnchorGuideJson.Clobs even though both read
     * the same key names.
     */
    @SerializedName("clobs")
    private NewsGuideJson.Clobs clobs;
    @SerializedName("endIndex")
    private int endIndex;
    /**
     * Typed Group, so the "group" value must be a JSON object or null; NewsAnchorGuideJson keeps
     * the same key as Object and accepts any shape.
     */
    @SerializedName("group")
    private Group group;
    @SerializedName("guideCname")
    private String guideCname;
    @SerializedName("guideEname")
    private String guideEname;
    /**
     * long, so ids above the int range still parse here, unlike the int guideId in
     * NewsAnchorGuideJson.
     */
    @SerializedName("guideId")
    private long guideId;
    @SerializedName("moreDataUrl")
    private String moreDataUrl;
    /**
     * null when the key is absent and empty when the JSON array is empty, so both cases need
     * handling before iterating.
     */
    @SerializedName("newsList")
    private List<NewsListItemJson> newsList;
    @SerializedName("refreshDataUrl")
    private String refreshDataUrl;
    @SerializedName("styleGuideCname")
    private String styleGuideCname;
    @SerializedName("styleGuideEname")
    private String styleGuideEname;
    /**
     * A missing key leaves 0; this id is an int while guideId above is a long.
     */
    @SerializedName("styleGuideId")
    private int styleGuideId;
    @SerializedName("template")
    private String template;
    @SerializedName("templateType")
    private String templateType;
    /**
     * Kept as a String, so a JSON boolean or number here is stored in text form, for example true
     * becomes "true".
     */
    @SerializedName("unlikeEnable")
    private String unlikeEnable;
    @SerializedName("imageList")
    private List<ImageListItem> imageList;
    /**
     * Typed as a String, so only a scalar value or null binds; a JSON array or object under
     * "guideList" makes Gson throw.
     */
    @SerializedName("guideList")
    private String guideList;

    public long getGuanzhuChannelid() {
        return guanzhuChannelid;
    }

    public void setGuanzhuChannelid(long guanzhuChannelid) {
        this.guanzhuChannelid = guanzhuChannelid;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it show in this object.
     */
    public List<ImageListItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListItem> imageList) {
        this.imageList = imageList;
    }

    public String getGuideList() {
        return guideList;
    }

    public void setGuideList(String guideList) {
        this.guideList = guideList;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public List<NewsNavJson> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<NewsNavJson> channelList) {
        this.channelList = channelList;
    }

    public Clobs getClobs() {
        return clobs;
    }

    public void setClobs(Clobs clobs) {
        this.clobs = clobs;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public String getGuideCname() {
        return guideCname;
    }

    public void setGuideCname(String guideCname) {
        this.guideCname = guideCname;
    }

    public String getGuideEname() {
        return guideEname;
    }

    public void setGuideEname(String guideEname) {
        this.guideEname = guideEname;
    }

    public long getGuideId() {
        return guideId;
    }

    public void setGuideId(long guideId) {
        this.guideId = guideId;
    }

    public String getMoreDataUrl() {
        return moreDataUrl;
    }

    public void setMoreDataUrl(String moreDataUrl) {
        this.moreDataUrl = moreDataUrl;
    }

    public List<NewsListItemJson> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListItemJson> newsList) {
        this.newsList = newsList;
    }

    public String getRefreshDataUrl() {
        return refreshDataUrl;
    }

    public void setRefreshDataUrl(String refreshDataUrl) {
        this.refreshDataUrl = refreshDataUrl;
    }

    public String getStyleGuideCname() {
        return styleGuideCname;
    }

    public void setStyleGuideCname(String styleGuideCname) {
        this.styleGuideCname = styleGuideCname;
    }

    public String getStyleGuideEname() {
        return styleGuideEname;
    }

    public void setStyleGuideEname(String styleGuideEname) {
        this.styleGuideEname = styleGuideEname;
    }

    public int getStyleGuideId() {
        return styleGuideId;
    }

    public void setStyleGuideId(int styleGuideId) {
        this.styleGuideId = styleGuideId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getUnlikeEnable() {
        return unlikeEnable;
    }

    public void setUnlikeEnable(String unlikeEnable) {
        this.unlikeEnable = unlikeEnable;
    }

    /**
     * Settings block for the guide; it reads the same keys as NewsAnchorGuideJson.Clobs but keeps
     * isHeadBlock as text and app_tmpl_more_params as an untyped value.
     */
    public static class Clobs {
        @SerializedName("app_json")
        private AppJson appJson;
        @SerializedName("function_list")
        private String functionList;
        @SerializedName("template_style")
        private String templateStyle;
        /**
         * String here, so both "1" and a bare 1 arrive as "1"; compare it as text, not as a
         * number.
         */
        @SerializedName("isHeadBlock")
        private String isHeadBlock;
        @SerializedName("show_block_title")
        private String showBlockTitle;

        public AppJson getAppJson() {
            return appJson;
        }

        public void setAppJson(AppJson appJson) {
            this.appJson = appJson;
        }

        public String getFunctionList() {
            return functionList;
        }

        public void setFunctionList(String functionList) {
            this.functionList = functionList;
        }

        public String getIsHeadBlock() {
            return isHeadBlock;
        }

        public void setIsHeadBlock(String isHeadBlock) {
            this.isHeadBlock = isHeadBlock;
        }

        public String getShowBlockTitle() {
            return showBlockTitle;
        }

        public void setShowBlockTitle(String showBlockTitle) {
            this.showBlockTitle = showBlockTitle;
        }

        public String getTemplateStyle() {
            return templateStyle;
        }

        public void setTemplateStyle(String templateStyle) {
            this.templateStyle = templateStyle;
        }

        public static class AppJson {
            @SerializedName("app_tmpl_params")
            private AppTmplParams appTmplParams;
            /**
             * Declared as Object, so any JSON shape binds, an object arriving as a map and a
             * number as Double; the AppTmplMoreParams class below is not the type of this field.
             */
            @SerializedName("app_tmpl_more_params")
            private Object appTmplMoreParams;

            public AppTmplParams getAppTmplParams() {
                return appTmplParams;
            }

            public void setAppTmplParams(AppTmplParams appTmplParams) {
                this.appTmplParams = appTmplParams;
            }

            public Object getAppTmplMoreParams() {
                return appTmplMoreParams;
            }

            public void setAppTmplMoreParams(Object appTmplMoreParams) {
                this.appTmplMoreParams = appTmplMoreParams;
            }

            /**
             * All String fields, so bare numbers are kept as text; it adds channel_group_id, which
             * the AppTmplParams in NewsAnchorGuideJson does not read.
             */
            public static class AppTmplParams {
                @SerializedName("block_more_setting")
                private String blockMoreSetting;
                @SerializedName("nav_id")
                private String navId;
                @SerializedName("block_title")
                private String blockTitle;
                @SerializedName("block_logo")
                private String blockLogo;
                @SerializedName("show_page_size")
                private String showPageSize;
                @SerializedName("show_block_title")
                private String showBlockTitle;
                @SerializedName("channel_group_id")
                private String channelGroupId;

                public String getChannelGroupId() {
                    return channelGroupId;
                }

                public void setChannelGroupId(String channelGroupId) {
                    this.channelGroupId = channelGroupId;
                }

                public String getNavId() {
                    return navId;
                }

                public void setNavId(String navId) {
                    this.navId = navId;
                }

                public String getBlockTitle() {
                    return blockTitle;
                }

                public void setBlockTitle(String blockTitle) {
                    this.blockTitle = blockTitle;
                }

                public String getBlockMoreSetting() {
                    return blockMoreSetting;
                }

                public void setBlockMoreSetting(String blockMoreSetting) {
                    this.blockMoreSetting = blockMoreSetting;
                }

                public String getBlockLogo() {
                    return blockLogo;
                }

                public void setBlockLogo(String blockLogo) {
                    this.blockLogo = blockLogo;
                }

                public String getShowBlockTitle() {
                    return showBlockTitle;
                }

                public void setShowBlockTitle(String showBlockTitle) {
                    this.showBlockTitle = showBlockTitle;
                }

                public String getShowPageSize() {
                    return showPageSize;
                }

                public void setShowPageSize(String showPageSize) {
                    this.showPageSize = showPageSize;
                }
            }

            public static class AppTmplMoreParams {

            }
        }
    }

    /**
     * Object under the guide's "group" key; its own inner "group" key is a separate String field
     * of the same name.
     */
    public static class Group {
        @SerializedName("groupId")
        private String groupId;
        @SerializedName("group")
        private String group;
        /**
         * allowFav and allowShare are ints that default to 0 when absent; a JSON true or false
         * here makes Gson throw, because no boolean-to-int conversion applies.
         */
        @SerializedName("allowFav")
        private int allowFav;
        @SerializedName("allowShare")
        private int allowShare;
        @SerializedName("jsonUrl")
        private String jsonUrl;
        @SerializedName("groupCname")
        private String groupCname;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getGroupCname() {
            return groupCname;
        }

        public void setGroupCname(String groupCname) {
            this.groupCname = groupCname;
        }

        public int getAllowFav() {
            return allowFav;
        }

        public void setAllowFav(int allowFav) {
            this.allowFav = allowFav;
        }

        public int getAllowShare() {
            return allowShare;
        }

        public void setAllowShare(int allowShare) {
            this.allowShare = allowShare;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }
    }

    /**
     * One image entry; the list keeps JSON order, and listOrder is only stored, not used to sort
     * anything here.
     */
    public static class ImageListItem {
        @SerializedName("imageTitle")
        private String imageTitle;
        @SerializedName("imageDesc")
        private String imageDesc;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * A missing key leaves 0, so entries lacking it all share order 0.
         */
        @SerializedName("listOrder")
        private int listOrder;

        public String getImageTitle() {
            return imageTitle;
        }

        public void setImageTitle(String imageTitle) {
            this.imageTitle = imageTitle;
        }

        public String getImageDesc() {
            return imageDesc;
        }

        public void setImageDesc(String imageDesc) {
            this.imageDesc = imageDesc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getListOrder() {
            return listOrder;
        }

        public void setListOrder(int listOrder) {
            this.listOrder = listOrder;
        }
    }
}
