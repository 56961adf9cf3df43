/*
 * Read-only guide record of a title, a content string and a param string, all kept as received
 * with no parsing.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class YtskGuideInfo implements Serializable {

    private String guide_title;
    private String content;
    private String param;

    public String getGuide_title() {
        return guide_title;
    }

    public String getContent() {
        return content;
    }

    public String getParam() {
        return param;
    }
}
