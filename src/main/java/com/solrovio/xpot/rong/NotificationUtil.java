/*
 * Builds and posts local status-bar notifications. showNotification uses the app name as the title
 * and hands off to show, which configures a compat builder and posts it through the system
 * NotificationManager.
 */
package com.solrovio.xpot.rong;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solrovio.xpot.R;

public class NotificationUtil {
    /**
     * 显示通知.
     * @param context
     * @param message
     */
    public static void showNotification(Context context, String message) {
        Log.d("ceshi", "本地通知");
        String title = context.getResources().getString(R.string.app_name);
        show(context, title, message, null);
    }

    /**
     * 显示一个通知
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param intent
     */
    public static void show(Context context, String title, String content,
                            Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // The alert sounds only on the first post of a given id, and tapping the notification
        // dismisses it.
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in whole seconds, for example 5,250 ms gives id 5. Posts in
        // different seconds appear as separate notifications, while a second post within the same
        // second replaces the earlier one.
        nm.notify((int) (System.currentTimeMillis() / 1000), builder.build());
    }
}
