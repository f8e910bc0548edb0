/*
 * View contract that receives a single speaker code string.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

public interface ISpeakerDetailView extends BaseView {
    void setSpeakerCode(String speakerCode);
}
