/*
 * Supplies server settings shared by the bus API requests that extend it: JSON bodies, one fixed
 * host, and a path prefix.
 */
package com.talratix.ytnews.http.bughttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class YTBusRequestServer implements IRequestServer {
  @Override
  public BodyType getType() { return BodyType.JSON; }

  @Override
  public String getHost() {
    return "http://api1.busnews.example:81/";
  }

  @Override
  public String getPath() {
    return "ytbus/public/api.php/v10/";
  }
}
