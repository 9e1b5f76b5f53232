// Stand-in for the Flurry SDK's interstitial: fills at once unless the placement key is empty.
package com.flurry.android.ads;

import android.content.Context;

public class FlurryAdInterstitial {
    private final String adSpace;
    private boolean ready;
    public FlurryAdTargeting targeting;
    public FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        ready = !adSpace.isEmpty();
        if (ready) {
            listener.onFetched(this);
        } else {
            listener.onError(this, FlurryAdErrorType.FETCH, 1);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Fires all four events at once and opens no activity; the real SDK first shows a full-screen
     * activity.
     */
    public void displayAd() {
        ready = false;
        listener.onRendered(this);
        listener.onDisplay(this);
        listener.onVideoCompleted(this);
        listener.onClose(this);
    }

    public void destroy() {
        ready = false;
    }
}
