/*
 * Base for the checkers. checkUpdate runs the subclass's doCheck and then sets a one-shot alarm
 * that broadcasts to the alarm receiver matching the subclass after the interval. That receiver
 * calls checkUpdate again, so each check schedules the next.
 */
package yk.ykandroid.autoupdate.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import yk.ykandroid.autoupdate.UpdateChecker;

public abstract class AbstractUpdateChecker implements UpdateChecker {
    protected Context context;

    public AbstractUpdateChecker(Context context) {
        // Stores the application context, so alarms and preferences do not hold the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    protected String storeFile;

    protected long interval;

    public void setStoreFileName(String storeFile) {
        this.storeFile = storeFile;
    }

    public String getStoreFileName() {
        return this.storeFile;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return this.interval;
    }

    @Override
    public void checkUpdate() {
        startCheck();
    }

    public void startCheck() {
        doCheck();

        // schedule the next check after the configured interval
        Intent intent = new Intent(context, this instanceof IncrementUpdateChecker ? IncrementAlarmReceiver.class : DefaultAlarmReceiver.class);
        intent.setAction("CheckUpdate");
        // Request code 0 with the same component and action yields an equal PendingIntent, so
        // set() replaces a pending alarm rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC alarms do not wake the device. Example: an interval of 3,600,000 ms fires one hour
        // after now.
        am.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + getInterval(), sender);
    }

    public void cancelCheck() {
    }

    protected abstract void doCheck();
}
