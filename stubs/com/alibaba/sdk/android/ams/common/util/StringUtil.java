// Stand-in for the Alibaba SDK common utilities (com.alibaba.sdk.android.ams.common.util): the one member the code calls.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
