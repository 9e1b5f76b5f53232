/*
 * Checks the Flurry native adapter under Robolectric through one shared HostCallback that records
 * every callback as a text line in host.lines, so each test asserts the exact order of events. The
 * first test loads through FlurryNetwork.createNativeAd. The second builds a FlurryAdNative by
 * hand and calls NativeListener's fetched, clicked and error handlers directly, checking both the
 * recorded lines and the tracking view set on the ad.
 */
package com.appodeal.ads.adapters.flurry.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.appodeal.ads.AdType;
import com.appodeal.ads.HostCallback;
import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdTargeting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FlurryNativeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FlurryNetwork network = new FlurryNetwork.builder().build();
    private final HostCallback<FlurryNetwork.PlacementParams> host = new HostCallback<>(network, AdType.Native);

    @Test
    public void nativeLoadsWithTheAdsAssets() throws Exception {
        // Placement "p1" loads with its assets. The empty placement id fails, is printed as a
        // FETCH error with code 1, and reaches the host as NoFill.
        network.createNativeAd().load(activity, new UnifiedNativeParams(null),
                new FlurryNetwork.PlacementParams("p1", new FlurryAdTargeting()), host);
        network.createNativeAd().load(activity, new UnifiedNativeParams(null),
                new FlurryNetwork.PlacementParams("", new FlurryAdTargeting()), host);
        // Both loads share one host, so the success line comes first, followed by the two lines of
        // the failed load in call order.
        assertEquals(Arrays.asList("onAdLoaded Title of p1 Summary of p1 Install https://ads.example/p1/image.png "
                + "https://ads.example/p1/icon.png 4.5", "printError FETCH 1", "onAdLoadFailed NoFill"), host.lines);
    }

    @Test
    public void impressionSetsTheTrackingViewAndClicksReachTheHost() {
        FlurryAdNative flurryAdNative = new FlurryAdNative(activity, "p1");
        NativeListener listener = new NativeListener(host);
        flurryAdNative.setListener(listener);
        flurryAdNative.fetchAd();
        // With appRating removed before onFetched, the second loaded line ends in null, so a
        // missing rating still loads.
        flurryAdNative.assets.remove("appRating");
        listener.onFetched(flurryAdNative);
        View view = new View(activity);
        // host.nativeAd is only set by the onAdLoaded that onFetched triggers, so the impression
        // has to follow onFetched.
        host.nativeAd.onAdImpression(view);
        listener.onClicked(flurryAdNative);
        // An error after the ad has loaded is printed with its type and code and then reported as
        // onAdShowFailed, not as a load failure.
        listener.onError(flurryAdNative, FlurryAdErrorType.RENDER, 2);
        assertSame(view, flurryAdNative.trackingView);
        assertEquals(Arrays.asList("onAdLoaded Title of p1 Summary of p1 Install https://ads.example/p1/image.png "
                        + "https://ads.example/p1/icon.png 4.5", "onAdLoaded Title of p1 Summary of p1 Install "
                        + "https://ads.example/p1/image.png https://ads.example/p1/icon.png null", "onAdClicked",
                "printError RENDER 2", "onAdShowFailed"), host.lines);
    }
}
