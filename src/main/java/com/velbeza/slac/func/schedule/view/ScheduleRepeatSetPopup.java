/*
 * Shows a centered popup of seven checkboxes for picking the days a schedule repeats. Day 1 is the
 * Sunday box and day 7 the Saturday box. The caller calls setCheckbox to look up the boxes and
 * tick the given days, and setOkListener to receive the ticked days; the cancel button only
 * dismisses. setCheckbox must run after the layout from getImplLayoutId is in place, and before
 * getWeekList, which reads the checkbox fields that setCheckbox fills.
 */
package com.velbeza.slac.func.schedule.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.velbeza.slac.R;
import com.velbeza.slac.common.utils.MyClickListener;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置定时重复
 */
public class ScheduleRepeatSetPopup extends CenterPopupView {


    private Context mContext;
    /**
     * All seven are null until setCheckbox runs, and getWeekList dereferences each of them, so
     * calling it first throws NullPointerException.
     */
    private CheckBox cb_sun_repeat, cb_mon_repeat, cb_tues_repeat, cb_wed_repeat, cb_thurs_repeat, cb_fri_repeat, cb_satur_repeat;

    public ScheduleRepeatSetPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only ticks boxes and never clears one, so boxes already ticked stay ticked. Values outside
     * 1–7 are skipped, and duplicates change nothing. Example: [2, 4, 9, 2] ticks Monday and
     * Wednesday. A null list throws.
     */
    public ScheduleRepeatSetPopup setCheckbox(List<Integer> days){
        cb_sun_repeat = findViewById(R.id.cb_sun_repeat);
        cb_mon_repeat = findViewById(R.id.cb_mon_repeat);
        cb_tues_repeat = findViewById(R.id.cb_tues_repeat);
        cb_wed_repeat = findViewById(R.id.cb_wed_repeat);
        cb_thurs_repeat = findViewById(R.id.cb_thurs_repeat);
        cb_fri_repeat = findViewById(R.id.cb_fri_repeat);
        cb_satur_repeat = findViewById(R.id.cb_satur_repeat);

        for (int i = 0; i < days.size(); i++) {
            switch (days.get(i)) {
                case 1: cb_sun_repeat.setChecked(true);
                    break;
                case 2: cb_mon_repeat.setChecked(true);
                    break;
                case 3: cb_tues_repeat.setChecked(true);
                    break;
                case 4: cb_wed_repeat.setChecked(true);
                    break;
                case 5: cb_thurs_repeat.setChecked(true);
                    break;
                case 6: cb_fri_repeat.setChecked(true);
                    break;
                case 7: cb_satur_repeat.setChecked(true);
                    break;
                default: break;
            }
        }
        return this;
    }

    /**
     * Scans the boxes from Sunday to Saturday, so the result is always in ascending order whatever
     * order the days were set in. For example, setting [7, 1] comes back as [1, 7], and no ticked
     * boxes gives an empty list.
     */
    public List<Integer> getWeekList(){
        List<Integer> list = new ArrayList<>();

        if(cb_sun_repeat.isChecked()){
            list.add(1);
        }
        if(cb_mon_repeat.isChecked()){
            list.add(2);
        }
        if(cb_tues_repeat.isChecked()){
            list.add(3);
        }

        if(cb_wed_repeat.isChecked()){
            list.add(4);
        }

        if(cb_thurs_repeat.isChecked()){
            list.add(5);
        }

        if(cb_fri_repeat.isChecked()){
            list.add(6);
        }

        if(cb_satur_repeat.isChecked()){
            list.add(7);
        }

        return list;
    }

    public ScheduleRepeatSetPopup setOkListener(final MyClickListener mListener) {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the days before the popup closes.
                mListener.onOk(getWeekList());
                dismiss();
            }
        });

        return this;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_repeat_schedule;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }
}
