// Stand-in for Rong Cloud's push receiver, which can't be had here: it hands each of Rong's three
// broadcasts to its callback, with what the intent's extras carry.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("pushId"));
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(action)) {
            onNotificationMessageClicked(context, message);
        } else if ("io.rong.push.intent.THIRD_PARTY_PUSH_STATE".equals(action)) {
            onThirdPartyPushState(intent.getStringExtra("pushType"), intent.getStringExtra("action"),
                    intent.getLongExtra("resultCode", 0));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    public abstract void onThirdPartyPushState(String pushType, String action, long resultCode);
}
