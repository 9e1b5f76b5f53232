/*
 * Checks the MoPub native adapter. Loading passes the request's keywords and location to
 * MoPubNative, the loaded StaticNativeAd is wrapped as UnifiedMopubNativeAd, and impression,
 * click, provider-view and destroy calls on the host's native ad are forwarded to it. The second
 * test drives NativeLoadListener directly to show which loaded ads are rejected and how missing
 * assets appear.
 */
package com.appodeal.ads.adapters.mopub.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import com.appodeal.ads.AdType;
import com.appodeal.ads.HostCallback;
import com.appodeal.ads.Native;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.adapters.mopub.MopubNetworkTest;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MopubNetwork network = new MopubNetwork.builder().build();

    @Test
    public void nativeLoadsAndPassesImpressionsAndClicksOn() throws Exception {
        RestrictedData data = new RestrictedData();
        data.location = new Location("test");
        // Goes through the public static initialize of MopubNetworkTest so that a MopubRequest is
        // available from this package.
        HostCallback<MopubNetwork.MopubRequest> host = MopubNetworkTest.initialize(network, activity,
                "{\"ad_unit_id\":\"n1\",\"keywords\":\"k\"}", data);
        network.createNativeAd().load(activity, new UnifiedNativeParams(Native.NativeAdType.Auto), host.request, host);
        assertEquals("k", MoPubNative.requestParameters.keywords);
        assertSame(data.location, MoPubNative.requestParameters.location);

        StaticNativeAd staticAd = ((NativeAdapter.UnifiedMopubNativeAd) host.nativeAd).staticAd;
        View view = new View(activity);
        // Calls made with a null view leave impressionView unset. Only the calls with a real view
        // reach the static ad.
        host.nativeAd.onAdImpression(null);
        host.nativeAd.onAdClick(null);
        assertNull(staticAd.impressionView);
        host.nativeAd.onAdImpression(view);
        host.nativeAd.onAdClick(view);
        assertSame(view, staticAd.impressionView);
        assertSame(view, staticAd.clickedView);

        // Clicking the provider view starts an activity whose data is the static ad's privacy
        // click-through URL.
        host.nativeAd.obtainProviderView(activity).performClick();
        assertEquals(Uri.parse(staticAd.getPrivacyInformationIconClickThroughUrl()),
                shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        host.nativeAd.onDestroy();
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded Title of n1 Text of n1 Install "
                + "https://ads.example/n1/image.png https://ads.example/n1/icon.png 4.5", "onAdClicked"), host.lines);
        // onDestroy on the wrapper destroys the wrapped static ad.
        assertTrue(staticAd.destroyed);
    }

    @Test
    public void videoNativesAreCanceledAndOnlyStaticAdsAreWrapped() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = new HostCallback<>(network, AdType.Native);
        NativeAdapter adapter = new NativeAdapter();
        // A Video-type load records Canceled at once without using the request, which is why null
        // is passed.
        adapter.load(activity, new UnifiedNativeParams(Native.NativeAdType.Video), null, host);
        NativeLoadListener listener = new NativeLoadListener(adapter, host);
        // A loaded ad that isn't a StaticNativeAd is rejected with InternalError.
        listener.onNativeLoad(new NativeAd(new BaseNativeAd() {
        }));
        for (Double rating : new Double[]{0.0, null}) {
            StaticNativeAd staticAd = new StaticNativeAd();
            // A rating of 0.0 is reported as null, the same as a missing rating, and every other
            // unset asset is also null.
            staticAd.starRating = rating;
            listener.onNativeLoad(new NativeAd(staticAd));
        }
        // A null failure is reported as onAdLoadFailed with a null error.
        listener.onNativeFail(null);
        assertEquals(Arrays.asList("onAdLoadFailed Canceled", "onAdLoadFailed InternalError",
                "onAdLoaded null null null null null null", "onAdLoaded null null null null null null",
                "onAdLoadFailed null"), host.lines);
    }
}
