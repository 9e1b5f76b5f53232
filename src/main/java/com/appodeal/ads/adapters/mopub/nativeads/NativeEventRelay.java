/*
 * Forwards MoPub native ad events to the load listener's callback; clicks become onAdClicked, and
 * impressions are ignored.
 */
package com.appodeal.ads.adapters.mopub.nativeads;

import com.mopub.nativeads.BaseNativeAd;

class NativeEventRelay implements BaseNativeAd.NativeEventListener {
    final NativeLoadListener owner;

    NativeEventRelay(NativeLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClicked() {
        owner.callback.onAdClicked();
    }
}
