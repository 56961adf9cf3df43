/*
 * Holds Android version settings as GroupValue entries: a minimum version, a store version, a web
 * download URL, an update description and two local-download fields. Each accessor reads or
 * replaces one reference and does no parsing or comparison.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class VersionGroupDataValue {
    /**
     * The fields and accessors both keep underscores (getAndroid_min_ver). A field-name mapper and
     * a bean-property mapper therefore both match names such as android_min_ver, and renaming
     * either side breaks that match for that mapper.
     */
    private GroupValue android_min_ver;
    private GroupValue android_store_ver;
    private GroupValue android_download_weburl;
    private GroupValue android_update_desc;
    private GroupValue android_local_download;
    private GroupValue android_local_fileurl;

    public GroupValue getAndroid_min_ver() {
        return android_min_ver;
    }

    public void setAndroid_min_ver(GroupValue android_min_ver) {
        this.android_min_ver = android_min_ver;
    }

    public GroupValue getAndroid_store_ver() {
        return android_store_ver;
    }

    public void setAndroid_store_ver(GroupValue android_store_ver) {
        this.android_store_ver = android_store_ver;
    }

    public GroupValue getAndroid_download_weburl() {
        return android_download_weburl;
    }

    public void setAndroid_download_weburl(GroupValue android_download_weburl) {
        this.android_download_weburl = android_download_weburl;
    }

    public GroupValue getAndroid_update_desc() {
        return android_update_desc;
    }

    public void setAndroid_update_desc(GroupValue android_update_desc) {
        this.android_update_desc = android_update_desc;
    }

    public GroupValue getAndroid_local_download() {
        return android_local_download;
    }

    public void setAndroid_local_download(GroupValue android_local_download) {
        this.android_local_download = android_local_download;
    }

    public GroupValue getAndroid_local_fileurl() {
        return android_local_fileurl;
    }

    public void setAndroid_local_fileurl(GroupValue android_local_fileurl) {
        this.android_local_fileurl = android_local_fileurl;
    }
}
