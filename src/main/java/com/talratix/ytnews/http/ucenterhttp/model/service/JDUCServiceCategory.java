package com.talratix.ytnews.http.ucenterhttp.model.service;

import java.util.List;

/**
 * A category of the service list: its apps and its sub-categories, each with apps of its own.
 */
public class JDUCServiceCategory {

    private String id;
    private String categoryName;
    private List<JDUCServiceApp> appList;
    private List<JDUCServiceCategory> childrenCategoryList;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<JDUCServiceApp> getAppList() {
        return appList;
    }

    public List<JDUCServiceCategory> getChildrenCategoryList() {
        return childrenCategoryList;
    }
}
