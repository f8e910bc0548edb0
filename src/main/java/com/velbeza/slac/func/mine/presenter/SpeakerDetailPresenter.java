/*
 * Fetches a speaker code through MineBiz using one of two requests. Both handle the answer the
 * same way: the "vcode" field of the returned fastjson JSONObject is shown in the view, and a
 * failure shows a long toast.
 */
package com.velbeza.slac.func.mine.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velbeza.slac.R;
import com.velbeza.slac.base.BasePresenter;
import com.velbeza.slac.base.CommonListener;
import com.velbeza.slac.common.utils.ToastUtil;
import com.velbeza.slac.func.mine.model.biz.MineBiz;
import com.velbeza.slac.func.mine.view.impl.ISpeakerDetailView;

public class SpeakerDetailPresenter extends BasePresenter<ISpeakerDetailView, Object> {
    MineBiz mineBiz;

    @Override
    protected void bindBiz() {
        mineBiz = new MineBiz(mBindLifecycle);
    }

    public void getSpeakerCode() {
        mineBiz.getSpeakerCode(new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject object = (JSONObject) data;
                // Reads "vcode" with a cast to String, which throws if the field holds another
                // type.
                mView.setSpeakerCode((String) object.get("vcode"));
            }

            @Override
            public void onFail(Object data) {
                ToastUtil.showLongToast(R.string.toast_getcode_fail);
            }
        });
    }

    /**
     * Handled exactly like getSpeakerCode; only the MineBiz request differs.
     */
    public void getHuaweiSpeakerCode() {
        mineBiz.getHuaweiSpeakerCode(new CommonListener() {
            @Override
            public void onSuccess(Object data) {
                JSONObject object = (JSONObject) data;
                mView.setSpeakerCode((String) object.get("vcode"));
            }

            @Override
            public void onFail(Object data) {
                ToastUtil.showLongToast(R.string.toast_getcode_fail);
            }
        });
    }
}
