/*
 * Checks how NotificationUtil schedules and cancels reminders, using Robolectric's alarm and
 * notification shadows. The first test schedules twice, fires the one alarm left and reads the
 * notification that the receiver builds. The second test schedules a reminder and then cancels
 * everything.
 */
package com.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static ShadowAlarmManager alarms(AppActivity activity) {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowNotificationManager notifications(AppActivity activity) {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void reminderFiresAsANotificationThatOpensTheGame() {
        AppActivity activity = Game.start();
        long before = System.currentTimeMillis();
        NotificationUtil.localNotification("Come back", 60);
        // The second call replaces the first, so one alarm remains, set for 3600 s ahead.
        NotificationUtil.localNotification("Come back!", 3600);
        long after = System.currentTimeMillis();

        assertEquals(1, alarms(activity).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 3600 s is 3,600,000 ms, so the trigger time must fall within that offset of the clock
        // readings taken before and after the calls.
        assertTrue(alarm.getTriggerAtMs() >= before + 3600_000 && alarm.getTriggerAtMs() <= after + 3600_000);

        alarms(activity).fireAlarm(alarm);
        // Idling the main looper lets the receiver's onReceive build and post the notification.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications(activity).size());
        Notification shown = notifications(activity).getAllNotifications().get(0);
        // The title is "Game", not the text passed in; the text becomes the notification body.
        assertEquals("Game", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back!", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ResUtil.icon(), shown.getSmallIcon().getResId());
        // The content intent must target AppActivity, so that tapping the notification opens the
        // game.
        assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelLeavesNothingPending() {
        AppActivity activity = Game.start();
        NotificationUtil.localNotification("Come back", 60);
        NotificationUtil.cancelAllNotifications();
        assertEquals(0, alarms(activity).getScheduledAlarms().size());
        // After cancelling, neither an alarm nor a notification is left.
        assertEquals(0, notifications(activity).size());
    }
}
