// Stand-in for Rong Cloud's IM client, which can't be had here: init keeps the context.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {
    public static Context context;

    public static void init(Context context) {
        RongIMClient.context = context;
    }
}
