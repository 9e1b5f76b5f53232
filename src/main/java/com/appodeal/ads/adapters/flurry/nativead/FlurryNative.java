/*
 * Loads a Flurry native ad for one placement: the SDK ad is built from the placement key, given
 * the targeting and a NativeListener that reports to the callback, and only then asked to fetch.
 */
package com.appodeal.ads.adapters.flurry.nativead;

import android.app.Activity;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.flurry.android.ads.FlurryAdNative;

public class FlurryNative extends UnifiedNative<FlurryNetwork.PlacementParams> {

    private FlurryAdNative nativeAd;

    @Override
    public void load(Activity activity,
                     UnifiedNativeParams params,
                     FlurryNetwork.PlacementParams placementParams,
                     UnifiedNativeCallback callback) throws Exception {
        nativeAd = new FlurryAdNative(activity, placementParams.placementKey);
        nativeAd.setTargeting(placementParams.targeting);
        nativeAd.setListener(new NativeListener(callback));
        nativeAd.fetchAd();
    }

    @Override
    public void onDestroy() {
        // Nulling the reference after destroy makes a second onDestroy, or one called before load,
        // do nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
