/*
 * A single shared instance is registered by init as the process-wide default handler. On a crash
 * it writes the trace to a new UTF-8 file in the app's files folder, then calls the handler it
 * replaced. init must come before any crash, because uncaughtException reads the context that init
 * stores.
 */
package com.solrovio.xpot;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/** Saves the stack trace of each uncaught exception to a file in the app's files folder, then
 * hands the exception on to the handler that was installed before. */
public class CrashUtil implements Thread.UncaughtExceptionHandler
{
    private static final CrashUtil INSTANCE = new CrashUtil();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, which lives as long as the process, so the singleton
        // holds no activity.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // On a second init the current default is already this; keeping it would make
        // uncaughtException call itself without end.
        if (handler != this) {
            defaultHandler = handler;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The name carries the crash time in milliseconds, such as crash-1700000000000.log, so
        // earlier crashes keep their own files.
        File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashUtil", "crash not saved", e);
        }
        // This is null when no handler was installed before init; the file is then the only trace
        // the crash leaves.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
