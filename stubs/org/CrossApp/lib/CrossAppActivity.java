// Stand-in for the CrossApp engine's activity, which is not rebuilt here: it tracks the activity
// alive and queues what is meant for the engine's GL thread. Nothing runs that queue, as its
// runnables call the engine's native library, which is not here.
package org.CrossApp.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CrossAppActivity extends Activity {
    private static CrossAppActivity context;
    public final Queue<Runnable> glQueue = new ConcurrentLinkedQueue<Runnable>();

    public static CrossAppActivity getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onDestroy() {
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    public void runOnGLThread(Runnable runnable) {
        glQueue.add(runnable);
    }
}
