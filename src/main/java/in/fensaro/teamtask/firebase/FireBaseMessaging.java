/*
 * Turns incoming Firebase Cloud Messaging data messages into notifications that open a screen when
 * tapped, and persists each new registration token through InternalStorage. onMessageReceived
 * reads the Title, message, type and task_id keys, chooses a target activity and extras from the
 * type, and passes the prepared Intent to showNotification. showNotification draws one random
 * number from gen and uses it as the PendingIntent request code, the channel ID and the
 * notification ID, so each message gets its own channel and its own entry in the shade.
 */
package in.fensaro.teamtask.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.fensaro.teamtask.R;
import in.fensaro.teamtask.activity.ChatBox;
import in.fensaro.teamtask.activity.CompetionNotification;
import in.fensaro.teamtask.activity.MainContainer;
import in.fensaro.teamtask.activity.NewTaskNotification;
import in.fensaro.teamtask.storge.InternalStorage;

import java.util.Random;

public class FireBaseMessaging extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Runs whenever FCM issues or rotates the registration token, so storing it here keeps the
        // latest value on the device.
        InternalStorage.getmInstance(getApplicationContext()).saveToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages that carry a data payload are handled; a notification-only message arrives
        // with an empty map and is ignored.
        if (remoteMessage.getData().size()>0) {
            try {
                    String title = remoteMessage.getData().get("Title");
                    String message = remoteMessage.getData().get("message");
                    String type=remoteMessage.getData().get("type");
                    String task_id=remoteMessage.getData().get("task_id");
                    // A payload without a type key leaves type null, so this call throws a
                    // NullPointerException that the catch below absorbs, and no notification
                    // appears. "New Task" and "completionreport" match case-sensitively, the later
                    // branches ignore case, and an unmatched type also shows nothing.
                    if (type.equals("New Task")){
                        Intent intent= new Intent(getApplicationContext(), NewTaskNotification.class);
                        intent.putExtra("TASK_ID",task_id);
                        showNotification(title, message,intent);
                    }else if (type.equals("completionreport")){
                        Intent intent =new Intent(getApplicationContext(), CompetionNotification.class);
                        intent.putExtra("TASK_ID",task_id);
                        intent.putExtra("TYPE","COMPETE");
                        showNotification(title, message,intent);
                    }else if (type.equalsIgnoreCase("taskreminder")){
                        // Task reminders, and report requests in the next branch, open the same
                        // NewTaskNotification screen as a new task, keyed by TASK_ID.
                        Intent intent =new Intent(getApplicationContext(), NewTaskNotification.class);
                        intent.putExtra("TASK_ID",task_id);
                        showNotification(title, message,intent);
                    }else if (type.equalsIgnoreCase("askforreport")){
                        Intent intent =new Intent(getApplicationContext(), NewTaskNotification.class);
                        intent.putExtra("TASK_ID",task_id);
                        showNotification(title, message,intent);
                    }else if (type.equalsIgnoreCase("chat box")){
                        Intent intent =new Intent(getApplicationContext(), ChatBox.class);
                        intent.putExtra("TASK_ID",task_id);
                        showNotification(title, message,intent);
                    }else if (type.equalsIgnoreCase("Target Missed")){
                        // A missed target carries no task ID, so MainContainer receives only TYPE
                        // set to MISS_TARGET.
                        Intent intent =new Intent(getApplicationContext(), MainContainer.class);
                        intent.putExtra("TYPE","MISS_TARGET");
                        showNotification(title, message,intent);
                    }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private void showNotification(String title, String message,Intent intent) {
        int ID_NOTIFICATION = gen();
        intent.putExtra("name", "name");
        // A different request code per notification keeps each PendingIntent separate, so
        // FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier notification.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        getApplicationContext(),
                        ID_NOTIFICATION,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
         /* Sets the notification sound */
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                getApplicationContext(), ID_NOTIFICATION + "");
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820545");
        Notification n = mBuilder
                .setSmallIcon(R.drawable.ic_stat_name)
                .setTicker(title).setWhen(0)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setAutoCancel(true)
                 .setContentIntent(resultPendingIntent)
                .setContentTitle(message).setContentText(title)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.drawable.ic_person))
                .setSound(soundUri)
                .build();

        n.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(NOTIFICATION_SERVICE);

        // From Android O onward a notification appears only if its channel exists, and the
        // channel's sound, vibration and importance override the builder's settings, so the
        // channel is created with the same ID before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();


            // The ID changes with every message, so each call registers another channel, and all
            // of them are named "MobiAttendance".
            NotificationChannel notificationChannel = new NotificationChannel(ID_NOTIFICATION+"", "MobiAttendance", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(soundUri, att);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(ID_NOTIFICATION, n);
    }


    /**
     * nextInt(2) yields 0 or 1, so the base is 10000 or 20000, and nextInt(10000) adds 0 to 9999,
     * giving a result in the range 10000 to 29999. For example, a base of 20000 plus 345 gives
     * 20345. If an ID repeats, the new notification replaces the one already shown with that ID.
     */
    private int gen() {
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
    }
}
