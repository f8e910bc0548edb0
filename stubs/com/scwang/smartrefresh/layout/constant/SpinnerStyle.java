// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable registry serves:
// how a header moves; this stand-in moves the header together with the content (Translate).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
