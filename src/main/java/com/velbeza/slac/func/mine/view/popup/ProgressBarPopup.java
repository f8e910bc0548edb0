/*
 * Centred XPopup dialog that shows a percentage label and a progress bar, with a cancel button
 * that dismisses it. initPopupContent looks up every view from popup_progress, so setProgess must
 * only run after the popup content is initialised; before that the fields are null. onTouchEvent
 * returns true for every event.
 */
package com.velbeza.slac.func.mine.view.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ProgressBarPopup extends CenterPopupView {

    private ProgressBar pb_step;
    private TextView tv_title, tv_step;
    private Button btn_cancel;
    private Context mContext;

    public ProgressBarPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void initPopupContent() {
        tv_title = findViewById(R.id.tv_title);
        tv_step = findViewById(R.id.tv_step);
        pb_step = findViewById(R.id.pb_step);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Writes one value to both the label and the bar, so 45 gives the text "45%" and a bar at 45;
     * no range check is done here.
     */
    public void setProgess(int progess){
        tv_step.setText(progess+"%");
        pb_step.setProgress(progess);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_progress;
    }

    //消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
