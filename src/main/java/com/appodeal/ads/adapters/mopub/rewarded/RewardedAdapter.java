/*
 * Serves a rewarded placement with either a MoPub rewarded video or a MoPub interstitial, chosen
 * by the request's "type" extra. load stores adType and adUnitId, and showAd later reads them to
 * pick the show path, so load must run before show. Rewarded videos report through a
 * RewardedVideoCallbackAdapter registered with MopubNetwork per ad unit, and interstitials report
 * through InterstitialListener. show can be deferred by MopubNetwork until ReadyListener fires.
 * After an interstitial is shown, pendingShow makes the next activity change register it with
 * MopubNetwork for the new activity.
 */
package com.appodeal.ads.adapters.mopub.rewarded;

import android.app.Activity;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.mopub.InterstitialListener;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;

public class RewardedAdapter extends UnifiedRewarded<MopubNetwork.MopubRequest> {
    //--------------------------------------------------------------------------------------------
    // Internal state
    //--------------------------------------------------------------------------------------------

    /**
     * The Interstitial.
     */
    MoPubInterstitial interstitial;

    /**
     * The Ad type.
     */
    String adType;

    /**
     * The Ad unit id.
     */
    private String adUnitId;

    // Set when the interstitial has been shown; cleared on the next app state change
    private boolean pendingShow = false;

    //--------------------------------------------------------------------------------------------
    // Unified Callbacks
    //--------------------------------------------------------------------------------------------

    @Override
    public void load(Activity activity,
                     UnifiedRewardedParams mopubUnifiedRewardedParams,
                     MopubNetwork.MopubRequest mopubRequest,
                     UnifiedRewardedCallback callback) throws Exception {

        // A missing "type" defaults to "interstitial". Any other value, such as "banner", fails
        // with IncorrectAdunit, and showAd's default branch does nothing for it.
        adType = mopubRequest.extras.optString("type", "interstitial");
        // Stored because the rewarded video listener registration and the show calls are keyed by
        // this id.
        adUnitId = mopubRequest.adUnitId;
        switch (adType) {
            case "rewarded":
                loadRewardedVideo(activity, mopubRequest, callback);
                break;
            case "interstitial":
                loadInterstitial(activity, mopubRequest, callback);
                break;
            default:
                callback.onAdLoadFailed(LoadingError.IncorrectAdunit);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is detached before destroy so the old callback stops receiving interstitial
        // events. Nulling the field makes a second call do nothing, and a later showAd reports a
        // show failure.
        if (interstitial != null) {
            MopubNetwork.unregisterInterstitial(interstitial);
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void onAppStateChanged(Activity activity, AppState state, UnifiedRewardedCallback callback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, callback, wasActivityChanged);
        // Registration happens only after a real activity change, with an activity and an
        // interstitial present and a show already made. Clearing pendingShow limits it to once per
        // show.
        if (wasActivityChanged && activity != null
                && interstitial != null && pendingShow) {
            pendingShow = false;
            MopubNetwork.registerInterstitial(activity, interstitial);
        }
    }

    //--------------------------------------------------------------------------------------------
    // Rewarded Videos
    //--------------------------------------------------------------------------------------------

    /**
     * Load a rewarded video.
     *
     * @param activity the activity
     * @param request  the request
     * @param callback    for loading an instance of {@link com.appodeal.ads.unified.UnifiedRewarded}
     */
    private void loadRewardedVideo(Activity activity,
                                   MopubNetwork.MopubRequest request,
                                   final UnifiedRewardedCallback callback) {

        // rp stays null when there are neither keywords nor location. Otherwise only keywords and
        // location are filled and the other two arguments are null.
        MoPubRewardedVideoManager.RequestParameters rp = null;
        if (request.keywords != null || request.location != null) {
            rp = new MoPubRewardedVideoManager.RequestParameters(
                    request.keywords,
                    null,
                    request.location,
                    null);
        }

        // When MopubNetwork refuses the listener for this ad unit, no load is made and the failure
        // is reported as InternalError.
        if (MopubNetwork.registerRewardedListener(adUnitId, new RewardedVideoCallbackAdapter(callback))) {
            MoPubRewardedVideos.loadRewardedVideo(adUnitId, rp);
        } else {
            callback.onAdLoadFailed(LoadingError.InternalError);
        }
    }

    @Override
    public void show(Activity activity, UnifiedRewardedCallback callback) {
        // When MopubNetwork defers the show, it waits until ReadyListener fires.
        if (MopubNetwork.shouldDeferShow()) {
            MopubNetwork.deferShow(activity, new ReadyListener(this, callback));
        } else {
            showAd(callback);
        }
    }

    /**
     * Reached directly from show or later from ReadyListener. Each branch checks readiness and
     * reports onAdShowFailed rather than showing nothing.
     */
    final void showAd(UnifiedRewardedCallback callback) {
        switch (adType) {
            case "rewarded":
                // Without a loaded video for this ad unit, the show fails instead of calling
                // showRewardedVideo.
                if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                    MoPubRewardedVideos.showRewardedVideo(adUnitId);
                } else {
                    callback.onAdShowFailed();
                }
                break;
            case "interstitial":
                if (interstitial != null && interstitial.isReady()) {
                    // Set just before show() so that onAppStateChanged registers the interstitial
                    // on the next activity change.
                    pendingShow = true;
                    interstitial.show();
                } else {
                    callback.onAdShowFailed();
                }
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------------------------------
    // Interstitials
    //--------------------------------------------------------------------------------------------

    /**
     * Load an interstitial.
     *
     * @param activity the activity
     * @param request  the request
     * @param callback    for loading an instance of {@link com.appodeal.ads.unified.UnifiedRewarded}
     */
    private void loadInterstitial(Activity activity,
                                  MopubNetwork.MopubRequest request,
                                  UnifiedRewardedCallback callback) {

        // Each load makes a fresh interstitial that replaces the field, so onDestroy and showAd
        // act on the latest one.
        interstitial = new MoPubInterstitial(activity, adUnitId);
        interstitial.setInterstitialAdListener(
                new InterstitialListener(callback, true));
        MopubNetwork.unregisterInterstitial(interstitial);

        // Only keywords are applied to interstitials; the request's location is not used on this
        // path.
        if (request.keywords != null) {
            interstitial.setKeywords(request.keywords);
        }

        interstitial.load();
    }

}
