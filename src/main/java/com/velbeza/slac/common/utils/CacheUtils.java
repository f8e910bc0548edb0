/*
 * Holds one process-wide, in-memory list of address tree nodes, behind a lazily created instance.
 */
package com.velbeza.slac.common.utils;

import com.velbeza.slac.func.home.model.biz.AddressTreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存缓存
 */
public class CacheUtils {
    private static CacheUtils mInstance;

    /**
     * 地址（项目）树
     */
    public List<AddressTreeBean> mAddressListBeanList = new ArrayList<>();

    /**
     * synchronized covers only creating the instance; the public list is read and written without
     * it.
     */
    public static synchronized CacheUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CacheUtils();
        }
        return mInstance;
    }
}
