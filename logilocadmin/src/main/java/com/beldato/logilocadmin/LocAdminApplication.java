/*
 * Runs once per process and sets up the toast helper, version info, settings and updater in a
 * fixed order, then checks for an update at once and arms the daily check alarm.
 */
package com.beldato.logilocadmin;

import android.app.Application;

import com.beldato.logilocadmin.update.YkPackageInfo;
import com.beldato.logilocadmin.update.YkSettings;
import com.beldato.logilocadmin.update.YkUpdateManager;
import com.beldato.logilocadmin.utils.toast.RxToast;

/**
 * 应用入口：初始化版本信息、设置、更新检查及每日定时检查
 */
public class LocAdminApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RxToast.init(this);
        //顺序不可调换：YkUpdateManager.init 读取 YkPackageInfo.CurrentVersion
        YkPackageInfo.init(this);
        YkSettings.init(this);
        YkUpdateManager.init(this);
        YkUpdateManager.checkUpdate();
        //每天定时检查一次，YkUpdateReceiver 收到后再次定时
        YkUpdateManager.startBroadcast(this);
    }
}
