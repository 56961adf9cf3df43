/*
 * Holds a version string and a file name, both read-only; this class does no version comparison.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class UpdateEntity implements Serializable {

    private String version;
    private String filename;

    public String getVersion() {
        return version;
    }

    public String getFilename() {
        return filename;
    }
}
