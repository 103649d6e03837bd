/*
 * On each broadcast, runs an update check and then schedules the next broadcast, so the checks
 * keep repeating.
 */
package com.beldato.logiadmin.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YkUpdateReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context broadcontext, Intent data)
    {
        // 更新程序
        YkUpdateManager.checkUpdate();

        // The application context is passed on because it outlives this receiver call.
        Context app = broadcontext.getApplicationContext();

        // 重新生成闹钟
        YkUpdateManager.startBroadcast(app);
    }
}
