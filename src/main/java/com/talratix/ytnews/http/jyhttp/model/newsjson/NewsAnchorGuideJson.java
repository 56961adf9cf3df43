/*
 * Gson binding for one anchor entry of a guide: a name and position, an index range, a template, a
 * nested settings block and a jsonUrl. Most fields are filled from JSON keys through
 * @SerializedName, and the nested Clobs, AppJson and AppTmplParams types mirror the nested JSON
 * objects. bodyLoaded and body are not annotated and can hold a parsed NewsGuideJson beside that
 * data. Every accessor is a plain field read or write, so no call order is enforced and no value
 * is checked.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsAnchorGuideJson {
    /**
     * Gson still binds this by field name if a "bodyLoaded" key appears, otherwise it stays false;
     * setBody does not touch it, so the flag and body can disagree unless both are set together.
     */
    private boolean bodyLoaded;
    /**
     * Holds a whole NewsGuideJson; with no annotation Gson maps it by field name and leaves it
     * null when the key is missing.
     */
    private NewsGuideJson body;
    @SerializedName("jsonUrl")
    private String jsonUrl;
    /**
     * Primitive int: a missing key leaves 0, which cannot be told apart from a real id of 0; a
     * quoted numeric string such as "12" still parses, but a non-numeric one makes Gson throw.
     */
    @SerializedName("anchorId")
    private int anchorId;
    @SerializedName("anchorName")
    private String anchorName;
    @SerializedName("anchorPosition")
    private int anchorPosition;
    /**
     * beginIndex and endIndex both default to 0 when absent, so an entry lacking both reads as the
     * range 0 to 0; nothing here checks that beginIndex is at most endIndex.
     */
    @SerializedName("beginIndex")
    private int beginIndex;
    /**
     * With a wildcard element type Gson builds each element as a generic value: objects become
     * maps, numbers Double and strings String; NewsGuideJson binds the same key to NewsNavJson
     * elements.
     */
    @SerializedName("channelList")
    private List<?> channelList;
    /**
     * This file's own nested Clobs, a different class from NewsGuideJson.Clobs, so one cannot be
     * assigned to the other even though they read the same keys.
     */
    @SerializedName("clobs")
    private Clobs clobs;
    @SerializedName("endIndex")
    private int endIndex;
    /**
     * Declared as Object, so any JSON shape binds here, an object arriving as a map and a number
     * as Double; NewsGuideJson binds "group" to its typed Group class instead.
     */
    @SerializedName("group")
    private Object group;
    /**
     * int here while NewsGuideJson keeps guideId as long, so a value beyond the int range parses
     * there but makes Gson fail here.
     */
    @SerializedName("guideId")
    private int guideId;
    @SerializedName("template")
    private String template;
    @SerializedName("templateType")
    private String templateType;

    public boolean isBodyLoaded() {
        return bodyLoaded;
    }

    public void setBodyLoaded(boolean bodyLoaded) {
        this.bodyLoaded = bodyLoaded;
    }

    public NewsGuideJson getBody() {
        return body;
    }

    public void setBody(NewsGuideJson body) {
        this.body = body;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getAnchorPosition() {
        return anchorPosition;
    }

    public void setAnchorPosition(int anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<?> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<?> channelList) {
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

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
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

    public static class Clobs {
        @SerializedName("app_json")
        private AppJson appJson;
        @SerializedName("function_list")
        private String functionList;
        @SerializedName("template_style")
        private String templateStyle;
        /**
         * int here while NewsGuideJson.Clobs reads the same key as a String, so "1" becomes 1 here
         * but stays text there, and a non-numeric value fails only here.
         */
        @SerializedName("isHeadBlock")
        private int isHeadBlock;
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

        public String getTemplateStyle() {
            return templateStyle;
        }

        public void setTemplateStyle(String templateStyle) {
            this.templateStyle = templateStyle;
        }

        public int getIsHeadBlock() {
            return isHeadBlock;
        }

        public void setIsHeadBlock(int isHeadBlock) {
            this.isHeadBlock = isHeadBlock;
        }

        public String getShowBlockTitle() {
            return showBlockTitle;
        }

        public void setShowBlockTitle(String showBlockTitle) {
            this.showBlockTitle = showBlockTitle;
        }

        public static class AppJson {
            @SerializedName("app_tmpl_params")
            private AppTmplParams appTmplParams;
            /**
             * Bound to an empty class, so Gson builds an instance and drops every key inside; a
             * value that is neither an object nor null makes parsing fail, unlike the Object-typed
             * field in NewsGuideJson.
             */
            @SerializedName("app_tmpl_more_params")
            private AppTmplMoreParams appTmplMoreParams;

            public AppTmplParams getAppTmplParams() {
                return appTmplParams;
            }

            public void setAppTmplParams(AppTmplParams appTmplParams) {
                this.appTmplParams = appTmplParams;
            }

            public AppTmplMoreParams getAppTmplMoreParams() {
                return appTmplMoreParams;
            }

            public void setAppTmplMoreParams(AppTmplMoreParams appTmplMoreParams) {
                this.appTmplMoreParams = appTmplMoreParams;
            }

            /**
             * Every field is a String, so Gson keeps quoted values, bare numbers and booleans
             * alike as text; any numeric use of show_page_size or nav_id needs parsing first.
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
                /**
                 * Same key as showBlockTitle in Clobs one level up; the two are separate fields
                 * and may hold different values.
                 */
                @SerializedName("show_block_title")
                private String showBlockTitle;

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

            /**
             * Has no fields, so nothing inside app_tmpl_more_params is kept after parsing.
             */
            public static class AppTmplMoreParams {

            }
        }
    }
}
