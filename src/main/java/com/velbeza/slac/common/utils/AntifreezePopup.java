/*
 * Reuses MyConfirmPopup unchanged, with the same layout, buttons and click order as its parent.
 */
package com.velbeza.slac.common.utils;

import android.content.Context;

/**
 * 水模块防冻提醒：左边“知道了”只关闭，右边“不再提示”回调后关闭
 */
public class AntifreezePopup extends MyConfirmPopup {

    public AntifreezePopup(Context context) {
        super(context);
    }
}
