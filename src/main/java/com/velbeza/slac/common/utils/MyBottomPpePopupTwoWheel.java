/*
 * Works like MyBottomPpePopup, but uses MyWheelView and the popup_ppe_wheelview_two layout and
 * adds unit text to entries. Both setData overloads store the list, build a PPEAdapter and record
 * wheel selections in nowIndex; setCurrentItem needs one of them to have run first. OK passes
 * nowIndex, which stays -1 until something is selected, to the MyClickListener and then dismisses;
 * cancel only dismisses.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.velbeza.slac.R;
import com.velbeza.slac.common.configure.CommonDevParamsInfo;
import com.velbeza.slac.common.pickerview.MyWheelView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class MyBottomPpePopupTwoWheel extends BottomPopupView {

    private List<CommonDevParamsInfo> mList;
    private int nowIndex = -1;

    MyWheelView wvPpe ;

    public MyBottomPpePopupTwoWheel(Context context) {
        super(context);
        // Found in the constructor so the setters can use the wheel before initPopupContent
        // applies its style.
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
        wvPpe.getItemHeight();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MyBottomPpePopupTwoWheel setData(List<CommonDevParamsInfo> data,String unit){
        mList = data;
        PPEAdapter adapter = new PPEAdapter(getContext(),data);
        // An empty or null unit leaves both the adapter and the wheel without a unit; otherwise
        // both get it.
        if(!TextUtils.isEmpty(unit)) {
            adapter.setUnit(unit);

            wvPpe.setUnitName(unit);
        }
        wvPpe.setAdapter(adapter);

        wvPpe.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                nowIndex = index;
            }
        });


        return this;
    }

    public MyBottomPpePopupTwoWheel setData(List<CommonDevParamsInfo> data){
        mList = data;

        PPEAdapter adapter = new PPEAdapter(getContext(),data);

        // This overload always uses degrees Celsius and sets it on the adapter only, not as the
        // wheel's unit name.
        adapter.setUnit("℃");
        wvPpe.setAdapter(adapter);

        wvPpe.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                nowIndex = index;
            }
        });


        return this;
    }

    public MyBottomPpePopupTwoWheel setOkListener(final MyClickListener myClickListener) {

        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int index is boxed into the Object parameter of onOk.
                myClickListener.onOk(nowIndex);
                dismiss();
            }
        });
        return this;
    }

    public MyBottomPpePopupTwoWheel setCurrentItem(String mShowName) {
        // The first entry with an equal show name wins; with no match nowIndex keeps its previous
        // value, which is -1 if nothing has been selected yet.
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
    return R.layout.popup_ppe_wheelview_two;
}
}
