/*
 * Holds five GroupValue entries for a pay-safety warning: title, content, show mode, show percent
 * and scan_qr. Each getter and setter only reads or replaces one reference, with no checks or
 * copying.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class PaySafeWarningGroupDataValue {
    private GroupValue title;
    private GroupValue content;
    /**
     * The fields keep underscores and the accessors mirror them (getShow_mode). A mapper reading
     * fields and one reading bean properties therefore both see the name show_mode.
     */
    private GroupValue show_mode;
    private GroupValue show_percent;
    private GroupValue scan_qr;

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }

    public GroupValue getContent() {
        return content;
    }

    public void setContent(GroupValue content) {
        this.content = content;
    }

    public GroupValue getShow_mode() {
        return show_mode;
    }

    public void setShow_mode(GroupValue show_mode) {
        this.show_mode = show_mode;
    }

    public GroupValue getShow_percent() {
        return show_percent;
    }

    public void setShow_percent(GroupValue show_percent) {
        this.show_percent = show_percent;
    }

    public GroupValue getScan_qr() {
        return scan_qr;
    }

    public void setScan_qr(GroupValue scan_qr) {
        this.scan_qr = scan_qr;
    }
}
