// Stand-in for the mediation host's interstitial load parameters.
package com.appodeal.ads.unified;

public class UnifiedInterstitialParams {
}
