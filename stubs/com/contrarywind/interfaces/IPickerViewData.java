// Stand-in for Android-PickerView's WheelView (com.contrarywind.interfaces), which no reachable registry serves:
// items implementing this are shown by their picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
