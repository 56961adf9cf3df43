/*
 * Two-level expandable list model for a multi-type adapter. A ServerEntity is a level-0 group row
 * of item type 0, and its ServiceBean children are rows of item type 1. The service list returned
 * by getService is separate from the sub-item list kept by AbstractExpandableItem, and nothing in
 * this class copies one into the other.
 */
package com.talratix.ytnews.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 工具分组（一级，类型 0）及其服务（二级，类型 1）
 */
public class ServerEntity extends AbstractExpandableItem<ServerEntity.ServiceBean> implements MultiItemEntity, Serializable {

    private String typename;
    private List<ServiceBean> service;

    @Override
    public int getItemType() {
        // Fixed type 0 lets the adapter choose the group layout, while ServiceBean returns 1 for
        // the child layout.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this row as the top of the expandable hierarchy.
        return 0;
    }

    public String getTypename() {
        return typename;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    /**
     * Child row for one service, holding its event, name and logo.
     */
    public static class ServiceBean implements MultiItemEntity, Serializable {

        private String event;
        private String sname;
        private String logo;

        @Override
        public int getItemType() {
            return 1;
        }

        public String getEvent() {
            return event;
        }

        public String getSname() {
            return sname;
        }

        public String getLogo() {
            return logo;
        }
    }
}
