/*
 * Keeps at most one pending local notification: scheduling cancels the earlier alarm, then arms a
 * wall-clock alarm that broadcasts to NotificationReceiver with the app name and message as
 * extras.
 */
package com.framework.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;

public class NotificationUtil {

    public static final String TITLE_ID = "title";
    public static final String MESSAGE_ID = "message";

    public static void localNotification(String message, long delaySec){
        // Cancelling first makes each call replace the previous notification.
        cancelAllNotifications();

        Activity activity = AppActivity.ref();

        // For example, delaySec 60 gives 60000 ms, so the alarm fires one minute from now and
        // wakes the device.
        long delayed_ms = delaySec * 1000;
        long trigger_at_ms = System.currentTimeMillis() + delayed_ms;

        Intent intent = new Intent(activity, NotificationReceiver.class);
        intent.putExtra(TITLE_ID, ResUtil.appName());
        intent.putExtra(MESSAGE_ID, message);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, trigger_at_ms, pendingIntent);
    }

    public static void cancelAllNotifications(){
        Activity activity = AppActivity.ref();
        Intent intent = new Intent(activity, NotificationReceiver.class);

        // Same receiver component and request code 0 as the scheduled intent, so this
        // PendingIntent matches it; extras are ignored when matching.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
