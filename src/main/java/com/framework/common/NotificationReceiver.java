/*
 * Posts one reminder notification built from the title and message extras carried by the incoming
 * intent; on Android O and later it first registers a notification channel, since a builder there
 * needs a channel id.
 */
package com.framework.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.cpp.AppActivity;

/**
 * Shows the reminder that NotificationUtil schedules; tapping it opens the game.
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Registering a channel with an existing id does not add a second channel, so repeated
     * broadcasts keep a single reminder channel.
     */
    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id means each new reminder replaces the one already shown rather than stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(NotificationUtil.TITLE_ID);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel takes the reminder title as its user-visible name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once the user taps it.
        builder.setContentTitle(title)
                .setContentText(intent.getStringExtra(NotificationUtil.MESSAGE_ID))
                .setSmallIcon(ResUtil.icon())
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
