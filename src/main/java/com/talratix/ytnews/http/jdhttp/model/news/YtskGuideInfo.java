package com.talratix.ytnews.http.jdhttp.model.news;

/**
 * A guide block of the YTSK news list: its title, and its content as JSON text with a parameter.
 */
public class YtskGuideInfo {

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
