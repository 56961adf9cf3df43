package com.talratix.ytnews.http.jdhttp.model.home;

/**
 * One image of the home screen's look (a bottom tab icon or the top background): its address and
 * tab title as configured, and the path of the copy kept on the device once it has been loaded.
 */
public class MaterialData {

    private String title;
    private String fileUrl;
    private String localFilePath;

    public String getTitle() {
        return title;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
