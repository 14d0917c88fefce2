/*
 * Schedules and shows a single local reminder notification. init stores the activity class name,
 * message and icon resources as extras in a broadcast PendingIntent aimed at this receiver, then
 * sets a one-shot wall-clock alarm a day ahead. When the alarm fires, onReceive reads the last-use
 * time written by PushUtility. It then either re-arms the same intent for a day after that use or
 * builds the notification from the extras.
 */
package com.brinedor.autowakeup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import unnamed.PreferenceUtils;

/**
 * Local reminder: each start moves it to a day later, and it waits a day from the last use, so it
 * shows only after a day without the app.
 * Its notification opens the given activity.
 */
public class LocalPushHelpr extends BroadcastReceiver {
    /**
     * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    static final long DELAY_MS = 24 * 60 * 60 * 1000L;
    private static final String CHANNEL = "reminder";

    public static void init(Context context, Class<?> launchActivity, String message, int iconRes, int largeIconRes) {
        Intent intent = new Intent(context, LocalPushHelpr.class)
                .putExtra("activity", launchActivity.getName())
                .putExtra("message", message)
                .putExtra("icon", iconRes)
                .putExtra("largeIcon", largeIconRes);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent
        // carrying the newest extras, so setting the alarm again replaces the earlier one instead
        // of adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake a sleeping device; the alarm is delivered
        // once the device is next awake.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + DELAY_MS, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing timestamp reads as 0, which is far more than a day ago, so the notification is
        // shown.
        long lastUsed = PreferenceUtils.getLong(context, PushUtility.KEY_LAST_USED, 0);
        // Example: init at 08:00 schedules the alarm for 08:00 the next day. A use at 13:00 means
        // only 19 h have passed when it fires, so it is re-armed for 13:00, one day after that
        // use.
        if (System.currentTimeMillis() - lastUsed < DELAY_MS) {
            // Used within the day: wait a day from that use.
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, lastUsed + DELAY_MS,
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The target activity comes from the extra set in init; NEW_TASK is added because the
        // start comes from outside any activity.
        Intent open = new Intent().setClassName(context, intent.getStringExtra("activity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist from API 26 on; creating a channel that already exists
            // reuses it, so doing this on every delivery changes nothing.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        // The app label serves as the title and the message extra as the text; auto-cancel removes
        // the notification once it is tapped.
        b.setSmallIcon(intent.getIntExtra("icon", 0))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), intent.getIntExtra("largeIcon", 0)))
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        // The fixed id 1 makes a newer reminder replace one that is still showing.
        nm.notify(1, b.build());
    }
}
