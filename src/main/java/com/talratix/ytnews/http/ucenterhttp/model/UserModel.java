/*
 * Holds one user record as read from the server's JSON. Each field is bound to its JSON key by
 * Gson's @SerializedName, and the getters and setters read and write the fields directly, with no
 * checks, copies or derived values. Keys missing from the JSON leave Java defaults: 0 for the
 * numbers, false for isNewUser, and null for the strings and the list.
 */
package com.talratix.ytnews.http.ucenterhttp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 用户通用实体类
 */
public class UserModel {

    @SerializedName("userId")
    private int userId;
    /**
     * The JSON key expiry_time differs from the field name expiryTime, so this annotation is
     * required for the value to load; like userId, it must fit an int.
     */
    @SerializedName("expiry_time")
    private int expiryTime;
    /**
     * initDate is a long, unlike the other numbers, so values above 2147483647 still fit here.
     */
    @SerializedName("initDate")
    private long initDate;
    @SerializedName("token")
    private String token;
    @SerializedName("loginSeed")
    private String loginSeed;
    @SerializedName("userName")
    private String userName;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("phoneNum")
    private String phoneNum;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("sex")
    private String sex;
    @SerializedName("state")
    private int state;
    @SerializedName("mnemonicId")
    private String mnemonicId;
    @SerializedName("appId")
    private String appId;
    @SerializedName("email")
    private String email;
    /**
     * isCheckPhone is a String, not a boolean, so callers compare its text; a JSON true or 1
     * arrives as the string "true" or "1".
     */
    @SerializedName("isCheckPhone")
    private String isCheckPhone;
    @SerializedName("weixin")
    private String weixin;
    @SerializedName("weixinName")
    private String weixinName;
    @SerializedName("weibo")
    private String weibo;
    @SerializedName("weiboName")
    private String weiboName;
    @SerializedName("qq")
    private String qq;
    @SerializedName("qqName")
    private String qqName;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("profession")
    private String profession;
    @SerializedName("oldNickname")
    private String oldNickname;
    @SerializedName("oldImgUrl")
    private String oldImgUrl;
    /**
     * isAudit is likewise text rather than a flag.
     */
    @SerializedName("isAudit")
    private String isAudit;
    /**
     * A boolean field defaults to false when the key is absent, so a reply without isNewUser reads
     * as not new.
     */
    @SerializedName("isNewUser")
    private boolean isNewUser;
    /**
     * Declared as List<?>, so Gson fills it with generic values: JSON objects become maps and JSON
     * numbers become Double, so 3 reads back as 3.0.
     */
    @SerializedName("addressJson")
    private List<?> addressJson;

    public int getUserId() {
        return userId;
    }

    /**
     * Setters overwrite without validation, so a zero or negative id is stored as given.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getLoginSeed() {
        return loginSeed;
    }

    public void setLoginSeed(String loginSeed) {
        this.loginSeed = loginSeed;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getInitDate() {
        return initDate;
    }

    public void setInitDate(long initDate) {
        this.initDate = initDate;
    }

    public String getMnemonicId() {
        return mnemonicId;
    }

    public void setMnemonicId(String mnemonicId) {
        this.mnemonicId = mnemonicId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getIsCheckPhone() {
        return isCheckPhone;
    }

    public void setIsCheckPhone(String isCheckPhone) {
        this.isCheckPhone = isCheckPhone;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWeiboName() {
        return weiboName;
    }

    public void setWeiboName(String weiboName) {
        this.weiboName = weiboName;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<?> getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(List<?> addressJson) {
        this.addressJson = addressJson;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getOldNickname() {
        return oldNickname;
    }

    public void setOldNickname(String oldNickname) {
        this.oldNickname = oldNickname;
    }

    public String getOldImgUrl() {
        return oldImgUrl;
    }

    public void setOldImgUrl(String oldImgUrl) {
        this.oldImgUrl = oldImgUrl;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Returns whatever token the last parse or setToken stored; nothing here checks it against
     * expiryTime.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
