/*
 * Shows a bottom sheet with a non-cyclic WheelView of CommonDevParamsInfo entries, filled through
 * a PPEAdapter. setData must come before setCurrentItem, which searches the stored list by show
 * name. Wheel scrolls and that search both write nowIndex. Tapping OK passes nowIndex to the
 * MyClickListener and dismisses; cancel only dismisses.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class MyBottomPpePopup extends BottomPopupView {

    private List<CommonDevParamsInfo> mList;
    /**
     * Stays -1 until the wheel reports a selection or setCurrentItem finds a match, so onOk can
     * receive -1.
     */
    private int nowIndex = -1;

    WheelView wvPpe ;

    public MyBottomPpePopup(Context context) {
        super(context);
        // Looked up at construction because setData and setCurrentItem use the wheel directly and
        // may run before initPopupContent.
        wvPpe = findViewById(R.id.wv_ppe);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        //自定义 WheelView 样式
        wvPpe.setTextColorCenter(getContext().getColor(R.color.black_text));
        wvPpe.setTextSize(18);
        wvPpe.setCyclic(false);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MyBottomPpePopup setData(List<CommonDevParamsInfo> data){
        mList = data;
        PPEAdapter adapter = new PPEAdapter(getContext(),data);
        wvPpe.setAdapter(adapter);

        wvPpe.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                nowIndex = index;
            }
        });


        return this;
    }

    public MyBottomPpePopup setOkListener(final MyClickListener myClickListener) {

        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.onOk(nowIndex);
                dismiss();
            }
        });
        return this;
    }

    public MyBottomPpePopup setCurrentItem(String mShowName) {
        // Picks the first entry whose show name equals mShowName: for names A, B, C and "B",
        // nowIndex becomes 1. With no match it keeps its previous value.
        for (int i = 0; i < mList.size(); i++) {
            if (mShowName.equals(mList.get(i).getShowName())) {
                nowIndex =i;
                break;
            }
        }
        wvPpe.setCurrentItem(nowIndex);
        return this;
    }

    @Override
    protected int getImplLayoutId() {
    return R.layout.popup_ppe_wheelview;
}
}
