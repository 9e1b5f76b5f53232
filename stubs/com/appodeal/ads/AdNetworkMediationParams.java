// Stand-in for the mediation host's per-initialization parameters.
package com.appodeal.ads;

public class AdNetworkMediationParams {
    private final RestrictedData restrictedData;
    private final boolean testMode;

    public AdNetworkMediationParams(RestrictedData restrictedData, boolean testMode) {
        this.restrictedData = restrictedData;
        this.testMode = testMode;
    }

    public RestrictedData getRestrictedData() {
        return restrictedData;
    }

    public boolean isTestMode() {
        return testMode;
    }
}
