/*
 * Maps a JSON object onto Java fields for Gson, with each field tied to its JSON key by
 * @SerializedName and the nested static classes giving shapes to the object-valued keys. Copies of
 * the same shape nest under children, so one fromJson call on the root yields the whole tree.
 * Apart from getters and setters there is no logic; getDescription is the only getter that changes
 * state, storing "" in place of null. Numbers missing from the JSON stay 0, and missing objects,
 * strings and lists stay null.
 */
package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsNavJson {

    /**
     * The URL fields here and below are kept as raw strings; nothing in this class checks, trims
     * or resolves them.
     */
    @SerializedName("anchorJsonUrl")
    private String anchorJsonUrl;
    @SerializedName("bodyJsonUrl")
    private String bodyJsonUrl;
    @SerializedName("channelBar")
    private ChannelBar channelBar;
    /**
     * A primitive long, so an absent channelId reads as 0 and cannot be told apart from a
     * channelId sent as 0.
     */
    @SerializedName("channelId")
    private long channelId;
    @SerializedName("channelLogo")
    private String channelLogo;
    @SerializedName("channelName")
    private String channelName;
    /**
     * Typed as the outer NewsNavJson.Clobs, so its members are filled, unlike the clobs keys
     * inside ChannelBar and Head.
     */
    @SerializedName("clobs")
    private Clobs clobs;
    @SerializedName("comment")
    private Comment comment;
    @SerializedName("description")
    private String description;
    /**
     * Typed as the outer NewsNavJson.Group, so groupId, jsonUrl and the allow flags are read from
     * this key.
     */
    @SerializedName("group")
    private Group group;
    /**
     * With a wildcard element type Gson reads each entry as a plain Object: maps for JSON objects,
     * Double for numbers, plus strings and booleans. Callers must cast each entry.
     */
    @SerializedName("groups")
    private List<?> groups;
    /**
     * The flag-like ints here and below keep whatever number the JSON sends. Nothing limits them
     * to 0 or 1, and a missing key reads as 0.
     */
    @SerializedName("hasAnchor")
    private int hasAnchor;
    @SerializedName("head")
    private Head head;
    @SerializedName("isDefault")
    private int isDefault;
    @SerializedName("isShow")
    private int isShow;
    @SerializedName("jsonUrl")
    private String jsonUrl;
    @SerializedName("rightBanner")
    private RightBanner rightBanner;
    @SerializedName("selectedIcon")
    private String selectedIcon;
    @SerializedName("shareTemplate")
    private String shareTemplate;
    @SerializedName("show")
    private int show;
    @SerializedName("showType")
    private String showType;
    @SerializedName("template")
    private String template;
    @SerializedName("templateType")
    private String templateType;
    @SerializedName("unselectedIcon")
    private String unselectedIcon;
    /**
     * Untyped for the same reason as groups: entries arrive as Gson's generic values, not as model
     * objects.
     */
    @SerializedName("userGroups")
    private List<?> userGroups;

    /**
     * Bound to its own key like the other fields, so a value given to setFavDate survives a Gson
     * round trip. Without the key it stays 0.
     */
    @SerializedName("favDate")
    private long favDate;

    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        this.favDate = favDate;
    }

    /**
     * Recursive list of nodes with this same shape. It is null, not empty, when the key is absent,
     * so a tree walk needs a null check at each level.
     */
    @SerializedName("children")
    private List<NewsNavJson> children;

    public String getAnchorJsonUrl() {
        return anchorJsonUrl;
    }

    public void setAnchorJsonUrl(String anchorJsonUrl) {
        this.anchorJsonUrl = anchorJsonUrl;
    }

    public String getBodyJsonUrl() {
        return bodyJsonUrl;
    }

    public void setBodyJsonUrl(String bodyJsonUrl) {
        this.bodyJsonUrl = bodyJsonUrl;
    }

    public ChannelBar getChannelBar() {
        return channelBar;
    }

    public void setChannelBar(ChannelBar channelBar) {
        this.channelBar = channelBar;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this node's children.
     */
    public List<NewsNavJson> getChildren() {
        return children;
    }

    public void setChildren(List<NewsNavJson> children) {
        this.children = children;
    }

    public Clobs getClobs() {
        return clobs;
    }

    public void setClobs(Clobs clobs) {
        this.clobs = clobs;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * Replaces a null description with "" and stores it, so this getter never returns null. After
     * the first call the field is no longer null, so Gson with default settings then writes
     * "description":"" instead of leaving the key out.
     */
    public String getDescription() {
        if(description == null){
            description = "";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public List<?> getGroups() {
        return groups;
    }

    public void setGroups(List<?> groups) {
        this.groups = groups;
    }

    public int getHasAnchor() {
        return hasAnchor;
    }

    public void setHasAnchor(int hasAnchor) {
        this.hasAnchor = hasAnchor;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public RightBanner getRightBanner() {
        return rightBanner;
    }

    public void setRightBanner(RightBanner rightBanner) {
        this.rightBanner = rightBanner;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getShareTemplate() {
        return shareTemplate;
    }

    public void setShareTemplate(String shareTemplate) {
        this.shareTemplate = shareTemplate;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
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

    public String getUnselectedIcon() {
        return unselectedIcon;
    }

    public void setUnselectedIcon(String unselectedIcon) {
        this.unselectedIcon = unselectedIcon;
    }

    public List<?> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<?> userGroups) {
        this.userGroups = userGroups;
    }

    /**
     * Describes a bar object with guide names, an id, a show flag, template strings and a list of
     * search groups, all bound the same way as the outer fields.
     */
    public static class ChannelBar {

        /**
         * Inside ChannelBar the names Clobs and Group resolve to its own empty nested classes
         * below, not to NewsNavJson.Clobs and NewsNavJson.Group. Gson therefore builds empty
         * objects for these two keys and skips every member inside them.
         */
        @SerializedName("clobs")
        private Clobs clobs;
        @SerializedName("group")
        private Group group;
        @SerializedName("guideCname")
        private String guideCname;
        @SerializedName("guideEname")
        private String guideEname;
        /**
         * An int here while the outer channelId is a long. A JSON number outside the int range
         * makes Gson fail the whole parse rather than truncate.
         */
        @SerializedName("guideId")
        private int guideId;
        @SerializedName("isShow")
        private int isShow;
        /**
         * Untyped entries, as with groups on the outer class.
         */
        @SerializedName("searchGroups")
        private List<?> searchGroups;
        @SerializedName("template")
        private String template;
        @SerializedName("templateType")
        private String templateType;

        public Clobs getClobs() {
            return clobs;
        }

        public void setClobs(Clobs clobs) {
            this.clobs = clobs;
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

        public int getGuideId() {
            return guideId;
        }

        public void setGuideId(int guideId) {
            this.guideId = guideId;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public List<?> getSearchGroups() {
            return searchGroups;
        }

        public void setSearchGroups(List<?> searchGroups) {
            this.searchGroups = searchGroups;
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

        /**
         * Has no fields: a JSON object under this key is accepted with all its members skipped,
         * null gives null, and a string or number makes Gson fail the parse.
         */
        public static class Clobs {
        }

        public static class Group {
        }
    }

    /**
     * The Clobs used by NewsNavJson.clobs; it holds two string values.
     */
    public static class Clobs {

        /**
         * The JSON key is snake_case while the field is camelCase, so this annotation is what
         * links them. Without it Gson would look for "outerUrl".
         */
        @SerializedName("outer_url")
        private String outerUrl;
        @SerializedName("appPageOtherOriginalLogin")
        private String appPageOtherOriginalLogin;

        public String getOuterUrl() {
            return outerUrl;
        }

        public void setOuterUrl(String outerUrl) {
            this.outerUrl = outerUrl;
        }

        public String getAppPageOtherOriginalLogin() {
            return appPageOtherOriginalLogin;
        }

        public void setAppPageOtherOriginalLogin(String appPageOtherOriginalLogin) {
            this.appPageOtherOriginalLogin = appPageOtherOriginalLogin;
        }
    }

    /**
     * Two plain ints, both 0 when absent; nothing here interprets commentValueType or ties it to
     * commentValue.
     */
    public static class Comment {

        @SerializedName("commentValue")
        private int commentValue;
        @SerializedName("commentValueType")
        private int commentValueType;

        public int getCommentValue() {
            return commentValue;
        }

        public void setCommentValue(int commentValue) {
            this.commentValue = commentValue;
        }

        public int getCommentValueType() {
            return commentValueType;
        }

        public void setCommentValueType(int commentValueType) {
            this.commentValueType = commentValueType;
        }
    }

    /**
     * The Group used by NewsNavJson.group. groupId is a String, and Gson's string reading accepts
     * a JSON number too, so both 12 and "12" arrive as "12".
     */
    public static class Group {

        @SerializedName("groupId")
        private String groupId;
        @SerializedName("group")
        private String group;
        @SerializedName("groupCname")
        private String groupCname;
        /**
         * allowFav and allowShare stay ints as sent; nothing maps them to booleans, so callers
         * compare against numbers.
         */
        @SerializedName("allowFav")
        private int allowFav;
        @SerializedName("allowShare")
        private int allowShare;
        @SerializedName("jsonUrl")
        private String jsonUrl;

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
     * Has the same keys and types as ChannelBar but is a separate class, so a change to one is not
     * reflected in the other. It also declares its own empty Clobs and Group below, so those two
     * keys come through empty here as well.
     */
    public static class Head {

        @SerializedName("clobs")
        private Clobs clobs;
        @SerializedName("group")
        private Group group;
        @SerializedName("guideCname")
        private String guideCname;
        @SerializedName("guideEname")
        private String guideEname;
        @SerializedName("guideId")
        private int guideId;
        @SerializedName("isShow")
        private int isShow;
        @SerializedName("searchGroups")
        private List<?> searchGroups;
        @SerializedName("template")
        private String template;
        @SerializedName("templateType")
        private String templateType;

        public Clobs getClobs() {
            return clobs;
        }

        public void setClobs(Clobs clobs) {
            this.clobs = clobs;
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

        public int getGuideId() {
            return guideId;
        }

        public void setGuideId(int guideId) {
            this.guideId = guideId;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public List<?> getSearchGroups() {
            return searchGroups;
        }

        public void setSearchGroups(List<?> searchGroups) {
            this.searchGroups = searchGroups;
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

        /**
         * Has no fields, like ChannelBar.Clobs: object members are skipped, null gives null, and a
         * non-object value fails the parse.
         */
        public static class Clobs {
        }

        public static class Group {
        }
    }

    /**
     * Wraps a single contentUrl string, which stays null when the key or the whole rightBanner
     * object is missing.
     */
    public static class RightBanner {

        @SerializedName("contentUrl")
        private String contentUrl;

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
    }
}
