// Stand-in for Android-PickerView's WheelView (com.contrarywind.adapter), which no reachable registry serves:
// the item source of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
