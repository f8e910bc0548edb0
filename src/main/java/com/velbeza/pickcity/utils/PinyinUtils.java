package com.velbeza.pickcity.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {


    /**
     * Header for a city entry: a first letter is upper-cased, "1" gives 热门, and empty or anything
     * else gives 定位.
     */
    public static String getFirstLetter(final String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        }
        String c = pinyin.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c).matches()) {
            return c.toUpperCase();
        } else {
            if ("0".equals(c)) {
                return "定位";
            } else if ("1".equals(c)) {
                return "热门";
            } else {
                return "定位";
            }
        }

    }
}
