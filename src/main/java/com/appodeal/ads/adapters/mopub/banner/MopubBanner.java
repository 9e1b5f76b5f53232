/*
 * Loads a MoPub banner at the size given in the request JSON and rejects sizes that exceed the
 * limits in the params. It also tracks whether the view is registered with MopubNetwork. onShow
 * and a Resumed state in the same activity register the view. onHide, a Paused state and onDestroy
 * unregister it. The shown flag makes sure the view is registered at most once between
 * unregistrations.
 */
package com.appodeal.ads.adapters.mopub.banner;

import android.app.Activity;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

public class MopubBanner extends UnifiedBanner<MopubNetwork.MopubRequest> {

    private MoPubView moPubView;

    /**
     * This reference lets onShow register the view against the activity from load, or from the
     * latest state change in that same activity.
     */
    private WeakReference<Activity> activityRef;
    /**
     * True while the view is registered with MopubNetwork. Every unregister path resets it.
     */
    private boolean shown;

    @Override
    public void load(Activity activity, UnifiedBannerParams unifiedBannerParams, MopubNetwork.MopubRequest request, UnifiedBannerCallback unifiedBannerCallback) throws Exception {
        activityRef = new WeakReference<>(activity);
        // A missing key falls back to 320x50. For example, JSON width 728 against a max width of
        // 360 fails with IncorrectAdunit, and no view is created.
        int width = request.jsonData.optInt("width", 320);
        int height = request.jsonData.optInt("height", 50);
        if (width > unifiedBannerParams.getMaxWidth(activity) || height > unifiedBannerParams.getMaxHeight(activity)) {
            unifiedBannerCallback.onAdLoadFailed(LoadingError.IncorrectAdunit);
        } else {
            moPubView = new MoPubView(activity);
            moPubView.setAdUnitId(request.adUnitId);
            moPubView.setAutorefreshEnabled(false);
            moPubView.setBannerAdListener(new MopubBannerListener(unifiedBannerCallback, width, height));
            // At this point the view is not yet loaded. Registration is left to onShow or a
            // Resumed state.
            MopubNetwork.unregisterView(moPubView);
            if (request.keywords != null) {
                moPubView.setKeywords(request.keywords);
            }
            if (request.location != null) {
                moPubView.setLocation(request.location);
            }
            moPubView.loadAd();
        }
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
        // Registration needs a view, no earlier registration, and an activity still reachable
        // through the weak reference.
        if (moPubView != null && !shown && activityRef != null && activityRef.get() != null) {
            shown = true;
            MopubNetwork.registerView(activityRef.get(), moPubView);
        }
    }

    @Override
    public void onAppStateChanged(Activity activity, AppState state, UnifiedBannerCallback unifiedBannerCallback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, unifiedBannerCallback, wasActivityChanged);
        // Handled only when the activity did not change. Resumed registers once, and Paused
        // unregisters.
        if (!wasActivityChanged && activity != null) {
            // Only changes within the same activity refresh the reference. A changed activity
            // leaves the old reference in place.
            activityRef = new WeakReference<>(activity);
            // Two Resumed events with no Paused event between them register only once, because the
            // second one sees shown as true.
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
