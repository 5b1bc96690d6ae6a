/*
 * A FrameLayout that inflates a native ad template layout, finds its child views in
 * onFinishInflate, and binds a Google Mobile Ads NativeAd into them. setNativeAd fills the
 * headline, the store or advertiser, the call to action, the icon and the body, and registers each
 * view with the NativeAdView before handing it the ad. applyStyles paints one background onto the
 * container and the text views. Both methods need onFinishInflate to have set the fields first.
 */
package com.torvotia.general.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.stickman.battle.legacy.stickwar.R;

class TemplateView extends FrameLayout {
    /**
     * Read from the gnt_template_type attribute, with the medium template as the default.
     */
    public int layoutId;

    // Native ad
    public NativeAdView nativeAdView;
    /**
     * Shows the headline.
     */
    public TextView primaryView;
    /**
     * Shows the store or the advertiser.
     */
    public TextView secondaryView;
    /**
     * Shows the body; may be null, and both users check for that.
     */
    public TextView tertiaryView;

    public Button callToActionView;
    public ImageView imageView;
    public MediaView mediaView;

    public ConstraintLayout templateContainer;
    public NativeAdStyle styles;

    public TemplateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray must be recycled, so this is done in finally even if the lookup throws.
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attrs, com.torvotia.general.R.styleable.TemplateView, 0, 0);

        try {
            // Without the attribute, the medium template layout is used.
            layoutId = attributes.getResourceId(com.torvotia.general.R.styleable.TemplateView_gnt_template_type,
                    R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }

        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the template as children of this view.
        inflater.inflate(layoutId, this);
    }

    public void setNativeAd(NativeAd nativeAd) {

        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        NativeAd.Image icon = nativeAd.getIcon();

        // Registering the views lets the SDK treat taps on them as ad interactions.
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setHeadlineView(primaryView);
        nativeAdView.setMediaView(mediaView);

        // Made visible even when neither store nor advertiser is set; in that case its old text
        // stays.
        secondaryView.setVisibility(VISIBLE);

        boolean isStore;
        String store = nativeAd.getStore();

        // The store is used only when the advertiser is empty; if both are present the advertiser
        // wins.
        if (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)) {
            isStore = true;
        } else {
            isStore = false;
        }

        if (isStore) {
            secondaryView.setText(store);
            nativeAdView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            secondaryView.setText(advertiser);
            nativeAdView.setAdvertiserView(secondaryView);
        }
        primaryView.setText(headline);
        callToActionView.setText(cta);

        // Without an icon the image view is hidden.
        if (icon != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(icon.getDrawable());
        } else {
            imageView.setVisibility(GONE);
        }

        // The body is bound only when the layout has a body view.
        if (tertiaryView != null) {
            tertiaryView.setText(body);
            nativeAdView.setBodyView(tertiaryView);
        }

        // Called last, after every asset view is registered.
        nativeAdView.setNativeAd(nativeAd);
    }

    public void applyStyles(NativeAdStyle styles) {
        this.styles = styles;
        ColorDrawable background = styles.background;
        // templateContainer is used without a null check, so the layout must contain it; the text
        // views are optional.
        if (background != null) {
            templateContainer.setBackground(background);
            if (primaryView != null) {
                primaryView.setBackground(background);
            }
            if (secondaryView != null) {
                secondaryView.setBackground(background);
            }
            if (tertiaryView != null) {
                tertiaryView.setBackground(background);
            }
        }

        // Redraws and lays out again with the new backgrounds.
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Each id must exist in the inflated layout. The rating bar is required, since it is used
     * without a null check, and it is disabled so it only displays.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        nativeAdView = findViewById(R.id.native_ad_view);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        tertiaryView = findViewById(R.id.body);
        RatingBar ratingBar = findViewById(R.id.rating_bar);
        ratingBar.setEnabled(false);
        callToActionView = findViewById(R.id.cta);
        imageView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        templateContainer = findViewById(R.id.background);
    }
}
