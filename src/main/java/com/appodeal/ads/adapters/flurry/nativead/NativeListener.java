/*
 * Each fetch wraps the SDK ad in a FlurryNativeAd whose fields are read once, at fetch time, from
 * named assets. Errors go through FlurryNetwork.handleError, shared with the other Flurry ads. The
 * wrapper keeps the SDK ad so that an impression can set its tracking view.
 */
package com.appodeal.ads.adapters.flurry.nativead;

import android.view.View;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedNativeAd;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeListener;

/**
 * Reports a fetched Flurry native ad with its assets, clicks and errors to the callback.
 */
class NativeListener implements FlurryAdNativeListener {
    private final UnifiedNativeCallback callback;

    NativeListener(UnifiedNativeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFetched(FlurryAdNative flurryAdNative) {
        callback.onAdLoaded(new FlurryNativeAd(flurryAdNative));
    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {
        callback.onAdClicked();
    }

    @Override
    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType type, int errorCode) {
        FlurryNetwork.handleError(callback, type, errorCode);
    }

    /**
     * A missing asset gives null rather than throwing, so any field of the ad may be null.
     */
    private static String assetValue(FlurryAdNative flurryAdNative, String name) {
        FlurryAdNativeAsset asset = flurryAdNative.getAsset(name);
        return asset != null ? asset.getValue() : null;
    }

    // The rating is passed on only where the ad has one.
    private static Float rating(FlurryAdNative flurryAdNative) {
        String value = assetValue(flurryAdNative, "appRating");
        // Float.valueOf throws NumberFormatException on a value that is not a number, and that
        // exception propagates out of onFetched.
        return value != null ? Float.valueOf(value) : null;
    }

    static class FlurryNativeAd extends UnifiedNativeAd {
        private final FlurryAdNative flurryAdNative;

        FlurryNativeAd(FlurryAdNative flurryAdNative) {
            // The high-quality and the plain secondary image are passed as two separate values,
            // and either may be null.
            super(assetValue(flurryAdNative, "headline"),
                    assetValue(flurryAdNative, "summary"),
                    assetValue(flurryAdNative, "callToAction"),
                    assetValue(flurryAdNative, "secHqImage"),
                    assetValue(flurryAdNative, "secImage"),
                    rating(flurryAdNative));
            this.flurryAdNative = flurryAdNative;
        }

        @Override
        public void onAdImpression(View impressedView) {
            super.onAdImpression(impressedView);
            // The base impression handling runs first, and then the SDK ad is told which view to
            // track.
            flurryAdNative.setTrackingView(impressedView);
        }
    }
}
