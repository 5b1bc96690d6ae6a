package androidx.appcompat.widget;

import android.view.View;

import com.torvotia.general.ad.NativeFeedAd;

/**
 * Shows a feed ad's close button once its delay has passed.
 */
public final class c_2 implements Runnable {
    public final NativeFeedAd feedAd;

    public c_2(NativeFeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void run() {
        feedAd.closeButton.setVisibility(View.VISIBLE);
    }
}
