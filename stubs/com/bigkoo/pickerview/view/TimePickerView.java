// Stand-in for Android-PickerView (com.bigkoo.pickerview.view), which no reachable registry serves:
// one column per field chosen by setType (year 1900-2100, month, day, hours, minutes, seconds).
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Value shown for the first item of each column; MONTH is shown 1-based. */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int MAX_YEAR = 2100;

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                wheels[i] = addWheel();
                wheels[i].setLabel(options.labels[i]);
            }
        }
        OnItemSelectedListener refreshDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                read(date);
                fill(2);
            }
        };
        for (int i = 0; i < 2; i++) {
            if (wheels[i] != null) {
                wheels[i].setOnItemSelectedListener(refreshDays);
            }
        }
        setDate(date);
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            fill(i);
        }
    }

    private int max(int column) {
        switch (column) {
            case 0: return MAX_YEAR;
            case 1: return 12;
            case 2: return date.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private void fill(int column) {
        WheelView wheel = wheels[column];
        if (wheel == null) {
            return;
        }
        List<String> values = new ArrayList<>();
        for (int v = MIN[column]; v <= max(column); v++) {
            values.add(String.format("%02d", v));
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
        int value = date.get(FIELDS[column]) + (column == 1 ? 1 : 0);
        wheel.setCurrentItem(Math.min(Math.max(value, MIN[column]), max(column)) - MIN[column]);
    }

    /** Puts the selected values into c; fields without a column keep their value. */
    private void read(Calendar c) {
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getCurrentItem() + MIN[i] - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar c = (Calendar) date.clone();
            read(c);
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
