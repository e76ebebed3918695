package com.solbeno.xincap;

import android.content.Context;

public class SystemSetting {
    public static boolean sEnableXincapCoin = false;//是否启用信币
    public static boolean sEnableInviteCode = false;//是否启用邀请码
    public static String  FILE_SAVE_PATH = "/xincap/";
    // Files are saved under a directory named after the package
    public static void init(Context context){
       // Overwrites the "/xincap/" default, so call before reading the path; keeps both slashes.
       FILE_SAVE_PATH = "/"+context.getPackageName()+"/";
    }
}
