/*
 * Read-only banner with an image, a title and an agreement string; this class does not read or
 * check any of them.
 */
package com.talratix.ytnews.entity.ytbaoliao;

import java.io.Serializable;

public class AdvBannerEntity implements Serializable {

    private String agreement;
    private String image;
    private String title;

    public String getAgreement() {
        return agreement;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
