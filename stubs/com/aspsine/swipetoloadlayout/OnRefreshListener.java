// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no reachable registry serves:
// called when a pull on the target (or setRefreshing(true)) starts a refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
