/*
 * Carries one blog bean; unlike BlogSubEvent it has no fromDetail flag and holds the nested
 * BlogsBean type rather than a BlogDetailEntity.
 */
package com.talratix.ytnews.event;

import com.talratix.ytnews.entity.BlogEntity;

public class NewsBlogSubEvent {

    /**
     * Uses BlogsBean nested in com.talratix.ytnews.entity.BlogEntity, not the ytbaoliao
     * BlogEntity.
     */
    private BlogEntity.BlogsBean blogsBean;

    public NewsBlogSubEvent(BlogEntity.BlogsBean blogsBean) {
        this.blogsBean = blogsBean;
    }

    public BlogEntity.BlogsBean getBlogsBean() {
        return blogsBean;
    }

    public void setBlogsBean(BlogEntity.BlogsBean blogsBean) {
        this.blogsBean = blogsBean;
    }
}
