/*
 * String helpers: a per-character emoji test, and joining a list with commas.
 */
package com.velbeza.slac.common.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class MyStringUtil {

    /**
     * 是否含有 emoji（代理对或常见符号区的字符）
     */
    public static boolean isContainEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Checks UTF-16 chars one at a time: any surrogate half (code points above U+FFFF)
        // matches, as do the 2600–27BF symbol block, the variation selectors, the zero width
        // joiner and the keycap mark, so U+2764 matches.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0xFE00 && c <= 0xFE0F)
                    || c == 0x200D || c == 0x20E3) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表用英文逗号连成一个字符串，如 [a, b] 为 "a,b"
     */
    public static String strListToString(List<String> list) {
        // The list must not be null; an empty list gives an empty string, and a null element
        // appears as the text "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
