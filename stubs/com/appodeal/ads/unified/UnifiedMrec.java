// Stand-in for the mediation host's mrec ad.
package com.appodeal.ads.unified;

public abstract class UnifiedMrec<NetworkRequestParams>
        extends UnifiedViewAd<UnifiedMrecParams, UnifiedMrecCallback, NetworkRequestParams> {
}
