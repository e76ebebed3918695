/*
 * Stores string values in the private "xincap" shared preferences. set applies each value in
 * memory at once and writes it to disk in the background.
 */
package com.solbeno.xincap.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class XmlSaveUtils {
    private SharedPreferences mPreferences;

    public XmlSaveUtils(Context context) {
        mPreferences = context.getSharedPreferences("xincap", Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
