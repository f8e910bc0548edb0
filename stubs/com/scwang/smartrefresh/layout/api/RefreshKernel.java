// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// the handle a header receives in onInitialized(); the project's header does not call into it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
