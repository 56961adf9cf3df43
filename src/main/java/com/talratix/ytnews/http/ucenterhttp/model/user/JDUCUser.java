package com.talratix.ytnews.http.ucenterhttp.model.user;

/**
 * The signed-in user as a login answers it and as JDUCUserUtil stores it: the user centre's token,
 * the JY api token and seed (thirdToken, thirdSeed) and the profile.
 */
public class JDUCUser extends JDUCUserInfo {

    private String token;
    private String thirdToken;
    private String thirdSeed;

    public String getToken() {
        return token;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getThirdSeed() {
        return thirdSeed;
    }

    /** Takes the profile from a fresh getLoginUser answer; the tokens stay. */
    public JDUCUser setUserInfo(JDUCUserInfo userInfo) {
        if (userInfo != null) {
            copyInfo(userInfo);
        }
        return this;
    }

    /** Takes a new JY api token and seed. */
    public JDUCUser setThirdTokenData(JDUCThirdTokenData thirdTokenData) {
        if (thirdTokenData != null) {
            thirdToken = thirdTokenData.getThirdToken();
            thirdSeed = thirdTokenData.getThirdSeed();
        }
        return this;
    }
}
