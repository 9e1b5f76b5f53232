// Stand-in for the mediation host's callback common to full-screen ads.
package com.appodeal.ads.unified;

public interface UnifiedFullscreenAdCallback extends UnifiedAdCallback {
    void onAdLoaded();

    void onAdShown();

    void onAdFinished();

    void onAdClosed();
}
