/*
 * Plain mutable holder for one district record, with a getter and setter per field and no checks,
 * so any String field may be null and order is 0 until set.
 */
package com.talratix.ytnews.bus.entity;

/**
 * A row of ytcx_district: a district with its parent, code, name and sort order.
 */
public class DistrictEntity {
    /**
     * These fields are package-private, so code in this package can read or write them without
     * going through the accessors.
     */
    String id;
    String parentId;
    String code;
    String name;
    int order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
