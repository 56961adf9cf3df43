/*
 * Carries a single acode string, read-only with no setter.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsDoQuestion implements Serializable {

    private String acode;

    public String getAcode() {
        return acode;
    }
}
