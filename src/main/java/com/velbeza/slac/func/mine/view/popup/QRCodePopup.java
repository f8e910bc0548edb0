/*
 * Centred popup that draws a QR code for the key given at construction, with a close label that
 * dismisses it. The bitmap is built from mKey inside onCreate, so changing the QR content needs a
 * new popup built with a different key. onTouchEvent returns true for every event.
 */
package com.velbeza.slac.func.mine.view.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbeza.slac.R;
import com.velbeza.slac.func.mine.presenter.MyDevicePresenter;
import com.lxj.xpopup.core.CenterPopupView;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class QRCodePopup extends CenterPopupView {

    private ImageView ivQrCode;
    private TextView tvCloseBtn;

    private String mKey;//生成二维码的字段

    private MyDevicePresenter mPresenter;

    private int touchSlop;

    public QRCodePopup(Context context, String key, MyDevicePresenter presenter) {
        super(context);
        this.mKey = key;
        this.mPresenter = presenter;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ivQrCode = findViewById(R.id.iv_qr_code);
        tvCloseBtn = findViewById(R.id.tv_close_btn);

        //生成二维码
        Bitmap bitmap = CodeCreator.createQRCode(mKey, 200, 200, null);
        // The code is fixed at 200 by 200 pixels with a null logo argument, and it is generated on
        // the calling thread during onCreate.
        ivQrCode.setImageBitmap(bitmap);

        // Closing only dismisses the popup; the stored key and presenter are left as they are.
        tvCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qrcode;
    }

    //消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
