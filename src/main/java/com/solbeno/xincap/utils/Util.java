/*
 * Returns fallback when s is null, empty or the literal text "null".
 */
package com.solbeno.xincap.utils;

import android.text.TextUtils;

public class Util {
    public static String checkNetString(String s, String fallback) {
        return TextUtils.isEmpty(s) || "null".equals(s) ? fallback : s;
    }
}
