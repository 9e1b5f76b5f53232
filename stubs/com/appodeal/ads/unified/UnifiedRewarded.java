// Stand-in for the mediation host's rewarded ad.
package com.appodeal.ads.unified;

public abstract class UnifiedRewarded<NetworkRequestParams>
        extends UnifiedFullscreenAd<UnifiedRewardedParams, UnifiedRewardedCallback, NetworkRequestParams> {
}
