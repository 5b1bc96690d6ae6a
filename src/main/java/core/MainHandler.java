/*
 * One Handler bound to the main looper; post queues the runnable for that thread and never runs it
 * inline.
 */
package core;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler; every ad call and result runs through it.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
