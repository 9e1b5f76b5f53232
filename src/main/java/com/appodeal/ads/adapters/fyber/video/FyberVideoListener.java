package com.appodeal.ads.adapters.fyber.video;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedVideoCallback;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

/**
 * One instance takes request, fullscreen and video-content events and forwards them to a single
 * video callback.
 */
class FyberVideoListener implements InneractiveAdSpot.RequestListener, InneractiveFullscreenAdEventsListener, VideoContentListener {
    private final UnifiedVideoCallback callback;

    FyberVideoListener(UnifiedVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * called if the ad failed to load with the error code descripted in the object
     */
    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        // The raw code is logged before the failure is reported with the code mapped to a loading
        // error.
        callback.printError(errorCode.toString(), null);
        callback.onAdLoadFailed(FyberNetwork.toLoadingError(errorCode));
    }

    /**
     * called if the ad loaded successfully
     */
    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        callback.onAdLoaded();
    }

    /**
     * called when an ad is shown on screen
     */
    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        // The impression, not the start of playback, is what marks the ad as shown.
        callback.onAdShown();
    }

    /**
     * Player errors are not forwarded; only onAdEnteredErrorState reports a show failure.
     */
    @Override
    public void onPlayerError() {
        // Event ignored
    }

    /**
     * Quartile progress is not forwarded; only onCompleted marks the video as finished.
     */
    @Override
    public void onProgress(int quartile, int millisLeft) {
        // Event ignored
    }

    /**
     * called if the content failed to show on screen
     */
    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        callback.printError("Display error", error);
        callback.onAdShowFailed();
    }

    /**
     * called when the user clicked on the ad's content
     */
    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        callback.onAdClicked();
    }

    /**
     * called when a click on the ad is about to open an external app
     */
    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        // Event ignored
    }

    /**
     * called when the internal browser opened by a click is about to close
     */
    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
        // Event ignored
    }

    /**
     * called when the ad is closed
     */
    @Override
    public void onAdDismissed(InneractiveAdSpot spot) {
        callback.onAdClosed();
    }

    @Override
    public void onCompleted() {
        // Completion is reported as finished, apart from dismissal, which reports closed.
        callback.onAdFinished();
    }
}
