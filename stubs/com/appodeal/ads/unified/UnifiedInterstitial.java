// Stand-in for the mediation host's interstitial ad.
package com.appodeal.ads.unified;

public abstract class UnifiedInterstitial<NetworkRequestParams>
        extends UnifiedFullscreenAd<UnifiedInterstitialParams, UnifiedInterstitialCallback, NetworkRequestParams> {
}
