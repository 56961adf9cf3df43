package com.talratix.ytnews.http.ucenterhttp.model.user;

/**
 * The user centre's profile of the signed-in user (getLoginUser): id, phone, nickname, avatar,
 * personal data, real-name state and account settings.
 */
public class JDUCUserInfo {

    private String id;
    private String phone;
    /** The phone number as the user centre shows it (masked). */
    private String phoneDisplay;
    private String nickname;
    private String avatar;
    /** 1 male, 2 female, other values unknown. */
    private int gender;
    private String birthday;
    private String email;
    private String userDesc;
    /** Real name and ID card number, set once the real-name check passed (verifyStatus). */
    private String name;
    private String idCardNumber;
    private boolean verifyStatus;
    private boolean passwordSetUp;
    /** Whether the user allows personalised recommendations. */
    private boolean privacySwitch;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneDisplay() {
        return phoneDisplay;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public boolean isVerifyStatus() {
        return verifyStatus;
    }

    public boolean isPasswordSetUp() {
        return passwordSetUp;
    }

    public boolean isPrivacySwitch() {
        return privacySwitch;
    }

    /** Copies the profile of another record into this one. */
    void copyInfo(JDUCUserInfo info) {
        id = info.id;
        phone = info.phone;
        phoneDisplay = info.phoneDisplay;
        nickname = info.nickname;
        avatar = info.avatar;
        gender = info.gender;
        birthday = info.birthday;
        email = info.email;
        userDesc = info.userDesc;
        name = info.name;
        idCardNumber = info.idCardNumber;
        verifyStatus = info.verifyStatus;
        passwordSetUp = info.passwordSetUp;
        privacySwitch = info.privacySwitch;
    }
}
