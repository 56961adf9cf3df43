// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) api.RefreshHeader: the served 2.x
// header interface under its 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
