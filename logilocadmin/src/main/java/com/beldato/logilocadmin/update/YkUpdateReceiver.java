/*
 * Runs an update check on each alarm broadcast and schedules the next alarm one day later, turning
 * the one-shot alarm into a daily check.
 */
package com.beldato.logilocadmin.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YkUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context broadcontext, Intent data) {
        // checkUpdate returns at once; any network check runs on its own thread.
        YkUpdateManager.checkUpdate();
        //每天都要定时去获取服务器上版本

        Context app = broadcontext.getApplicationContext();
        //定时继续
        YkUpdateManager.startBroadcast(app);
    }
}
