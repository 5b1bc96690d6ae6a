/*
 * Joins a tag and a message and writes them to the shared info log.
 */
package com.torvotia.general.ad;

import core.Logger;

public final class AdLog {
    public static void logWithPrefix(String tag, String message) {
        Logger.info(tag + message);
    }
}
