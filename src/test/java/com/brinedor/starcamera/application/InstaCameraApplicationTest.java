/*
 * Checks what the application does at start and the daily reminder it schedules. By the time the
 * test runs, Robolectric has created the application, so the singleton, the theme background and
 * the cache must already be set. The test then fires the scheduled alarm by hand through
 * LocalPushHelpr: the first firing posts a notification that opens MainActivity. After the app has
 * been used, a second firing posts nothing and only pushes the alarm about a day ahead.
 */
package com.brinedor.starcamera.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.brinedor.autowakeup.LocalPushHelpr;
import com.brinedor.autowakeup.PushUtility;
import com.brinedor.starcamera.camera.MainActivity;
import com.kola.oppof11.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import unnamed.ThemeConfig;

@RunWith(RobolectricTestRunner.class)
public class InstaCameraApplicationTest {

    @Test
    public void startRunsThroughAndItsReminderOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, InstaCameraApplication.getInstance());
        assertEquals(R.drawable.gr_bg, ThemeConfig.backgroundDrawableId);
        assertNotNull(InstaCameraApplication.appCache);
        // No log lines under the Crashlytics tag means start-up reported no error through that
        // path.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The reminder is set more than 23 hours ahead of now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600 * 1000L);
        // Passing the alarm's saved intent to the receiver stands for the alarm going off.
        new LocalPushHelpr().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.local_push_message), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // After a use within the day it waits a day from that use instead.
        PushUtility.updateTimestampAfterAppUsed(app);
        new LocalPushHelpr().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis() + 23 * 3600 * 1000L);
    }
}
