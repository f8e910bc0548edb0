/*
 * Wheel adapter that shows a list of parameter entries by their display names, with a unit text
 * optionally removed, for a wheel picker.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.contrarywind.adapter.WheelAdapter;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;

import java.util.List;

/**
 * Description: <参数滚轮Adapter><br>
 */
public class PPEAdapter implements WheelAdapter {
    private Context mContext;
    private List<CommonDevParamsInfo> mList;
    private String unit;

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public PPEAdapter(Context context, List<CommonDevParamsInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        // With no unit set (null or empty) the full name is shown. Otherwise every occurrence of
        // unit is removed, so "26℃" with unit "℃" becomes "26".
        if (TextUtils.isEmpty(unit)) {
            return mList.get(index).getShowName();
        } else {
            return mList.get(index).getShowName().replace(unit, "");
        }

    }

    @Override
    public int indexOf(Object o) {
        int size = 50;
        return size;
    }


}
