package com.velbeza.slac.base;

import cn.jpush.android.service.JCommonService;

/**
 * Empty subclass; JPush needs the app to declare a JCommonService subclass.
 */
public class PushServices extends JCommonService {

}
