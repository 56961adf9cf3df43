/*
 * Holds a single string, scalar, readable only through getScalar.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class FavorEntity implements Serializable {

    private String scalar;

    public String getScalar() {
        return scalar;
    }
}
