package com.talratix.ytnews.http.ydhttp.model;

/**
 * An index picture: its address is host + file, res its size as "widthxheight".
 */
public class YDIndexPic {

    private String host;
    private String file;
    private String res;

    public String getHost() {
        return host;
    }

    public String getFile() {
        return file;
    }

    public String getRes() {
        return res;
    }
}
