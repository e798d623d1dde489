/*
 * Parses a reminder time, drops it when it is past or unreadable, and registers a broadcast alarm
 * for PsPersonalReminderReceiver that carries the title under the extra ps_reminder_title.
 */
package in.fensaro.teamtask.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import in.fensaro.teamtask.PsPersonalReminderReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets a one-off alarm for a My Space reminder; PsPersonalReminderReceiver shows it.
 */
public final class PsPersonalReminderHelper {

    private PsPersonalReminderHelper() {
    }

    /** remindAt is "yyyy-MM-dd HH:mm:ss" local time; a past or unreadable time sets nothing. */
    public static void schedule(Context context, String title, String remindAt) {
        Date when;
        try {
            // The parser uses the device's default time zone; a null remindAt throws
            // NullPointerException, which is caught along with parse errors.
            when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(remindAt);
        } catch (ParseException | NullPointerException e) {
            return;
        }
        if (when == null || when.getTime() <= System.currentTimeMillis()) return;
        Context app = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent intent = new Intent(app, PsPersonalReminderReceiver.class);
        intent.putExtra("ps_reminder_title", title);
        // Request codes from the time and title keep reminders apart; the same reminder twice
        // replaces itself.
        int requestCode = (remindAt + "|" + title).hashCode();
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing alarm intent with the same
        // request code; FLAG_IMMUTABLE is required for PendingIntents from VERSION_CODES.S on.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long at = when.getTime();
        // From S on, exact alarms throw SecurityException without the exact-alarm permission, so
        // an inexact alarm that may fire in Doze is set instead. From M on, exact alarms are set
        // so that they also fire while the device is idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, at, pendingIntent);
        }
    }
}
