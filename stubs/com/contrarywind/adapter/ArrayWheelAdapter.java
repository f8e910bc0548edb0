// Stand-in for Android-PickerView's WheelView (com.contrarywind.adapter), which no reachable registry serves:
// a WheelAdapter over a list (used by the pickers in com.bigkoo.pickerview).
package com.contrarywind.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
