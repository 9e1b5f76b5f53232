// Stand-in for the Flurry SDK's ad targeting.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public boolean enableTestAds;

    public void setEnableTestAds(boolean enableTestAds) {
        this.enableTestAds = enableTestAds;
    }
}
