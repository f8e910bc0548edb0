// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the layout as the listeners and headers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
