/*
 * Two null-tolerant checks; isBlank trims before measuring, so "  " counts as blank but not as
 * empty.
 */
package com.velbeza.pickcity.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、长度为 0 或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
