/*
 * Loads and shows a full-screen video ad through the SDK interstitial object and routes its events
 * to the video callback through a VideoListener. load creates, targets and fetches the ad. show
 * displays it only when ready. onDestroy destroys and drops it. While the ad has not been shown,
 * an app state change that FlurryNetwork deems to invalidate the load activity reports the ad as
 * expired.
 */
package com.appodeal.ads.adapters.flurry.video;

import android.app.Activity;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedVideo;
import com.appodeal.ads.unified.UnifiedVideoCallback;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.app.AppState;
import com.flurry.android.ads.FlurryAdInterstitial;

import java.lang.ref.WeakReference;

public class FlurryVideoAdapter extends UnifiedVideo<FlurryNetwork.PlacementParams> {

    /**
     * Set by load, nulled by onDestroy; show requires it to be non-null.
     */
    private FlurryAdInterstitial interstitial;
    /**
     * Held weakly so a finished activity can be collected; used only for the expiry check.
     */
    private WeakReference<Activity> activityRef;

    // Once the ad has been displayed it is no longer expired by activity changes
    private boolean shown = false;

    @Override
    public void load(Activity activity,
                     UnifiedVideoParams contentParams,
                     FlurryNetwork.PlacementParams serverParams,
                     final UnifiedVideoCallback callback) throws Exception {
        activityRef = new WeakReference<>(activity);
        interstitial = new FlurryAdInterstitial(activity, serverParams.placementKey);
        interstitial.setTargeting(serverParams.targeting);
        // The listener is set before fetchAd so that fetch success or failure reaches the
        // callback.
        interstitial.setListener(new VideoListener(callback));
        interstitial.fetchAd();
    }

    @Override
    public void onDestroy() {
        activityRef = null;
        if (interstitial!=null){
            interstitial.destroy();
            interstitial=null;
        }
    }

    @Override
    public void show(Activity activity, UnifiedVideoCallback callback) {
        // A missing or not-ready ad reports onAdShowFailed. Otherwise shown is raised before
        // display, so expiry checks stop applying from this point.
        if (interstitial != null && interstitial.isReady()) {
            shown = true;
            interstitial.displayAd();
        } else {
            callback.onAdShowFailed();
        }
    }

    @Override
    public void onAppStateChanged(Activity activity, AppState state, UnifiedVideoCallback callback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, callback, wasActivityChanged);
        // Runs after the base handler. A shown ad is never expired here, even if the activity
        // changes.
        if (!shown && FlurryNetwork.isActivityInvalid(activityRef, activity, state, wasActivityChanged)) {
            callback.onAdExpired();
        }
    }
}
