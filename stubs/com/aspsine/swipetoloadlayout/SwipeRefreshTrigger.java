// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no reachable registry serves:
// the header view's callback when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
