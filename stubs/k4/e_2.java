// Stand-in for Play In-App Review's ReviewManager: a local review flow.
package k4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import n4.m_2;

public class e_2 {
    public final h_2 a;

    public e_2(h_2 service) {
        a = service;
    }

    public n4.e_2<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        m_2<Void> source = new m_2<>();
        // Completes at once without showing a review dialog.
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.a;
    }
}
