// Stand-in for Rong Cloud's push client, which can't be had here: it keeps the MiPush id and key
// and each push id whose click is recorded, in order.
package io.rong.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RongPushClient {
    public static String miAppId;
    public static String miAppKey;
    public static final List<String> recordedPushIds = new ArrayList<String>();

    public static void registerMiPush(Context context, String miAppId, String miAppKey) {
        RongPushClient.miAppId = miAppId;
        RongPushClient.miAppKey = miAppKey;
    }

    public static void recordNotificationEvent(String pushId) {
        recordedPushIds.add(pushId);
    }
}
