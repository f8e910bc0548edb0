/*
 * Contract of the index page view: request or check permissions, and show a hint dialog.
 */
package com.velbeza.slac.func.main.view.impl;

import com.velbeza.slac.base.BaseView;

/**
 * 首页接口
 */
public interface IIndexView extends BaseView {
    void IGetPermission(int RC, String[] perms);

    boolean IHasPermission(String[] $perms);

    /**
     * 展示提示dialog
     */
    void showHintDialog(String temp);
}
