/*
 * Tests NotificationUtil and ServiceHelper against Robolectric's NotificationManager and
 * ActivityManager. Each test first fills the manager's list of notifications, services, processes
 * or tasks, then checks the helper's answer. The task list is filled through
 * RongPushMessageReceiverTest.setTasks.
 */
package com.solrovio.xpot.rong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import com.solrovio.xpot.HelloCpp;
import com.solrovio.xpot.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local notifications and the service, process and task-root checks. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndServiceHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * Used only for its component name in a running-services list; it is never started.
     */
    public static class PushService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void showNotificationPostsMessageUnderAppName() {
        // Seconds, not milliseconds, because the notification id is expected to be the post time
        // in seconds.
        long now = System.currentTimeMillis() / 1000;
        NotificationUtil.showNotification(app, "hello");
        StatusBarNotification[] posted = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        assertEquals(1, posted.length);
        // The delta of 1 allows the second to tick over between taking now and posting; with now
        // at 1700000000, an id of 1700000000 or 1700000001 passes.
        assertEquals(now, posted[0].getId(), 1);
        Notification n = posted[0].getNotification();
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        // Masking tests only the auto-cancel bit, whatever other flags the builder set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
    }

    @Test
    public void isServiceRunningMatchesClassName() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // The component pairs the app's package with PushService's class name; IntentService is
        // not listed, so the second check shows that the match is by class.
        info.service = new ComponentName(app, PushService.class);
        shadowOf(am).setServices(Arrays.asList(info));
        assertTrue(ServiceHelper.isServiceRunning(app, PushService.class));
        assertFalse(ServiceHelper.isServiceRunning(app, IntentService.class));
    }

    @Test
    public void isProessRunningMatchesExactName() {
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.solrovio.xpot", 1, new String[0])));
        assertTrue(ServiceHelper.isProessRunning(app, "com.solrovio.xpot"));
        // A prefix of the running process name gives false, so a process name must match in full.
        assertFalse(ServiceHelper.isProessRunning(app, "com.solrovio"));
    }

    @Test
    public void isExsitMianActivityNeedsTaskRoot() {
        // A task from another package gives false.
        RongPushMessageReceiverTest.setTasks(app, "com.android.launcher");
        assertFalse(ServiceHelper.isExsitMianActivity(app, HelloCpp.class));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only baseActivity is set, with topActivity left null, so true here shows that the check
        // reads the task's root.
        task.baseActivity = new ComponentName(app, HelloCpp.class);
        shadowOf(am).setTasks(Arrays.asList(task));
        assertTrue(ServiceHelper.isExsitMianActivity(app, HelloCpp.class));
    }
}
