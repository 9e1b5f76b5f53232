// Stand-in for the mediation host's native ad.
package com.appodeal.ads.unified;

public abstract class UnifiedNative<NetworkRequestParams>
        extends UnifiedAd<UnifiedNativeParams, UnifiedNativeCallback, NetworkRequestParams> {
}
