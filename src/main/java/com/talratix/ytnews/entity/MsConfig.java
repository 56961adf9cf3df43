/*
 * Read-only pair of integer settings, ASK_AGAIN_NUM and ASK_PIC_NUM; each stays 0 until filled.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsConfig implements Serializable {

    private int ASK_AGAIN_NUM;
    private int ASK_PIC_NUM;

    public int getASK_AGAIN_NUM() {
        return ASK_AGAIN_NUM;
    }

    public int getASK_PIC_NUM() {
        return ASK_PIC_NUM;
    }
}
