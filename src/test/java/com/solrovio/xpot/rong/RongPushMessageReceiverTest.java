/*
 * Drives RongPushMessageReceiver through Rong's push broadcasts, which PushMessageReceiver
 * dispatches by action. Shared static state carries results between calls: RongPushClient's
 * recorded push ids, CrossAppActivity's live activity with its GL queue, and the ActivityManager's
 * task list. Click tests set the tasks before sending, because the receiver's choice depends on
 * which task is in front.
 */
package com.solrovio.xpot.rong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrovio.xpot.HelloCpp;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Push arrival, click and state, each from the broadcast that the push service sends. */
@RunWith(RobolectricTestRunner.class)
public class RongPushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action, String pushId) {
        // Every action gets the same extras, and each callback reads only the ones it needs:
        // pushId for arrival and click; pushType, action and resultCode for state.
        app.sendBroadcast(new Intent("io.rong.push.intent." + action).putExtra("pushId", pushId)
                .putExtra("pushType", "MI").putExtra("action", "register").putExtra("resultCode", 7L));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the running tasks, the first in front, each by its top activity's package. */
    static void setTasks(Context context, String... packages) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        for (String pkg : packages) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // Top and base are the same component, so a check on either sees the package; the
            // ".Main" class is never started.
            task.topActivity = task.baseActivity = new ComponentName(pkg, pkg + ".Main");
            tasks.add(task);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    private Intent click(String pushId, String... taskPackages) {
        setTasks(app, taskPackages);
        // Clearing first leaves only this click's recordings to assert on.
        RongPushClient.recordedPushIds.clear();
        send("MESSAGE_CLICKED", pushId);
        // This is null when the click started no activity; each call takes the intent off the
        // list.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void arrivalQueuesOneNativeCallWhileActivityLives() {
        ActivityController<HelloCpp> controller = Robolectric.buildActivity(HelloCpp.class).setup();
        send("MESSAGE_ARRIVED", "p1");
        // One arrival while HelloCpp is alive queues one runnable for the engine.
        assertEquals(1, controller.get().glQueue.size());
        controller.destroy();
        send("MESSAGE_ARRIVED", "p2");
        // After destroy getContext is null, so p2 queues nothing and the destroyed instance's
        // queue stays at 1.
        assertEquals(1, controller.get().glQueue.size());
        // The arrival callback returns false even when no activity is alive.
        assertFalse(new RongPushMessageReceiver().onNotificationMessageArrived(app, new PushNotificationMessage("p3")));
    }

    @Test
    public void clickStartsHelloCppInNewTaskUnlessInFront() {
        // No tasks, the launcher in front, and the launcher in front of the app: in each case the
        // click starts HelloCpp with NEW_TASK.
        for (Intent started : Arrays.asList(click("p1"), click("p1", "com.android.launcher"),
                click("p1", "com.android.launcher", "com.solrovio.xpot"))) {
            assertEquals(new ComponentName(app, HelloCpp.class), started.getComponent());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Each click clears the list, so this shows that one click records its push id once.
        assertEquals(Arrays.asList("p1"), RongPushClient.recordedPushIds);
        // With the app's task in front, no activity is started and the empty push id is not
        // recorded.
        assertNull(click("", "com.solrovio.xpot"));
        assertTrue(RongPushClient.recordedPushIds.isEmpty());
    }

    @Test
    public void clickQueuesOneNativeCallWhileActivityLives() {
        ActivityController<HelloCpp> controller = Robolectric.buildActivity(HelloCpp.class).setup();
        // With the app in front and HelloCpp alive, the click goes to the engine's queue instead
        // of starting an activity.
        click("p3", "com.solrovio.xpot");
        assertEquals(1, controller.get().glQueue.size());
        controller.destroy();
    }

    @Test
    public void pushStateIsLogged() {
        send("THIRD_PARTY_PUSH_STATE", null);
        String logged = ShadowLog.getLogsForTag("ceshi").get(0).msg;
        // The pattern needs the push type, the action and the result code in that order, with the
        // code 7 at the end of the message.
        assertTrue(logged, logged.matches(".*MI.*register.*7"));
    }
}
