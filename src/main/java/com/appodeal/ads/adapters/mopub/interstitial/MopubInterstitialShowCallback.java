package com.appodeal.ads.adapters.mopub.interstitial;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;

/**
 * Holds an interstitial adapter and its show callback during a deferred show. When MopubNetwork
 * signals readiness, the adapter checks readiness again and either shows or reports a show
 * failure.
 */
class MopubInterstitialShowCallback implements MopubNetwork.MopubShowCallback {

    final MopubInterstitial owner;
    final UnifiedInterstitialCallback callback;

    MopubInterstitialShowCallback(MopubInterstitial owner, UnifiedInterstitialCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onReadyToShow() {
        owner.showIfReady(callback);
    }

}
