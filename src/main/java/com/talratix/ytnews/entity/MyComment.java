/*
 * Read-only record of one comment, holding the item fields itemid, itemtype and newstype, the
 * nickname and picture, the content, and checked and create_time, which are both kept as raw
 * strings with no parsing here.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MyComment implements Serializable {

    private String itemid;
    private String itemtype;
    private int newstype;
    private String nickname;
    private String pic;
    private String content;
    private String checked;
    private String create_time;

    public String getItemid() {
        return itemid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public int getNewstype() {
        return newstype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getChecked() {
        return checked;
    }

    public String getCreate_time() {
        return create_time;
    }
}
