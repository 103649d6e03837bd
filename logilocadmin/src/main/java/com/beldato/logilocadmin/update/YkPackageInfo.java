/*
 * Caches the app's own versionCode and versionName in static fields, read once from PackageManager
 * by init. Until init runs they hold 0 and null.
 */
package com.beldato.logilocadmin.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获得本机的信息
 */
public class YkPackageInfo {
    public static int CurrentVersion;
    public static String CurrentVersionName;

    //初始化
    public static void init(Context app) {
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            CurrentVersion = pi.versionCode;
            CurrentVersionName = pi.versionName;
        } catch (Exception ex) {
            // -1 marks an unknown version; with it, doCheckUpdate never records a newer version.
            CurrentVersion = -1;
            CurrentVersionName = "";
        }
    }
}
