// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: the item-selection
// callback the project's list popups report through.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
