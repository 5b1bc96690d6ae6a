// Stand-in for Adjust's Adjust: records what it is given.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    // Number of onResume / onPause calls.
    public static int resumeCount, pauseCount;
    // Every ad revenue tracked, in order.
    public static final List<AdjustAdRevenue> revenues = new ArrayList<>();

    private Adjust() {}

    /**
     * Real Adjust resumes session tracking here; this only counts calls.
     */
    public static void onResume() { resumeCount++; }
    public static void onPause() { pauseCount++; }
    public static void trackAdRevenue(AdjustAdRevenue revenue) { revenues.add(revenue); }
}
