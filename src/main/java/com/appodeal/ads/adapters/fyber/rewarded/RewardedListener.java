/*
 * Maps a fullscreen spot's request results, display events and video content events onto the
 * unified rewarded callback. Load results, clicks, impressions, dismissals and display errors are
 * handled as for interstitials, with failures logged and mapped through
 * FyberNetwork.toLoadingError. Video completion is the one extra event that reaches the callback,
 * reported as finished. Player errors, progress updates, external-app and internal-browser
 * notifications produce no callback.
 */
package com.appodeal.ads.adapters.fyber.rewarded;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

class RewardedListener implements InneractiveAdSpot.RequestListener,
        VideoContentListener,
        InneractiveFullscreenAdEventsListener {
    private final UnifiedRewardedCallback callback;

    RewardedListener(UnifiedRewardedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        callback.onAdLoaded();
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot,
                                             InneractiveErrorCode inneractiveErrorCode) {
        callback.printError(inneractiveErrorCode.toString(), null);
        callback.onAdLoadFailed(FyberNetwork.toLoadingError(inneractiveErrorCode));
    }

    @Override
    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
        callback.onAdClicked();
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {}

    @Override
    public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
        callback.onAdClosed();
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot,
                                      InneractiveUnitController.AdDisplayError adDisplayError) {
        callback.printError("Display error", adDisplayError);
        callback.onAdShowFailed();
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {}

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        // The ad counts as shown when the impression arrives, not when show is called.
        callback.onAdShown();
    }

    @Override
    public void onPlayerError() {
    }

    @Override
    public void onProgress(int quartile, int millisLeft) {
    }

    @Override
    public void onCompleted() {
        // onAdFinished is called only here, so a video that does not complete is never reported as
        // finished.
        callback.onAdFinished();
    }
}
