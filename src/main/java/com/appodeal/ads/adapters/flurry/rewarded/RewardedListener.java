/*
 * Forwards interstitial lifecycle events from the SDK to the matching rewarded callback and holds
 * only that callback. Render and app-exit events produce no callback at all.
 */
package com.appodeal.ads.adapters.flurry.rewarded;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;

class RewardedListener implements FlurryAdInterstitialListener {
    private final UnifiedRewardedCallback callback;

    RewardedListener(UnifiedRewardedCallback callback) {
        this.callback = callback;
    }

    /**
     * The only place the ad is reported as loaded; show later checks isReady on the same object.
     */
    @Override
    public void onFetched(FlurryAdInterstitial finterstitial) {
        callback.onAdLoaded();
    }

    /**
     * Nothing is reported on rendering; the shown event comes from onDisplay.
     */
    @Override
    public void onRendered(FlurryAdInterstitial fInterstitial) {
    }

    @Override
    public void onDisplay(FlurryAdInterstitial fInterstitial) {
        callback.onAdShown();
    }

    @Override
    public void onClose(FlurryAdInterstitial fInterstitial) {
        callback.onAdClosed();
    }

    @Override
    public void onAppExit(FlurryAdInterstitial fInterstitial) {
    }

    @Override
    public void onClicked(FlurryAdInterstitial fInterstitial) {
        callback.onAdClicked();
    }

    /**
     * Video completion maps to onAdFinished, which is separate from onAdClosed, reported from
     * onClose.
     */
    @Override
    public void onVideoCompleted(FlurryAdInterstitial fInterstitial) {
        callback.onAdFinished();
    }

    /**
     * The error type and numeric code are passed unchanged, together with the callback, to
     * FlurryNetwork.handleError.
     */
    @Override
    public void onError(FlurryAdInterstitial fInterstitial, FlurryAdErrorType fErrType, int fErrCode) {
        FlurryNetwork.handleError(callback, fErrType, fErrCode);
    }
}
