/*
 * Receives the scheduled alarm and reruns the checker last stored by
 * IncrementUpdateChecker.doCheck, which checks and reschedules.
 */
package yk.ykandroid.autoupdate.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncrementAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementUpdateChecker.Checker.checkUpdate();
    }
}
