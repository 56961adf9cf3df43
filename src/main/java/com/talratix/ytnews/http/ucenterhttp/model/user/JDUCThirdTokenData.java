/*
 * Gson-bound holder for two strings read from the JSON keys thirdToken and thirdSeed; the
 * annotation values must match those keys, and a missing key leaves its field null.
 */
package com.talratix.ytnews.http.ucenterhttp.model.user;

import com.google.gson.annotations.SerializedName;

public class JDUCThirdTokenData {

    @SerializedName("thirdToken")
    private String thirdToken;
    @SerializedName("thirdSeed")
    private String thirdSeed;

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getThirdSeed() {
        return thirdSeed;
    }

    public void setThirdSeed(String thirdSeed) {
        this.thirdSeed = thirdSeed;
    }
}
