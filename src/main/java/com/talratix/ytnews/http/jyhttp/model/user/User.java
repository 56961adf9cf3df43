/*
 * Holds one user record as Gson fills it from JSON, with the nested Priv class reading the object
 * under the "priv" key. Every field is bound by its SerializedName key and written directly by
 * Gson. Absent keys leave int and long fields at 0 and object fields, including priv and
 * userGroups, null, so callers need a null check on getPriv() before reading any Priv flag.
 * Nothing here validates or links fields, and the setters let code overwrite any value, token and
 * userId included.
 */
package com.talratix.ytnews.http.jyhttp.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    @SerializedName("allowMakeTask")
    private int allowMakeTask;
    @SerializedName("checkState")
    private int checkState;
    @SerializedName("email")
    private String email;
    @SerializedName("icon")
    private String icon;
    /**
     * isBindUser, allowMakeTask and checkState are ints, not booleans, so any number the server
     * sends is kept as is, and a missing key reads as 0.
     */
    @SerializedName("isBindUser")
    private int isBindUser;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    /**
     * Gson creates a Priv only when "priv" holds a JSON object. A null or absent value leaves this
     * field null, and a string or number there makes parsing fail.
     */
    @SerializedName("priv")
    private Priv priv;
    @SerializedName("qqOpenId")
    private String qqOpenId;
    /**
     * A long, so values past the int range (above 2147483647) parse without overflow.
     */
    @SerializedName("registerDate")
    private long registerDate;
    /**
     * score and scoreLevel are Strings, and Gson's string reading also accepts a JSON number. A
     * score of 120 therefore arrives as "120" and must be parsed before any arithmetic.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("scoreLevel")
    private String scoreLevel;
    @SerializedName("seed")
    private String seed;
    @SerializedName("sex")
    private String sex;
    @SerializedName("token")
    private String token;
    /**
     * The wildcard leaves the element type open, so Gson treats it as Object and builds each group
     * in generic form, such as a map per JSON object. Callers must cast elements themselves.
     */
    @SerializedName("userGroups")
    private List<?> userGroups;
    /**
     * A numeric string such as "42" still parses into this int, but a non-numeric value makes Gson
     * throw and stops parsing of the whole user.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("wbOpenId")
    private String wbOpenId;
    @SerializedName("wxOpenId")
    private String wxOpenId;

    public int getAllowMakeTask() {
        return allowMakeTask;
    }

    public void setAllowMakeTask(int allowMakeTask) {
        this.allowMakeTask = allowMakeTask;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsBindUser() {
        return isBindUser;
    }

    public void setIsBindUser(int isBindUser) {
        this.isBindUser = isBindUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Priv getPriv() {
        return priv;
    }

    public void setPriv(Priv priv) {
        this.priv = priv;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(String scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Null until a parsed response carries "token" or setToken is called, since the field has no
     * initial value.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this User.
     */
    public List<?> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<?> userGroups) {
        this.userGroups = userGroups;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWbOpenId() {
        return wbOpenId;
    }

    public void setWbOpenId(String wbOpenId) {
        this.wbOpenId = wbOpenId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    /**
     * Static, so a Priv needs no enclosing User instance and can be created, passed or kept on its
     * own.
     */
    public static class Priv {
        /**
         * Every flag in Priv is a String: a JSON true arrives as "true" and a 1 as "1". Checks
         * must compare against the exact text the server uses, and a missing flag is null.
         */
        @SerializedName("calcPageEnable")
        private String calcPageEnable;
        @SerializedName("calcReporterNewsEnable")
        private String calcReporterNewsEnable;
        @SerializedName("easyPhotoContentAuditEnable")
        private String easyPhotoContentAuditEnable;
        @SerializedName("labourServiceEnable")
        private String labourServiceEnable;
        @SerializedName("mobilePVEnable")
        private String mobilePVEnable;
        @SerializedName("myContractEnable")
        private String myContractEnable;
        @SerializedName("myPerfEnable")
        private String myPerfEnable;
        @SerializedName("newsEditTraceEnable")
        private String newsEditTraceEnable;
        @SerializedName("newsPreviewEnable")
        private String newsPreviewEnable;
        @SerializedName("showPrivChannelEnable")
        private String showPrivChannelEnable;
        @SerializedName("viewHotDataEnable")
        private String viewHotDataEnable;

        public String getCalcPageEnable() {
            return calcPageEnable;
        }

        public void setCalcPageEnable(String calcPageEnable) {
            this.calcPageEnable = calcPageEnable;
        }

        public String getNewsPreviewEnable() {
            return newsPreviewEnable;
        }

        public void setNewsPreviewEnable(String newsPreviewEnable) {
            this.newsPreviewEnable = newsPreviewEnable;
        }

        public String getViewHotDataEnable() {
            return viewHotDataEnable;
        }

        public void setViewHotDataEnable(String viewHotDataEnable) {
            this.viewHotDataEnable = viewHotDataEnable;
        }

        public String getNewsEditTraceEnable() {
            return newsEditTraceEnable;
        }

        public void setNewsEditTraceEnable(String newsEditTraceEnable) {
            this.newsEditTraceEnable = newsEditTraceEnable;
        }

        public String getShowPrivChannelEnable() {
            return showPrivChannelEnable;
        }

        public void setShowPrivChannelEnable(String showPrivChannelEnable) {
            this.showPrivChannelEnable = showPrivChannelEnable;
        }

        public String getCalcReporterNewsEnable() {
            return calcReporterNewsEnable;
        }

        public void setCalcReporterNewsEnable(String calcReporterNewsEnable) {
            this.calcReporterNewsEnable = calcReporterNewsEnable;
        }

        public String getLabourServiceEnable() {
            return labourServiceEnable;
        }

        public void setLabourServiceEnable(String labourServiceEnable) {
            this.labourServiceEnable = labourServiceEnable;
        }

        public String getMobilePVEnable() {
            return mobilePVEnable;
        }

        public void setMobilePVEnable(String mobilePVEnable) {
            this.mobilePVEnable = mobilePVEnable;
        }

        public String getMyPerfEnable() {
            return myPerfEnable;
        }

        public void setMyPerfEnable(String myPerfEnable) {
            this.myPerfEnable = myPerfEnable;
        }

        public String getMyContractEnable() {
            return myContractEnable;
        }

        public void setMyContractEnable(String myContractEnable) {
            this.myContractEnable = myContractEnable;
        }

        public String getEasyPhotoContentAuditEnable() {
            return easyPhotoContentAuditEnable;
        }

        public void setEasyPhotoContentAuditEnable(String easyPhotoContentAuditEnable) {
            this.easyPhotoContentAuditEnable = easyPhotoContentAuditEnable;
        }
    }
}
