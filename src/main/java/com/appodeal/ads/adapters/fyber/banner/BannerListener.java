/*
 * Turns the ad spot's request results and banner view events into calls on the unified banner
 * callback. A successful request counts as loaded only if the adapter returns a bound view;
 * otherwise it is reported as no fill. Request failures are logged by their error code and mapped
 * through FyberNetwork.toLoadingError, and display errors become show failures. Impression,
 * expand, collapse, resize, external-app and internal-browser events produce no callback.
 */
package com.appodeal.ads.adapters.fyber.banner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

class BannerListener implements InneractiveAdSpot.RequestListener,
        InneractiveAdViewEventsListener {
    private UnifiedBannerCallback callback;
    private BannerAdapter banner;
    /**
     * The dp height chosen in load, 90 for a leaderboard or 50 otherwise, forwarded unchanged when
     * the banner loads.
     */
    private int height;

    BannerListener(
            @NonNull UnifiedBannerCallback callback,
            @NonNull BannerAdapter banner,
            int height) {
        this.callback = callback;
        this.banner = banner;
        this.height = height;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
        // getAdView also binds the unit controller into the container, so this call both checks
        // readiness and attaches the ad.
        ViewGroup bannerView = banner.getAdView();
        if (bannerView != null) {
            // Width is reported as MATCH_PARENT, so only the height carries the chosen size.
            callback.onAdLoaded(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill);
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot,
                                             InneractiveErrorCode inneractiveErrorCode) {
        // The error code's text is logged with no throwable before the mapped loading error is
        // reported.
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
    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot,
                                      InneractiveUnitController.AdDisplayError adDisplayError) {
        // The display error object goes in the second argument of printError, beside a fixed
        // message.
        callback.printError("Display error", adDisplayError);
        callback.onAdShowFailed();
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {}

    @Override
    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
        // Nothing to do
    }

    @Override
    public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {
        // Nothing to do
    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {
        // Nothing to do
    }

    @Override
    public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {
        // Nothing to do
    }
}
