/*
 * Carries one BlogDetailEntity and a fromDetail flag, both readable and replaceable through
 * setters.
 */
package com.talratix.ytnews.event;

import com.talratix.ytnews.entity.BlogDetailEntity;

public class BlogSubEvent{

    private BlogDetailEntity blogsBean;

    /**
     * Left out of the constructor, so it stays false unless setFromDetail(true) is called
     * afterwards.
     */
    private boolean fromDetail;

    public BlogSubEvent(BlogDetailEntity blogsBean) {
        this.blogsBean = blogsBean;
    }

    public BlogDetailEntity getBlogsBean() {
        return blogsBean;
    }

    public void setBlogsBean(BlogDetailEntity blogsBean) {
        this.blogsBean = blogsBean;
    }

    public boolean isFromDetail() {
        return fromDetail;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }
}
