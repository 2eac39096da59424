/*
 * Receives Rong push callbacks and forwards them to native code on the CrossApp GL thread. When a
 * notification arrives, it queues the native arrival call if a CrossApp activity exists and
 * returns false. When one is clicked, it reads ServiceHelper.isAppAlive to decide what to start.
 * If the app is not running it starts the package's launcher activity, and if the app sits in a
 * background task it starts HelloCpp. It then queues the native click call and records the click
 * with the message's push id.
 */
package com.solrovio.xpot.rong;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.solrovio.xpot.HelloCpp;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

import org.CrossApp.lib.CrossAppActivity;

public class RongPushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        Log.d("ceshi","远程通知状态回调pushType---"+pushType+"------action----"+action+"------resultCode-------"+resultCode);
    }
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.d("ceshi","远程通知");
        CrossAppActivity activity = CrossAppActivity.getContext();
        if(activity!=null){
            // The native call is posted to the GL thread instead of running on the receiver's
            // thread, and it is skipped when no CrossApp activity is available.
            activity.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    onNotificationMessageArrived("");
                }
            });
        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        //判断应用是否存活
        if (ServiceHelper.isAppAlive(context, "com.solrovio.xpot")==0) {
            PackageInfo packageinfo = null;
            try {
                packageinfo = context.getPackageManager().getPackageInfo("com.solrovio.xpot", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the package lookup failed, return at once without starting anything, notifying
            // native code or recording the event.
            if (packageinfo == null) {
                return true;
            }
            // 创建启动Activity的Intent
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageinfo.packageName);
            List<ResolveInfo> resolveinfoList = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null) {
                //获取packagename
                String packagename = resolveinfo.activityInfo.packageName;//包名
                String className = resolveinfo.activityInfo.name;//启动类名
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                // NEW_TASK is required because startActivity is called from a receiver context
                // rather than from an activity.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                //由包名和启动类名组成
                ComponentName cn = new ComponentName(packagename,className);
                intent2.setComponent(cn);
                context.startActivity(intent2);
            }
        } else if(ServiceHelper.isAppAlive(context, "com.solrovio.xpot")==2){
            Intent intent = new Intent(context, HelloCpp.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // This runs in every alive state once the package lookup has succeeded.
        CrossAppActivity activity = CrossAppActivity.getContext();
        if(activity!=null){
            activity.runOnGLThread(new Runnable(){
                @Override
                public void run(){
                    onNotificationMessageClicked("");
                }
            });
        }

        // The click event is recorded only when the message carries a non-empty push id.
        if (!TextUtils.isEmpty(message.getPushId())) {
            RongPushClient.recordNotificationEvent(message.getPushId());
        }
        return true;
    }
    /**
     * Both methods are implemented in native code and are called here only from the GL-thread
     * runnables above.
     */
    private static native void onNotificationMessageArrived(String msg);
    private static native void onNotificationMessageClicked(String msg);
}
