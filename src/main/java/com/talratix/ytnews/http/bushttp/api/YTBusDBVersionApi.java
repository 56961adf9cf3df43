/*
 * Describes the request that fetches the database configuration from the bus server: the host,
 * path and JSON body type come from the parent server class, getApi adds the endpoint, and Bean
 * holds the reply's path and version.
 */
package com.talratix.ytnews.http.bushttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.bushttp.server.YTBusRequestServer;

public class YTBusDBVersionApi extends YTBusRequestServer implements IRequestApi {

    /**
     * Sent as the version parameter; the default applies unless setVersion is called before the
     * request is sent.
     */
    private long version = 2020120101L;

    public YTBusDBVersionApi setVersion(long version) {
        this.version = version;
        return this;
    }

    @Override
    public String getApi() {
        return "system/getDbConfig";
    }


    /**
     * 基本数据类
     */
    public static final class Bean {

        private String dbPath;

        private long version;

        public String getDbPath() {
            return dbPath;
        }

        public long getVersion() {
            return version;
        }

        public void setDbPath(String dbPath) {
            this.dbPath = dbPath;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
