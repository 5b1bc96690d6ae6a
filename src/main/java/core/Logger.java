/*
 * Wrappers over android.util.Log at four levels under one tag, plus a whole-asset reader.
 */
package core;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Log lines of the SDK under one tag, plus the cached vibrator and asset reading.
 */
public final class Logger {
    private static final String TAG = "AdSDK";
    /** Looked up on the first PhoneShake and kept. */
    public static Vibrator vibrator;

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /** The whole asset as UTF-8 text. */
    public static String readAsset(Context context, String fileName) throws IOException {
        // try-with-resources closes the stream even when a read throws; the IOException goes to
        // the caller.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Only the n bytes filled by this read are copied, since the buffer keeps stale bytes
            // from earlier passes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at the end keeps whole a multi-byte character that is split
            // across two reads.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
