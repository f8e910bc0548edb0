/*
 * A centered popup that shows a remaining-life percentage as a progress bar and a number, and lets
 * the user reset it on a device. Callers chain setProgress to fill the display and setOkListener
 * to wire the OK button to an IoT status write. Cancel only dismisses. A successful write sets the
 * display back to 100 and notifies the caller's listener.
 */
package com.velbeza.slac.func.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.base.BaseApplication;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.iot.IotAPI;
import com.velbeza.slac.common.utils.ToastUtil;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

/**
 * 滤网popup类
 *
 */
public class StrainerMeshResetPopup extends CenterPopupView {
    private Context mContext;

    public StrainerMeshResetPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_strainermesh_reset;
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

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //取消
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Looks the views up on each call, so the popup's layout must already be in place. At 10 or
     * less the bar and both texts use the red resources, and at 11 and above the blue ones. The
     * number is shown bare: 37 becomes "37". Returns this so the calls can be chained.
     */
    public StrainerMeshResetPopup setProgress(int progress) {
        ProgressBar bar = findViewById(R.id.pb_stranermesh_surplus);
        bar.setProgress(progress);
        //剩余寿命
        TextView tvSurplus = findViewById(R.id.tv_stranermesh_surplus_popup);
        tvSurplus.setText("" + progress);
        //百分比
        TextView tvRatio = findViewById(R.id.tv_ratio_popup);
        //若剩余量不大于10%，进度条以及颜色均变为红色
        if (progress <= 10) {
            bar.setProgressDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.pb_strainermesh_red));
            tvSurplus.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.red_text));
            tvRatio.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.red_text));
        } else {
            bar.setProgressDrawable(BaseApplication.getContext().getResources().getDrawable(R.drawable.pb_strainermesh_blue));
            tvSurplus.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
            tvRatio.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue_main));
        }
        return this;
    }

    /**
     * OK sends paramMap to the device iotId. The result is reported as a toast, and a success also
     * to mListener. On success the bar is reset to 100 and turns blue.
     */
    public StrainerMeshResetPopup setOkListener(final String iotId, final HashMap<String, Object> paramMap, final CommonListener mListener) {
        //重置
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed as soon as this request is sent, so both callbacks run
                // after it is hidden. On success, setProgress(100) updates the hidden views before
                // the caller is told.
                IotAPI.setDeviceStatus(iotId, paramMap, new CommonListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        //重置寿命 改变百分比
                        setProgress(100);
                        mListener.onSuccess(obj);
                        ToastUtil.showShortToast(R.string.toast_pau_popup_strainermesh_reset_success);

                    }

                    @Override
                    public void onFail(Object obj) {
                        ToastUtil.showShortToast(R.string.toast_pau_popup_strainermesh_reset_fail);
                    }
                });
                dismiss();
            }
        });
        // Returns this so the popup can be chained with setProgress and shown in one expression.
        return this;
    }
}
