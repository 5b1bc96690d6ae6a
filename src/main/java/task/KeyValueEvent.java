/*
 * Freezes the four arguments when the event is posted, so the main thread later forwards exactly
 * those values to AdSDK.logEventWithKeyValue.
 */
package task;

import com.torvotia.general.ad.AdSDK;

/**
 * The game's LogEvent(name, key, value, index), run on the main thread.
 */
public final class KeyValueEvent implements Runnable {
    public final String eventName;
    public final String key;
    public final String value;
    /**
     * Passed through unchanged; logEventWithKeyValue gives it its meaning.
     */
    public final int firebaseIndex;

    public KeyValueEvent(String eventName, String key, String value, int firebaseIndex) {
        this.eventName = eventName;
        this.key = key;
        this.value = value;
        this.firebaseIndex = firebaseIndex;
    }

    @Override
    public void run() {
        AdSDK.logEventWithKeyValue(eventName, key, value, firebaseIndex);
    }
}
