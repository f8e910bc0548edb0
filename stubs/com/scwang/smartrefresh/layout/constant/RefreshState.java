// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the states SmartRefreshLayout passes through and reports to its header's onStateChanged().
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
