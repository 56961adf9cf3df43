package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class ServerEntity implements Serializable {

    private String typename;
    private List<ServiceBean> service;

    public String getTypename() {
        return typename;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public static class ServiceBean implements Serializable {

        private String event;
        private String sname;
        private String logo;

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
