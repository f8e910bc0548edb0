/*
 * A centered dialog for renaming: onCreate fills the et_name field with the name passed in and
 * makes Cancel close the dialog, and one of the setOkListener overloads decides what OK does. The
 * plain-listener overload checks the text itself and hands it back to the caller. The presenter
 * overloads send it, with the stored device id, to a presenter and close only when the presenter
 * reports success. getNewName reads the field again on every use.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velbeza.pickcity.utils.StringUtil;
import com.velbeza.slac.R;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.func.home.presenter.HomePresenter;
import com.velbeza.slac.func.home.presenter.LinkNetStep2Presenter;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Description: <修改名字的pop><br>
 */
public class MyEditNamePopup extends CenterPopupView {

    /**
     * Initial text for the field; copied into et_name in onCreate.
     */
    private String oldName;
    /**
     * Used only by the presenter overloads, as the id whose nickname is changed.
     */
    private String deviceId;

    public MyEditNamePopup(Context context, String deviceId, String oldName) {
        super(context);
        this.oldName = oldName;
        this.deviceId = deviceId;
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
        // Prefill the field and put the cursor at the end: for oldName "Lamp" the selection index
        // is 4, so typing adds to the name instead of inserting before it.
        final EditText et = findViewById(R.id.et_name);
        et.setText(oldName);
        et.setSelection(et.getText().length());
    }

    /**
     * 确定按钮
     */
    public MyEditNamePopup setOkListener(final MyClickListener myClickListener) {

        // A view keeps a single click listener, so whichever setOkListener overload runs last
        // decides what OK does; returning this lets calls chain.
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs on trimmed text, so input of only spaces counts as empty; the
                // toast shows and the dialog stays open.
                if (StringUtil.isEmpty(getNewName())) {
                    ToastUtil.showShortToast(R.string.schedule_toast_name_not_empty);
                    return;
                }

                if (MyStringUtil.isContainEmoji(getNewName())) {
                    ToastUtil.showShortToast(R.string.edit_no_emoji);
                    return;
                }

                // Reached only when both checks pass; the listener gets the trimmed name before
                // the dialog closes.
                myClickListener.onOk(getNewName());
                dismiss();
            }
        });

        return this;
    }

    /**
     * 使用homepresenter中的 修改名字方法并获取返回处理
     */
    public MyEditNamePopup setOkListener(final HomePresenter presenter, final CommonListener commonListener) {
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes straight to the presenter with no local checks, and the
                // dialog stays open until onSuccess runs.
                presenter.setDevcieNickName(deviceId, getNewName(), new CommonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // getNewName is read again at callback time, so the caller gets the
                        // field's current trimmed text.
                        commonListener.onSuccess(getNewName());
                        ToastUtil.showLongToast(R.string.home_toast_edit_success);
                        dismiss();
                    }

                    @Override
                    public void onFail(Object data) {
                        // On failure the dialog stays open so the user can edit and try again; the
                        // presenter's data is passed on unchanged.
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                        commonListener.onFail(data);
                    }
                });
            }
        });

        return this;
    }

    /**
     * 使用linknetpresenter中的 修改名字方法并获取返回处理
     */
    public MyEditNamePopup setOkListener(final LinkNetStep2Presenter presenter, final CommonListener commonListener) {
        findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the HomePresenter overload, except the success toast appears before
                // the caller's listener runs.
                presenter.setDeviceNickName(deviceId, getNewName(), new CommonListener() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showLongToast(R.string.home_toast_edit_success);
                        commonListener.onSuccess(getNewName());
                        dismiss();
                    }

                    @Override
                    public void onFail(Object data) {
                        ToastUtil.showLongToast(R.string.home_toast_edit_fail);
                        commonListener.onFail(data);
                    }
                });
            }
        });

        return this;
    }

    /**
     * 设置 提示文字
     */
    public MyEditNamePopup setHintTextInfo(String hintInfo) {
        ((EditText) findViewById(R.id.et_name)).setHint(hintInfo);
        return this;
    }

    /**
     * 获取输入后的新名字
     */
    private String getNewName() {
        // Trimmed, so leading and trailing spaces never reach listeners or presenters; "  Lamp "
        // becomes "Lamp".
        EditText et = findViewById(R.id.et_name);
        String newName = et.getText().toString().trim();
        return newName;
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
        return R.layout.popup_edit_name;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }
}
