/*
 * Loads a MoPub interstitial and shows it either at once or, when MopubNetwork asks for deferral,
 * through a show callback that runs later. A started show sets pendingShow. The next state change
 * that brings a new non-null activity then registers the interstitial against that activity and
 * clears the flag. onDestroy unregisters the interstitial, detaches its listener and destroys it.
 */
package com.appodeal.ads.adapters.mopub.interstitial;

import android.app.Activity;

import com.appodeal.ads.adapters.mopub.InterstitialListener;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Interstitial adapter. It registers with MopubNetwork only after a show, once the next state
 * change with a changed activity arrives.
 */
public class MopubInterstitial extends UnifiedInterstitial<MopubNetwork.MopubRequest> {

    private MoPubInterstitial interstitial;
    /**
     * Only showIfReady sets this flag, and onAppStateChanged clears it once registration is done.
     */
    private boolean pendingShow = false;

    @Override
    public void onDestroy() {
        if(interstitial != null) {
            MopubNetwork.unregisterInterstitial(interstitial);
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void load(Activity activity, UnifiedInterstitialParams params, MopubNetwork.MopubRequest request, UnifiedInterstitialCallback callback) throws Exception {
        interstitial = new MoPubInterstitial(activity, request.adUnitId);
        interstitial.setInterstitialAdListener(new InterstitialListener(callback, false));
        MopubNetwork.unregisterInterstitial(interstitial);
        if (request.keywords != null) {
            interstitial.setKeywords(request.keywords);
        }
        interstitial.load();
    }

    @Override
    public void show(Activity activity, UnifiedInterstitialCallback callback) {
        // When the show is deferred, readiness is checked only when MopubNetwork calls
        // onReadyToShow, which passes the same callback into showIfReady.
        if(MopubNetwork.shouldDeferShow()) {
            MopubNetwork.deferShow(activity, new MopubInterstitialShowCallback(this, callback));
        } else {
            showIfReady(callback);
        }
    }

    /**
     * Package-private so the deferred callback can call it. pendingShow is set before show so the
     * next change of activity registers.
     */
    final void showIfReady(UnifiedInterstitialCallback callback) {
        // If onDestroy ran before a deferred show fires, interstitial is null and the show is
        // reported as failed.
        if (interstitial != null && interstitial.isReady()) {
            pendingShow = true;
            interstitial.show();
        } else {
            callback.onAdShowFailed();
        }
    }

    @Override
    public void onAppStateChanged(Activity activity, AppState state, UnifiedInterstitialCallback callback, boolean wasActivityChanged) {
        super.onAppStateChanged(activity, state, callback, wasActivityChanged);
        // For example, after show sets the flag, state changes within the same activity leave it
        // set. The first change with a new non-null activity registers once, and later changes
        // skip the branch.
        if (wasActivityChanged && activity != null && interstitial != null && pendingShow) {
            pendingShow = false;
            MopubNetwork.registerInterstitial(activity, interstitial);
        }
    }
}
