package com.appodeal.ads.adapters.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;

/**
 * The Native ad renderer.
 */
class NativeAdRenderer implements MoPubAdRenderer {
    /**
     * The Owner.
     */
    final NativeAdapter adapter;

    /**
     * Instantiates a new Native ad renderer.
     *
     * @param owner the owner
     */
    NativeAdRenderer(NativeAdapter owner) {
        this.adapter = owner;
    }

    /**
     * Handle creating the views that will eventually be used to draw the Mopub native ad
     * to the screen.
     *
     * @param context the context
     * @param parent  the parent
     * @return the view
     */
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // The parent is returned unchanged; no separate ad view is created.
        return parent;
    }

    /**
     * Draw the MoPub ad data to the ads view.
     *
     * @param view        the view
     * @param baseNativeAd the base native ad
     */
    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
    }

    /**
     * Handle native ad supports.
     *
     * @param baseNativeAd the base native ad
     * @return the boolean
     */
    @Override
    public boolean supports(BaseNativeAd baseNativeAd) {
        // Accepts every ad here; wrapNativeAd later rejects anything that is not a StaticNativeAd.
        return true;
    }
}
