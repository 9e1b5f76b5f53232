// Stand-in for the Flurry SDK's native ad asset.
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private final String value;

    public FlurryAdNativeAsset(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
