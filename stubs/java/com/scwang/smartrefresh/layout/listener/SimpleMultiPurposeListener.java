// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh) listener.SimpleMultiPurposeListener:
// the callbacks the app overrides, fed by SmartRefreshLayout.setOnMultiPurposeListener from the
// served 2.x layout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
            int headerHeight, int maxDragHeight) {
    }
}
