/*
 * Schedules three daily reminder broadcasts to AlaramReciver at 10:00, 16:01 and 17:00 local time,
 * each tagged with a TYPE extra. Each alarm has its own request code, so the three pending intents
 * stay distinct, and calling startDailyAlarms again replaces them rather than adding more.
 */
package in.fensaro.teamtask.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import in.fensaro.teamtask.AlaramReciver;

import java.util.Calendar;

public final class TaskReminderHelper {

    private static final int RQES_START = 1001;
    private static final int RQES_MID = 1002;
    private static final int RQES_MID2 = 1003;

    private TaskReminderHelper() {
    }

    public static void startDailyAlarms(Context context) {
        if (context == null) {
            return;
        }
        // The alarms are built from the application context, which outlives the caller.
        Context app = context.getApplicationContext();
        schedule(app, RQES_START, "SCHEDULED", 10, 0);
        schedule(app, RQES_MID, "NOTSCHEDULED", 16, 1);
        schedule(app, RQES_MID2, "NOTSCHEDULED", 17, 0);
    }

    private static void schedule(Context context, int requestCode, String type, int hour, int minute) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent alarmIntent = new Intent(context, AlaramReciver.class);
        alarmIntent.putExtra("TYPE", type);
        // FLAG_UPDATE_CURRENT refreshes the TYPE extra on an existing intent with the same code,
        // and FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long triggerAtMillis = nextAlarmTime(hour, minute);

        // On Android 12 and later, exact timing needs the exact-alarm permission, so a non-exact
        // idle-safe alarm is set without it; Android 6 through 11 get exact alarms, and older
        // versions get a daily repeating inexact alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        }
    }

    private static long nextAlarmTime(int hour, int minute) {
        Calendar calNow = Calendar.getInstance();
        Calendar calendarDaily = Calendar.getInstance();
        calendarDaily.set(Calendar.HOUR_OF_DAY, hour);
        calendarDaily.set(Calendar.MINUTE, minute);
        calendarDaily.set(Calendar.SECOND, 0);

        // A time at or before now moves to tomorrow, so at 16:30 the 16:01 alarm is set for
        // tomorrow while 17:00 stays today. The lenient Calendar rolls a day past month end into
        // the next month.
        if (calendarDaily.compareTo(calNow) <= 0) {
            calendarDaily.set(Calendar.DAY_OF_MONTH, calNow.get(Calendar.DAY_OF_MONTH) + 1);
        }
        return calendarDaily.getTimeInMillis();
    }
}
