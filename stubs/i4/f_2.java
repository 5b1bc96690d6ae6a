// Stand-in for Play Core's logger: writes to android.util.Log.
package i4;

import android.util.Log;

public class f_2 {
    private final String tag;

    public f_2(String tag) { this.tag = tag; }
    public void d(String format, Object... args) { Log.i(tag, String.format(format, args)); }
    public void b(String format, Object... args) { Log.e(tag, String.format(format, args)); }
}
