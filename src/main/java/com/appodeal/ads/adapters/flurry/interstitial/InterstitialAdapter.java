/*
 * Loads and shows a Flurry full-screen interstitial through the unified interstitial interface.
 * load keeps a weak reference to the activity, builds the FlurryAdInterstitial with targeting and
 * an InterstitialListener, and starts the fetch. show displays the ad only if it exists and
 * reports ready, and otherwise reports a failed show. Until a show is attempted, app state changes
 * are checked against the loading activity and can expire the ad.
 */
package com.appodeal.ads.adapters.flurry.interstitial;

import android.app.Activity;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.utils.app.AppState;
import com.flurry.android.ads.FlurryAdInterstitial;

import java.lang.ref.WeakReference;

public class InterstitialAdapter extends UnifiedInterstitial<FlurryNetwork.PlacementParams> {
    private FlurryAdInterstitial ad;
    /**
     * Held weakly so the loading activity is not kept alive, and used only in the expiry check in
     * onAppStateChanged.
     */
    private WeakReference<Activity> activityRef;
    private boolean shown = false;

    @Override
    public void load(Activity activity,
                     UnifiedInterstitialParams params,
                     FlurryNetwork.PlacementParams placementParams,
                     UnifiedInterstitialCallback callback) throws Exception {
        activityRef = new WeakReference<>(activity);
        ad = new FlurryAdInterstitial(activity, placementParams.placementKey);
        ad.setTargeting(placementParams.targeting);
        ad.setListener(new InterstitialListener(callback));
        ad.fetchAd();
    }

    @Override
    public void onDestroy() {
        activityRef = null;
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    @Override
    public void show(Activity activity,
                     UnifiedInterstitialCallback callback) {
        if (ad == null || !ad.isReady()) {
            callback.onAdShowFailed();
        } else {
            // Set before displayAd, so later state changes no longer expire the ad once a display
            // has been requested.
            shown = true;
            ad.displayAd();
        }
    }

    @Override
    public void onAppStateChanged(Activity activity,
                                  AppState state,
                                  UnifiedInterstitialCallback callback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, callback, wasActivityChanged);
        if (!shown && FlurryNetwork.isActivityInvalid(activityRef, activity, state, wasActivityChanged)) {
            callback.onAdExpired();
        }
    }
}
