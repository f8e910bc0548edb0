// Stand-in for Android-PickerView's WheelView (com.contrarywind.listener), which no reachable registry serves.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
