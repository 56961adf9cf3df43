package com.talratix.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms the app shares to and signs in with, with UMeng's name for each and the package
 * of its app.
 */
public enum Platform {

    QQ(SHARE_MEDIA.QQ, "com.tencent.mobileqq"),

    WECHAT(SHARE_MEDIA.WEIXIN, "com.tencent.mm");

    private final SHARE_MEDIA thirdParty;
    private final String packageName;

    Platform(SHARE_MEDIA thirdParty, String packageName) {
        this.thirdParty = thirdParty;
        this.packageName = packageName;
    }

    SHARE_MEDIA getThirdParty() {
        return thirdParty;
    }

    String getPackageName() {
        return packageName;
    }
}
