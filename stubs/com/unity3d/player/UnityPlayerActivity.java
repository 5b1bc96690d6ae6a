// Stand-in for Unity's UnityPlayerActivity: an empty game surface.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows an empty layout; no game runs.
        setContentView(new FrameLayout(this));
    }
}
