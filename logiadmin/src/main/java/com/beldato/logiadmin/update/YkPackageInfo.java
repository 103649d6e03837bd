/*
 * Reads this app's version code and version name from the package manager into static fields that
 * other code reads after init has run.
 */
package com.beldato.logiadmin.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class YkPackageInfo
{
    public static int CurrentVersion;
    public static String CurrentVersionName;

    /**
     * Until this runs, the fields hold Java defaults of 0 and null. Any failed lookup sets them to
     * -1 and an empty name.
     */
    public static void init(Context app)
    {
        try
        {
            PackageManager pm = app.getPackageManager();
            PackageInfo pi  = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);

            CurrentVersion = pi.versionCode;
            CurrentVersionName = pi.versionName;
        }
        catch (Exception exp)
        {
            CurrentVersion = -1;
            CurrentVersionName = "";
        }
    }
}
