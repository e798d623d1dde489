/*
 * Turns an alarm broadcast into a notification that opens ScheduleNotification when tapped.
 * onReceive picks the text from the TYPE extra and hands showNotification a ScheduleNotification
 * intent carrying the same TYPE. showNotification wraps that intent in a PendingIntent, builds the
 * notification with a bundled raw sound, creates a matching channel on API 26 and later, and posts
 * it under a freshly generated id. The helpers read the context from mContext, which onReceive
 * sets first, so they only work after onReceive has run.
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

import androidx.core.app.NotificationCompat;

import in.fensaro.teamtask.activity.BrowserActivity;
import in.fensaro.teamtask.activity.ScheduleNotification;

import java.util.Random;

public class AlaramReciver extends BroadcastReceiver {
    NotificationManager manager;
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first because showNotification and createNotification read the context from this
        // field rather than from a parameter.
        mContext = context;
        String type = intent.getStringExtra("TYPE");
        Intent fullscreenIntent = new Intent(mContext.getApplicationContext(), ScheduleNotification.class);
        // TYPE is copied forward so ScheduleNotification sees which alarm fired.
        fullscreenIntent.putExtra("TYPE", intent.getStringExtra("TYPE"));

        if (type.equalsIgnoreCase("SCHEDULED")) {
            showNotification(mContext.getString(R.string.app_name), "Today's Scheduled Tasks", fullscreenIntent);
        } else {
            showNotification(mContext.getString(R.string.app_name), "Task Mandatory For Updation", fullscreenIntent);
        }
    }

    private void createNotification() {

        Uri soundUri = Uri.parse("" + ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getApplicationContext().getPackageName() + "/" + R.raw.sms_alart);


        Intent fullScreenIntent = new Intent(mContext.getApplicationContext(), BrowserActivity.class);
        fullScreenIntent.putExtra("URL", "www.google.com");
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0,
                fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);

        manager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel("Task", "managmrnt", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(soundUri, audioAttributes);
            manager.createNotificationChannel(notificationChannel);

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext.getApplicationContext(), "Mobi")
                .setContentTitle("welcome mobi")
                .setContentText("hhhh").setCategory("call")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(soundUri)
                .setFullScreenIntent(fullScreenPendingIntent, true);


        Notification incomingCallNotification = notificationBuilder.build();

        manager.notify(111, incomingCallNotification);
    }

    private void showNotification(String title, String msg, Intent contentIntent) {
        // This id is both the notification id and the PendingIntent request code, so each posted
        // notification keeps its own intent instead of FLAG_UPDATE_CURRENT overwriting another's
        // extras.
        int ID_NOTIFICATION = gen();
        contentIntent.putExtra("name", "name");
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), ID_NOTIFICATION, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
        // Each notification gets its own channel named after its id, so every call registers a new
        // channel on API 26 and later.
        String channelId = "" + ID_NOTIFICATION;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext.getApplicationContext(), channelId);

        // Builds an android.resource URI from the package name and the raw resource id, the form
        // the notification sound setters accept.
        Uri soundUri = Uri.parse("" + ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getApplicationContext().getPackageName() + "/" + R.raw.sms_alart);
        // The msg argument becomes the visible title, and the title argument, which is the app
        // name from onReceive, becomes the body text.
        Notification notification = mBuilder
                .setSmallIcon(R.drawable.ic_stat_name)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(msg)
                .setContentText(title)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setSound(soundUri)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();


            // The channel shares the notification's id, so its sound, lights and vibration
            // settings apply to this one notification only.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, mContext.getString(R.string.app_name), importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(soundUri, audioAttributes);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            // The channel is registered before notify below, so the notification can be shown on
            // API 26 and later; the builder above only stored the id.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(ID_NOTIFICATION, notification);


    }


    /**
     * Returns an id between 10000 and 29999 because the first factor is 1 or 2; for draws of 1 and
     * 42 the result is 2 * 10000 + 42 = 20042.
     */
    private int gen() {
        // Reseeded from the clock on every call, so two calls within the same millisecond return
        // the same id and the later notification replaces the earlier one.
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
    }
}
