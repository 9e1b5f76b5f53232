// Stand-in for the mediation host's banner ad.
package com.appodeal.ads.unified;

public abstract class UnifiedBanner<NetworkRequestParams>
        extends UnifiedViewAd<UnifiedBannerParams, UnifiedBannerCallback, NetworkRequestParams> {
}
