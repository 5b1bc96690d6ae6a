// Stand-in for Play In-App Review's review service: local, needs the Play Store.
package k4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import n4.m_2;

public class h_2 {
    public static final i4.f_2 c = new i4.f_2("ReviewService");
    public final String b;
    public final Store a;

    public h_2(Context context) {
        b = context.getPackageName();
        Store store = new Store();
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            store = null;
        }
        a = store;
    }

    public static final class Store {
        public void b(Runnable request, m_2<?> source) {
            new Handler(Looper.getMainLooper()).post(request);
        }
    }
}
