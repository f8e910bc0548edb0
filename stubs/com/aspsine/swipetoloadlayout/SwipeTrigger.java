// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which no reachable registry serves:
// callbacks the header view gets while it is pulled, released, completed and reset.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
