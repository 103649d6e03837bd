package com.beldato.logiadmin;

import android.app.Application;

import com.beldato.logiadmin.update.YkPackageInfo;
import com.beldato.logiadmin.update.YkSettings;
import com.beldato.logiadmin.update.YkUpdateManager;
import com.beldato.logiadmin.utils.toast.RxToast;

/**
 * Starts the update classes in the order their comments ask for, and gives RxToast its context.
 */
public class LogiAdminApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RxToast.init(this);
        YkPackageInfo.init(this);
        YkSettings.init(this);
        YkUpdateManager.init(this);
        YkUpdateManager.checkUpdate();
        // The daily re-check alarm; YkUpdateReceiver re-arms it each time it fires.
        YkUpdateManager.startBroadcast(this);
    }
}
