// Stand-in for Android-PickerView (com.bigkoo.pickerview.view), which no reachable registry serves:
// up to three linked columns; the second and third follow the selection in the columns before them.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private WheelView wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel();
        wheel2 = items2 == null ? null : addWheel();
        wheel3 = items3 == null ? null : addWheel();
        wheel1.setAdapter(new ArrayWheelAdapter<>(items1));
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fill2();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fill3();
                }
            });
        }
        fill2();
    }

    /** The element at index, or null when the list is null or too short. */
    private static <E> E get(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private void fill2() {
        if (wheel2 != null) {
            List<T> row = get(items2, wheel1.getCurrentItem());
            wheel2.setAdapter(new ArrayWheelAdapter<>(row == null ? Collections.<T>emptyList() : row));
        }
        fill3();
    }

    private void fill3() {
        if (wheel3 != null) {
            List<T> row = get(get(items3, wheel1.getCurrentItem()), wheel2.getCurrentItem());
            wheel3.setAdapter(new ArrayWheelAdapter<>(row == null ? Collections.<T>emptyList() : row));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1 == null ? 0 : wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(), wheel3 == null ? 0 : wheel3.getCurrentItem(), null);
        }
    }
}
