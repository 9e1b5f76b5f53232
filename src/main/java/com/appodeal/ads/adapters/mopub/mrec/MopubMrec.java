/*
 * Loads a MoPub MREC view with the request's ad unit, keywords and location, and reports results
 * through MopubMrecListener. Unlike the banner, it does no size check. The shown flag tracks
 * registration with MopubNetwork. onShow, or a Resumed state in the same activity, registers the
 * view once. onHide, a Paused state and onDestroy unregister it and clear the flag.
 */
package com.appodeal.ads.adapters.mopub.mrec;

import android.app.Activity;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class MopubMrec extends UnifiedMrec<MopubNetwork.MopubRequest> {

    private MoPubView moPubView;
    /**
     * True while the view is registered. It blocks a second registerView until some path
     * unregisters the view.
     */
    private boolean shown;
    private WeakReference<Activity> activityRef;

    @Override
    public void load(Activity activity, UnifiedMrecParams unifiedMrecParams, MopubNetwork.MopubRequest request, UnifiedMrecCallback mrecCallback) throws Exception {
        // Stored at load so that an onShow arriving before any state change can still register
        // against this activity.
        activityRef = new WeakReference<>(activity);
        moPubView = new MoPubView(activity);
        moPubView.setAdUnitId(request.adUnitId);
        moPubView.setAutorefreshEnabled(false);
        moPubView.setBannerAdListener(new MopubMrecListener(mrecCallback));
        MopubNetwork.unregisterView(moPubView);
        if (request.keywords != null) {
            moPubView.setKeywords(request.keywords);
        }
        if (request.location != null) {
            moPubView.setLocation(request.location);
        }
        moPubView.loadAd();
    }

    @Override
    public void onDestroy() {
        if (moPubView != null) {
            MopubNetwork.unregisterView(moPubView);
            shown = false;
            moPubView.setBannerAdListener(null);
            moPubView.destroy();
            moPubView = null;
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        MopubNetwork.unregisterView(moPubView);
        shown = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // A view that is not yet registered and a still-reachable activity are both required.
        // Otherwise nothing happens.
        if (moPubView != null && !shown && activityRef != null && activityRef.get() != null) {
            shown = true;
            MopubNetwork.registerView(activityRef.get(), moPubView);
        }
    }

    @Override
    public void onAppStateChanged(Activity activity, AppState state, UnifiedMrecCallback mrecCallback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, mrecCallback, wasActivityChanged);
        // Handled only when the activity did not change. Resumed registers once, and Paused
        // unregisters.
        if (!wasActivityChanged && activity != null) {
            // Only changes within the same activity update the reference.
            activityRef = new WeakReference<>(activity);
            // A repeated Resumed event with no Paused event between them is skipped because shown
            // is already true.
            if (state == AppState.Resumed && moPubView != null && !shown) {
                shown = true;
                MopubNetwork.registerView(activity, moPubView);
            } else if (state == AppState.Paused) {
                MopubNetwork.unregisterView(moPubView);
                shown = false;
            }
        }
    }
}
