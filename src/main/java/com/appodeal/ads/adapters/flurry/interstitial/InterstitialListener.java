/*
 * Forwards Flurry interstitial events to the unified interstitial callback. A fetch becomes
 * loaded, a display becomes shown, a close becomes closed and a click becomes clicked. Errors go
 * to FlurryNetwork.handleError with their type and code. Render, app-exit and video-completion
 * events are received but do nothing.
 */
package com.appodeal.ads.adapters.flurry.interstitial;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

class InterstitialListener implements FlurryAdInterstitialListener {
    /**
     * The callback given to load. Every forwarded event goes through it, and the listener keeps no
     * other state.
     */
    private final UnifiedInterstitialCallback callback;

    InterstitialListener(UnifiedInterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
        callback.onAdLoaded();
    }

    @Override
    public void onRendered(FlurryAdInterstitial flurryAdInterstitial) { }

    @Override
    public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
        callback.onAdShown();
    }

    @Override
    public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
        callback.onAdClosed();
    }

    @Override
    public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) { }

    @Override
    public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
        callback.onAdClicked();
    }

    @Override
    public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) { }

    @Override
    public void onError(FlurryAdInterstitial flurryAdInterstitial,
                        FlurryAdErrorType type,
                        int errorCode) {
        // The same shared handler as the banner listener, so the error mapping lives in one place.
        FlurryNetwork.handleError(callback, type, errorCode);
    }
}
