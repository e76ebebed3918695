/*
 * Creates the shared static User in mUser when the process starts, then hands the application to
 * SystemSetting.init.
 */
package com.solbeno.xincap;

import android.app.Application;

import com.solbeno.xincap.bean.User;

public class App extends Application {
    public static User mUser;

    @Override
    public void onCreate() {
        super.onCreate();
        mUser = new User();
        SystemSetting.init(this);
    }
}
