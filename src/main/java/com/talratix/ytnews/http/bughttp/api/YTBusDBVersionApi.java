/*
 * Describes the request to the database config endpoint; host, path and JSON body type come from
 * YTBusRequestServer, and Bean holds the reply's database path and version.
 */
package com.talratix.ytnews.http.bughttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.bughttp.server.YTBusRequestServer;

public class YTBusDBVersionApi extends YTBusRequestServer implements IRequestApi {
  // 数据库版本
  private long version = 2020120101L;

  /**
   * Returns this so the setter can be chained while building the request.
   */
  public YTBusDBVersionApi setVersion(long version) {
    this.version = version;
    return this;
  }

  @Override
  public String getApi() {
    return "system/getDbConfig";
  }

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
