/*
 * View contract that receives the list of products available for network linking.
 */
package com.velbeza.slac.func.home.view.impl;

import com.velbeza.slac.base.BaseView;
import com.velbeza.slac.common.configure.NetProductInfo;

import java.util.List;

public interface ILinkNetStep1View extends BaseView {
    void setNetProductList(List<NetProductInfo> netProductInfoList);
}
