/*
 * The two constructors differ only in argument order, and that order alone selects the path
 * through fromGame.
 */
package com.torvotia.general.ad;

import android.os.Bundle;

import core.AnalyticsTracker;

/**
 * LogEvent(name, index) from the game: (name, index) hands it to AdSDK.logEventTyped, which posts
 * (index, name) to log the event.
 */
public final class IntEventTask implements Runnable {
    public final String eventName;
    public final int firebaseIndex;
    /**
     * Fixed by which constructor was used: (name, index) sets it true.
     */
    public final boolean fromGame;

    public IntEventTask(String eventName, int firebaseIndex) {
        this.eventName = eventName;
        this.firebaseIndex = firebaseIndex;
        this.fromGame = true;
    }

    public IntEventTask(int firebaseIndex, String eventName) {
        this.eventName = eventName;
        this.firebaseIndex = firebaseIndex;
        this.fromGame = false;
    }

    @Override
    public void run() {
        // The game path goes through AdSDK.logEventTyped; the other path logs directly with an
        // empty bundle and ignores firebaseIndex.
        if (fromGame) {
            AdSDK.logEventTyped(eventName, firebaseIndex);
        } else {
            AnalyticsTracker.logEvent(eventName, Bundle.EMPTY);
        }
    }
}
