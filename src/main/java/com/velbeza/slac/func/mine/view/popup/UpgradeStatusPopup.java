/*
 * Centred popup that shows an upgrade status line and a progress bar, with a cancel label that
 * dismisses it. ButterKnife fills the fields and the click handler in onCreate through
 * UpgradeStatusPopup_ViewBinding, so setStatus and setProgressBarVisibility rely on onCreate
 * having run first. onTouchEvent returns true for every event.
 */
package com.velbeza.slac.func.mine.view.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velbeza.slac.R;
import com.lxj.xpopup.core.CenterPopupView;

public class UpgradeStatusPopup extends CenterPopupView {

    @BindView(R.id.tv_upgrade_status)
    TextView tvUpgradeStatus;
    @BindView(R.id.pb_upgrade)
    ProgressBar pbUpgrade;

    private int touchSlop;

    public UpgradeStatusPopup(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding with the popup as both target and view root connects tvUpgradeStatus, pbUpgrade
        // and the cancel click.
        ButterKnife.bind(this);
    }

    /**
     * A negative progress changes only the text and leaves the bar at its previous value; for
     * example, setStatus(text, -1) keeps the bar where it was, while 0 resets it.
     */
    public void setStatus(String status, int progress) {
        tvUpgradeStatus.setText(status);
        if (progress >= 0) {
            pbUpgrade.setProgress(progress);
        }
    }

    public void setProgressBarVisibility(int Visibility) {
        pbUpgrade.setVisibility(Visibility);
    }

    @OnClick(R.id.tv_cancel_btn)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_upgrade_status;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
