// Stand-in for UMeng's analytics SDK, which is not rebuilt here: init keeps and logs the key and
// channel that it got, and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static String appKey;
    public static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "init key " + appKey + ", channel " + channel);
    }
}
