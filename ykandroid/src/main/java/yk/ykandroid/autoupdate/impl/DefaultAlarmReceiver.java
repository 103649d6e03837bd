/*
 * Receives the scheduled alarm and reruns the checker last stored by DefaultUpdateChecker.doCheck,
 * which checks and reschedules.
 */
package yk.ykandroid.autoupdate.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DefaultAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DefaultUpdateChecker.Checker.checkUpdate();
    }
}
