/*
 * Holds the optional background that TemplateView.applyStyles paints; null changes nothing.
 */
package com.torvotia.general.ad;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyle {
    public ColorDrawable background;
}
