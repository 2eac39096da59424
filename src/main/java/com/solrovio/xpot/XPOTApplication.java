/*
 * Sets up crash handling, Umeng analytics, MiPush registration through the Rong push client, and
 * the Rong IM client, in that order, when the application process starts.
 */
package com.solrovio.xpot;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

public class XPOTApplication extends Application
{
    @Override
    public void onCreate() {
        super.onCreate();
        CrashUtil.getInstance().init(this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "vivo", 0, "");
        RongPushClient.registerMiPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        RongIMClient.init(this);
    }
}
