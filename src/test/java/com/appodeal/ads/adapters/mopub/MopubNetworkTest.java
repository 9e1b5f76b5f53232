/*
 * Checks the MoPub adapter. Its network class holds static registries (views, interstitials,
 * deferredShows and rewardedListeners) shared by every ad it creates. initialize turns the ad unit
 * JSON and restricted data into a MopubRequest, which banners, MRECs, interstitials and rewarded
 * ads then load from. Tests fire SDK listener callbacks and check both the recorded host lines and
 * the registries. While an interstitial activity is registered, interstitial and rewarded shows
 * wait and are released only when that interstitial is destroyed.
 */
package com.appodeal.ads.adapters.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;

import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdType;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.HostCallback;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedViewAd;
import com.appodeal.ads.utils.app.AppState;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MopubNetworkTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Activity other = Robolectric.buildActivity(Activity.class).setup().get();
    private final MopubNetwork network = new MopubNetwork.builder().build();

    @Before
    public void resetState() {
        // These maps are static and outlive each test's activities. Without clearing them, entries
        // left by an earlier test would change shouldDeferShow and the rewarded listener lookups.
        MopubNetwork.views.clear();
        MopubNetwork.interstitials.clear();
        MopubNetwork.deferredShows.clear();
        MopubNetwork.rewardedListeners.clear();
        MoPubRewardedVideos.loaded.clear();
    }

    // Also used by the native adapter's test, which can't reach initialize from its package.
    public static HostCallback<MopubNetwork.MopubRequest> initialize(MopubNetwork network, Activity activity, String unit,
                                                                     RestrictedData data) throws Exception {
        // Every host is built as AdType.Interstitial, even when a banner, MREC or rewarded ad is
        // loaded from its request later.
        HostCallback<MopubNetwork.MopubRequest> host = new HostCallback<>(network, AdType.Interstitial);
        network.initialize(activity, new AdUnit(new JSONObject(unit)), new AdNetworkMediationParams(data, false), host);
        return host;
    }

    private HostCallback<MopubNetwork.MopubRequest> initialize(String unit, RestrictedData data) throws Exception {
        return initialize(network, activity, unit, data);
    }

    private HostCallback<MopubNetwork.MopubRequest> initialize(String unit) throws Exception {
        return initialize(unit, new RestrictedData());
    }

    @Test
    public void builderDescribesTheNetwork() {
        MopubNetwork.builder builder = new MopubNetwork.builder();
        assertEquals("mopub", builder.getName());
        assertEquals("1", builder.getAdapterVersion());
        assertEquals(4, builder.getRequiredClasses().length);
        assertEquals("com.mopub.common.MoPubBrowser", builder.getAdActivityRules()[3].getActivityClassName());
        assertTrue(builder.build() instanceof MopubNetwork);
        assertEquals(MoPub.SDK_VERSION, network.getVersion());
    }

    @Test
    public void initializeCarriesTheUnitsSettingsAndAllowedLocation() throws Exception {
        RestrictedData data = new RestrictedData();
        data.location = new Location("test");
        // Outside GDPR scope, the keywords, the extra object and the location are all carried into
        // the request, and jsonData keeps the raw unit.
        MopubNetwork.MopubRequest request = initialize("{\"ad_unit_id\":\"u1\",\"keywords\":\"k\",\"extra\":{\"type\":\"rewarded\"}}", data).request;
        assertEquals("u1", request.adUnitId);
        assertEquals("k", request.keywords);
        assertEquals("rewarded", request.extras.getString("type"));
        assertEquals("u1", request.jsonData.getString("ad_unit_id"));
        assertSame(data.location, request.location);

        // With gdprScope set, the location is withheld even though data still holds one. keywords
        // is null and extras empty here because this unit has neither key.
        data.gdprScope = true;
        request = initialize("{\"ad_unit_id\":\"u1\"}", data).request;
        assertNull(request.keywords);
        assertEquals(0, request.extras.length());
        assertNull(request.location);
    }

    @Test
    public void bannerTakesItsSizeFromTheUnit() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"b1\",\"keywords\":\"k\"}");
        network.createBanner().load(activity, new UnifiedBannerParams(), host.request, host);
        MoPubView view = (MoPubView) host.view;
        assertEquals("k", view.keywords);
        // Banners are created with autorefresh turned off.
        assertFalse(view.autorefreshEnabled);
        host.view = null;
        // A width other than 320 or a height other than 50 fails as IncorrectAdunit before any
        // view is made. An empty id reaches the SDK, is printed as NO_FILL 1 and fails with a null
        // error, so host.view is never set again.
        for (String unit : new String[]{"{\"ad_unit_id\":\"b1\",\"width\":321}", "{\"ad_unit_id\":\"b1\",\"height\":51}", "{\"ad_unit_id\":\"\"}"}) {
            network.createBanner().load(activity, new UnifiedBannerParams(), initialize(unit).request, host);
        }
        assertNull(host.view);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded MoPubView 320 50", "onAdLoadFailed IncorrectAdunit",
                "onAdLoadFailed IncorrectAdunit", "printError NO_FILL 1", "onAdLoadFailed null"), host.lines);
    }

    @Test
    public void viewFailuresTellExpiryFromLoadFailure() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"b1\"}");
        network.createBanner().load(activity, new UnifiedBannerParams(), host.request, host);
        MoPubView banner = (MoPubView) host.view;
        // MRECs load with null params. host.view is overwritten, so the banner has to be captured
        // first.
        network.createMrec().load(activity, null, host.request, host);
        MoPubView mrec = (MoPubView) host.view;
        for (MoPubView view : new MoPubView[]{banner, mrec}) {
            // EXPIRED is reported as onAdExpired rather than a load failure. Any other code is
            // printed and then fails the load. By the end of these callbacks the view is
            // destroyed.
            view.listener.onBannerFailed(view, MoPubErrorCode.EXPIRED);
            view.listener.onBannerFailed(view, MoPubErrorCode.NO_FILL);
            view.listener.onBannerClicked(view);
            assertTrue(view.destroyed);
        }
        List<String> events = Arrays.asList("onAdExpired", "printError NO_FILL 1", "onAdLoadFailed null", "onAdClicked");
        // Indexes 0 to 2 hold initialization and the two loads, so the banner's four events fill 3
        // to 6 and the MREC's fill 7 to 10.
        assertEquals(events, host.lines.subList(3, 7));
        assertEquals(events, host.lines.subList(7, 11));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void viewsAreRegisteredOnceWhileOnScreen() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"b1\"}");
        // The views map is keyed by the shown view. Traced below: load alone registers nothing.
        // onShow plus a resume with the flag false registers the loading activity. onHide clears
        // it. A resume with the flag true registers nothing, while one with the flag false
        // registers the resumed activity. A pause or onDestroy clears it again.
        for (UnifiedViewAd ad : new UnifiedViewAd[]{network.createBanner(), network.createMrec()}) {
            ad.load(activity, ad instanceof UnifiedBanner ? new UnifiedBannerParams() : null, host.request, host);
            assertTrue(MopubNetwork.views.isEmpty());
            ad.onShow();
            ad.onAppStateChanged(other, AppState.Resumed, host, false);
            assertSame(activity, MopubNetwork.views.get(host.view).get());
            ad.onHide();
            assertTrue(MopubNetwork.views.isEmpty());
            ad.onAppStateChanged(other, AppState.Resumed, host, true);
            assertTrue(MopubNetwork.views.isEmpty());
            ad.onAppStateChanged(other, AppState.Resumed, host, false);
            assertSame(other, MopubNetwork.views.get(host.view).get());
            ad.onAppStateChanged(other, AppState.Paused, host, false);
            assertTrue(MopubNetwork.views.isEmpty());
            ad.onShow();
            ad.onDestroy();
            assertTrue(MopubNetwork.views.isEmpty());
        }
        // The MREC's loaded line carries no size, unlike the banner's.
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded MoPubView 320 50", "onAdLoaded MoPubView"), host.lines);
    }

    @Test
    public void interstitialShowsAndFailsWhenNotReady() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"i1\"}");
        UnifiedInterstitial<MopubNetwork.MopubRequest> interstitial = network.createInterstitial();
        // A show before load fails. After load, the first show runs from shown to closed, and the
        // second fails because the ad was used up.
        interstitial.show(activity, host);
        interstitial.load(activity, null, host.request, host);
        interstitial.show(activity, host);
        interstitial.show(activity, host);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdShowFailed", "onAdLoaded", "onAdShown", "onAdClosed",
                "onAdShowFailed"), host.lines);
    }

    @Test
    public void showWaitsWhileAnotherInterstitialIsOnScreen() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> first = initialize("{\"ad_unit_id\":\"i1\"}");
        UnifiedInterstitial<MopubNetwork.MopubRequest> onScreen = network.createInterstitial();
        onScreen.load(activity, null, first.request, first);
        onScreen.show(activity, first);
        ActivityController<Activity> adActivity = Robolectric.buildActivity(Activity.class).setup();
        // Resuming with the flag true records the ad activity in interstitials. A later flagged
        // resume of another activity does not replace it, as the next assert shows.
        onScreen.onAppStateChanged(adActivity.get(), AppState.Resumed, first, true);
        onScreen.onAppStateChanged(other, AppState.Resumed, first, true);
        assertSame(adActivity.get(), MopubNetwork.interstitials.values().iterator().next().get());
        assertTrue(MopubNetwork.shouldDeferShow());

        HostCallback<MopubNetwork.MopubRequest> second = initialize("{\"ad_unit_id\":\"i2\"}");
        HostCallback<MopubNetwork.MopubRequest> rewarded = initialize("{\"ad_unit_id\":\"r1\"}");
        UnifiedInterstitial<MopubNetwork.MopubRequest> waiting = network.createInterstitial();
        UnifiedRewarded<MopubNetwork.MopubRequest> waitingRewarded = network.createRewarded();
        waiting.load(activity, null, second.request, second);
        waitingRewarded.load(activity, null, rewarded.request, rewarded);
        // Both shows are held while shouldDeferShow is true, so neither host gets past onAdLoaded.
        waiting.show(activity, second);
        waitingRewarded.show(activity, rewarded);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded"), second.lines);

        // Destroying the on-screen interstitial releases the held shows, which run straight
        // through. The rewarded one also reports onAdFinished.
        onScreen.onDestroy();
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdClosed"), second.lines);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed"), rewarded.lines);
        waiting.onAppStateChanged(adActivity.get(), AppState.Resumed, second, true);
        adActivity.pause().stop().destroy();
        // Once the registered ad activity is destroyed, the registry no longer blocks shows.
        assertFalse(MopubNetwork.shouldDeferShow());
    }

    @Test
    public void rewardedVideoPlaysAndItsUnitListenerIsDroppedOnClose() throws Exception {
        // The extra type "rewarded" makes the ad go through MoPubRewardedVideos and its single
        // static listener, which hands events out by unit id through rewardedListeners.
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"r1\",\"extra\":{\"type\":\"rewarded\"}}");
        UnifiedRewarded<MopubNetwork.MopubRequest> rewarded = network.createRewarded();
        rewarded.load(activity, null, host.request, host);
        // A second rewarded load for the same unit id fails with InternalError while the first
        // still holds r1.
        network.createRewarded().load(activity, null, host.request, host);
        // A completion for r1 and r2 reaches only r1's listener, giving one onAdFinished. The
        // click for r2 finds no listener and records nothing.
        MoPubRewardedVideos.listener.onRewardedVideoCompleted(Set.of("r1", "r2"), new MoPubReward());
        MoPubRewardedVideos.listener.onRewardedVideoClicked("r2");
        // Closing drops r1's listener, which leaves the map empty and makes the following show
        // fail.
        rewarded.show(activity, host);
        assertTrue(MopubNetwork.rewardedListeners.isEmpty());
        rewarded.show(activity, host);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdLoadFailed InternalError", "onAdFinished",
                "onAdShown", "onAdFinished", "onAdClosed", "onAdShowFailed"), host.lines);
    }

    @Test
    public void rewardedListenerIsDroppedOnLoadFailureAndPlaybackError() throws Exception {
        // An empty id fails the load and leaves no listener behind. This host's lines are
        // discarded when host is reassigned.
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"\",\"extra\":{\"type\":\"rewarded\"}}");
        network.createRewarded().load(activity, null, host.request, host);
        assertTrue(MopubNetwork.rewardedListeners.isEmpty());
        host = initialize("{\"ad_unit_id\":\"r1\",\"extra\":{\"type\":\"rewarded\"}}");
        network.createRewarded().load(activity, null, host.request, host);
        // A playback error after loading is reported as onAdShowFailed and also drops the
        // listener.
        MoPubRewardedVideos.listener.onRewardedVideoPlaybackError("r1", MoPubErrorCode.NO_FILL);
        assertTrue(MopubNetwork.rewardedListeners.isEmpty());
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShowFailed"), host.lines);
    }

    @Test
    public void rewardedTypeChoosesTheMopubAd() throws Exception {
        HostCallback<MopubNetwork.MopubRequest> host = initialize("{\"ad_unit_id\":\"r1\"}");
        // With no extra, or with type "interstitial", the rewarded ad still loads and runs from
        // shown through finished to closed.
        for (String unit : new String[]{"{\"ad_unit_id\":\"r1\"}", "{\"ad_unit_id\":\"r1\",\"extra\":{\"type\":\"interstitial\"}}"}) {
            UnifiedRewarded<MopubNetwork.MopubRequest> rewarded = network.createRewarded();
            rewarded.load(activity, null, initialize(unit).request, host);
            rewarded.show(activity, host);
        }
        // Any other type fails as IncorrectAdunit and registers no listener.
        network.createRewarded().load(activity, null, initialize("{\"ad_unit_id\":\"r1\",\"extra\":{\"type\":\"x\"}}").request, host);
        assertTrue(MopubNetwork.rewardedListeners.isEmpty());
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed",
                "onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed", "onAdLoadFailed IncorrectAdunit"), host.lines);
    }

    @Test
    public void interstitialListenerTellsExpiryFromLoadFailure() {
        HostCallback<MopubNetwork.MopubRequest> host = new HostCallback<>(network, AdType.Interstitial);
        // The listener is built directly with false and a null ad. A null error code is accepted
        // and fails the load with no printError line.
        InterstitialListener listener = new InterstitialListener(host, false);
        listener.onInterstitialFailed(null, MoPubErrorCode.EXPIRED);
        listener.onInterstitialFailed(null, MoPubErrorCode.NO_FILL);
        listener.onInterstitialFailed(null, null);
        listener.onInterstitialClicked(null);
        assertEquals(Arrays.asList("onAdExpired", "printError NO_FILL 1", "onAdLoadFailed null", "onAdLoadFailed null",
                "onAdClicked"), host.lines);
    }
}
