/*
 * Read-only holder of an ad's link URL and path; being Serializable lets it travel in an Intent or
 * Bundle.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

/**
 * 启动页广告
 */
public class AdvEntity implements Serializable {

    private String linkUrl;
    private String path;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPath() {
        return path;
    }
}
