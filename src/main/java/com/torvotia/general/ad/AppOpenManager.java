/*
 * Watches the process lifecycle. When the app returns to the foreground more than 30 s after the
 * last recorded ad click, it posts AdAction.resumeAdRunnable to the main thread. The constructor
 * registers the observer, so an instance must exist for onStart to fire.
 */
package com.torvotia.general.ad;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import core.Logger;
import core.MainHandler;
import task.AdAction;

public class AppOpenManager implements LifecycleObserver {
    private static int adClickTime;
    /**
     * Static, so firstSplash logs only once per process.
     */
    private static boolean isFirst = true;

    public AppOpenManager() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * 只在第一次调用时记录日志
     */
    public static void firstSplash() {
        if (isFirst) {
            Logger.info("AppOpenManager.Splash");
            isFirst = false;
        }
    }

    /**
     * 记录广告点击时间
     */
    public static void setAdClickTime() {
        adClickTime = (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * 回到前台时，距上次广告点击超过30秒才执行
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            int endTime = (int) (System.currentTimeMillis() / 1000L);
            // adClickTime starts at 0, so the first foreground return always passes. A click at
            // 100 s and a return at 125 s gives 25, which is not over 30, so no resume ad is
            // posted.
            boolean isColdStart = endTime - adClickTime > 30;
            Logger.info("Back to app," + isColdStart);
            if (isColdStart) {
                MainHandler.post(AdAction.resumeAdRunnable);
            }
        } catch (Exception e) {
            Logger.error("AppOpenManager error=" + e);
        }
    }
}
