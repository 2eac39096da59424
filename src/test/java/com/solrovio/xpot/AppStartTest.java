/*
 * Robolectric tests check what application start-up leaves in static state and in the manifest,
 * and check that CrashUtil writes a crash to a file and then hands it on. The Thread default
 * handler and the static fields of the SDK classes are shared across the process, so each assert
 * reads whatever the last call stored there.
 */
package com.solrovio.xpot;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.commonsdk.UMConfigure;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.CrossApp.lib.CrossAppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** App start, as the README runs it: the Application from the manifest, then the launcher activity. */
    @Test
    public void start() throws Exception {
        // Robolectric creates the manifest's Application before each test, so these asserts see
        // what its start-up set.
        assertTrue(app instanceof XPOTApplication);
        assertSame(CrashUtil.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // The UMConfigure and RongPushClient fields hold exactly the arguments of their last init
        // or register call.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
        assertEquals("vivo", UMConfigure.channel);
        assertEquals("YOUR_MIPUSH_APP_ID", RongPushClient.miAppId);
        assertEquals("YOUR_MIPUSH_APP_KEY", RongPushClient.miAppKey);
        assertSame(app, RongIMClient.context);
        PackageManager pm = app.getPackageManager();
        // getPermissionInfo throws NameNotFoundException unless the permission is declared, and
        // the next assert checks that the app also requests it.
        assertEquals(Manifest.permission.MIPUSH_RECEIVE,
                pm.getPermissionInfo(Manifest.permission.MIPUSH_RECEIVE, 0).name);
        assertTrue(Arrays.asList(pm.getPackageInfo("com.solrovio.xpot", PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.MIPUSH_RECEIVE));

        // The launch intent is resolved from the manifest, so the test follows whichever activity
        // is marked as launcher; setup then drives it through create, start and resume.
        Intent launch = pm.getLaunchIntentForPackage("com.solrovio.xpot");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        assertTrue(controller.get() instanceof HelloCpp);
        assertSame(controller.get(), CrossAppActivity.getContext());
        controller.destroy();
        // Destroying the only live activity clears the static reference that getContext returns.
        assertNull(CrossAppActivity.getContext());
    }

    /** An uncaught exception is saved with its stack trace, then handed on. */
    @Test
    public void crashRecord() throws Exception {
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // This lambda is set first so that init captures it as the earlier handler to forward to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        CrashUtil.getInstance().init(app);
        RuntimeException crash = new IllegalStateException("boom");
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // The default handler runs on the dying thread before it ends, so after join the file and
        // the forwarded list are complete.
        thread.join();

        assertEquals(Arrays.asList(crash), handedOn);
        File[] files = app.getFilesDir().listFiles();
        // Expects the files folder to hold only this crash's log.
        assertEquals(1, files.length);
        String saved = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // printStackTrace begins with the exception's toString: the class name, a colon and the
        // message.
        assertTrue(saved.startsWith("java.lang.IllegalStateException: boom"));
        // The throwing lambda is defined in this class, so its frame names AppStartTest.
        assertTrue(saved.contains("at com.solrovio.xpot.AppStartTest"));
    }
}
