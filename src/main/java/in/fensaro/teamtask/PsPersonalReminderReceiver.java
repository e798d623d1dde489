/*
 * Posts a high-priority notification when a personal reminder alarm broadcast arrives, titled from
 * the intent's ps_reminder_title extra and with a fixed body string. Tapping it reopens
 * MainContainer. Each notification gets a random id, which also serves as its PendingIntent
 * request code and, with a prefix, as its own channel id.
 */
package in.fensaro.teamtask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import in.fensaro.teamtask.activity.MainContainer;

import java.util.Random;

/**
 * Shows a local notification when a MySpace personal task reminder alarm fires.
 */
public class PsPersonalReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL_PREFIX = "ps_reminder_";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a context no resources or system services can be reached, so the broadcast is
        // dropped.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String title = null;
        if (intent != null) {
            title = intent.getStringExtra("ps_reminder_title");
        }
        // A missing intent, a missing extra or an empty title all fall back to the generic
        // reminders label.
        if (TextUtils.isEmpty(title)) {
            title = appContext.getString(R.string.myspace_reminders);
        }
        String message = appContext.getString(R.string.ps_reminder_notification_body);

        // Yields 10000 to 99999: nextInt(90000) gives 0 to 89999, so a draw of 5 becomes 10005.
        // Because the generator is reseeded from the clock, two alarms in the same millisecond
        // share an id.
        int notifId = new Random(System.currentTimeMillis()).nextInt(90000) + 10000;
        Intent tapIntent = new Intent(appContext, MainContainer.class);
        // NEW_TASK lets the activity start from a receiver's non-activity context; CLEAR_TOP
        // reuses an existing MainContainer and removes the activities above it.
        tapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, notifId, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = Uri.parse("" + ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + appContext.getPackageName() + "/" + R.raw.sms_alart);

        // A per-notification channel such as ps_reminder_10005, so each reminder registers its own
        // channel on API 26 and later.
        String channelId = CHANNEL_PREFIX + notifId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId)
                .setSmallIcon(R.drawable.ic_notifications_icon)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Nothing is posted if the notification service cannot be obtained.
        if (manager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    appContext.getString(R.string.myspace_reminders),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setSound(soundUri, audioAttributes);
            // Registered before notify so the notification can be shown on API 26 and later.
            manager.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(notifId, notification);
    }
}
