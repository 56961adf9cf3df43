package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * An anti-fraud warning of the pay pages (group data), built from PaySafeWarningGroupDataValue and
 * kept as JSON by PaySafeWarningUtils: title, text, how it shows (showMode, showPercent of the screen)
 * and the page it belongs to (scan_qr: 0 both, 1 scan page, 2 QR page).
 */
public class PaySafeWarningEntity {

    private int id;
    private int sort;
    private String title;
    private String content;
    private int showMode;
    private float showPercent;
    private int scan_qr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    public void setShowPercent(float showPercent) {
        this.showPercent = showPercent;
    }

    public int getScan_qr() {
        return scan_qr;
    }

    public void setScan_qr(int scan_qr) {
        this.scan_qr = scan_qr;
    }
}
