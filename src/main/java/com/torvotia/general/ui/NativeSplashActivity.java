/*
 * The ad view lives in NativeAdHelper's shared container, which each activity takes from its
 * previous parent before showing. onDestroy takes it out again, so the finished activity does not
 * keep it.
 */
package com.torvotia.general.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.stickman.battle.legacy.stickwar.R;
import com.torvotia.general.ad.NativeAdHelper;

/**
 * Full-screen native ad shown when the player comes back to the game after an interstitial.
 */
public class NativeSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_splash);
        // The close button only finishes the activity; onDestroy then detaches the container.
        findViewById(R.id.native_splash_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Now the current activity: the shared ad container moves here.
        detachContainer();
        NativeAdHelper.show();
    }

    @Override
    protected void onDestroy() {
        detachContainer();
        super.onDestroy();
    }

    /**
     * A view can have only one parent, so it must be removed before another activity adds it.
     */
    private static void detachContainer() {
        ViewGroup parent = (ViewGroup) NativeAdHelper.adContainer.getParent();
        if (parent != null) {
            parent.removeView(NativeAdHelper.adContainer);
        }
    }
}
