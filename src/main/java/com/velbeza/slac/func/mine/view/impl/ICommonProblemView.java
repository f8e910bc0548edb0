/*
 * View callback that receives an untyped problem list together with an info string.
 */
package com.velbeza.slac.func.mine.view.impl;

import com.velbeza.slac.base.BaseView;

import java.util.List;

public interface ICommonProblemView extends BaseView {
    void setProblemInfo(List problemList, String problemInfo);
}
