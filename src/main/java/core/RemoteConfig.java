/*
 * Converts online values to numbers.
 */
package core;

/**
 * Typed reads of the online values that LaunchTracker holds.
 */
public final class RemoteConfig {
    /** The value as an int, or defaultValue when it is missing or not a number. */
    public static int getInt(String key, int defaultValue) {
        try {
            // An unknown key gives empty text, which fails to parse and returns defaultValue; trim
            // lets " 12 " read as 12.
            return Integer.parseInt(LaunchTracker.Holder.INSTANCE.getValue(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
