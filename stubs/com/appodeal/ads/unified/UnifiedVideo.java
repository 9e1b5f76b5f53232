// Stand-in for the mediation host's video ad.
package com.appodeal.ads.unified;

public abstract class UnifiedVideo<NetworkRequestParams>
        extends UnifiedFullscreenAd<UnifiedVideoParams, UnifiedVideoCallback, NetworkRequestParams> {
}
