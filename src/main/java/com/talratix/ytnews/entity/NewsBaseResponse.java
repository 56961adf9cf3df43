/*
 * Wraps a list of News under news; getNews returns it directly, or null if absent.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class NewsBaseResponse implements Serializable {

    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
