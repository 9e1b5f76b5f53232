/*
 * Turns each MoPub interstitial event into one callback call, with two exceptions: a failure
 * splits into an expiry or a load failure, and a dismissal may add a finish. No state is kept
 * beyond the two constructor values.
 */
package com.appodeal.ads.adapters.mopub;

import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Forwards MoPub interstitial events to a full-screen callback. With finishOnDismiss set, a
 * dismissal reports the ad finished before closed, as the rewarded interstitial has no other
 * finishing event.
 */
public class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    private final UnifiedFullscreenAdCallback callback;
    private final boolean finishOnDismiss;

    public InterstitialListener(UnifiedFullscreenAdCallback callback, boolean finishOnDismiss) {
        this.callback = callback;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        callback.onAdLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // As in the banner and MREC listeners: EXPIRED is an expiry, any other code a load failure.
        if (errorCode == MoPubErrorCode.EXPIRED) {
            callback.onAdExpired();
        } else {
            // A null code skips the printed error but still reports a load failure, with a null
            // LoadingError.
            if (errorCode != null) {
                callback.printError(errorCode.toString(), errorCode.getIntCode());
            }
            callback.onAdLoadFailed(null);
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        callback.onAdShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        callback.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        // Without finishOnDismiss a dismissal reports only the close, so this listener never sends
        // onAdFinished for a plain interstitial.
        if (finishOnDismiss) {
            callback.onAdFinished();
        }
        callback.onAdClosed();
    }
}
