/*
 * Checks FlurryNetwork and its ads under Robolectric by reading back the static FlurryAgent fields
 * the adapter sets and the lines a HostCallback records for every callback. Each test gets a fresh
 * activity and network. resetFlurry clears the shared FlurryAgent state before each test, and
 * between two initializations within one test. The tests cover the builder, initialize with its
 * consent, logging, origin and user data handling, banner and full-screen load and show flows,
 * expiry on activity changes, load cancelling while a full-screen ad shows, error mapping, and
 * activity validity.
 */
package com.appodeal.ads.adapters.flurry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdType;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.HostCallback;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.app.AppState;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryFullscreenTakeoverActivity;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.sdk.ads.bm;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlurryNetworkTest {
    /**
     * A minimal unit with app_key and placement_key. CONSENT_UNIT adds an iab consent string map.
     */
    private static final String UNIT = "{\"app_key\":\"k1\",\"placement_key\":\"p1\"}";
    private static final String CONSENT_UNIT = "{\"app_key\":\"k1\",\"placement_key\":\"p1\",\"consent_strings\":{\"iab\":\"c1\"}}";
    /**
     * JUnit builds a new test instance per test, so these are fresh each time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FlurryNetwork network = new FlurryNetwork.builder().build();

    /**
     * FlurryAgent fields are static and outlive a test, so each one the checks read is cleared
     * here. Tests also call this between two initializations.
     */
    @Before
    public void resetFlurry() {
        FlurryAgent.sessionActive = FlurryAgent.logEnabled = FlurryAgent.reportLocation = false;
        FlurryAgent.listener = null;
        FlurryAgent.consent = null;
        FlurryAgent.logLevel = 0;
        FlurryAgent.gender = null;
        FlurryAgent.age = null;
        FlurryAgent.origins.clear();
    }

    /**
     * Every initialization passes true as the mediation test flag and records into an interstitial
     * host. The returned host holds the request and the callback lines.
     */
    private HostCallback<FlurryNetwork.PlacementParams> initialize(Activity activity, String unit, RestrictedData data) throws Exception {
        HostCallback<FlurryNetwork.PlacementParams> host = new HostCallback<>(network, AdType.Interstitial);
        network.initialize(activity, new AdUnit(new JSONObject(unit)), new AdNetworkMediationParams(data, true), host);
        return host;
    }

    private static RestrictedData gdpr(boolean inScope) {
        RestrictedData data = new RestrictedData();
        data.gdprScope = inScope;
        return data;
    }

    @Test
    public void builderDescribesTheNetwork() {
        FlurryNetwork.builder builder = new FlurryNetwork.builder();
        assertEquals("flurry", builder.getName());
        assertEquals("1", builder.getAdapterVersion());
        assertTrue(builder.isOptional());
        assertArrayEquals(new String[]{"android.permission.INTERNET"}, builder.getRequiredPermissions());
        assertEquals(4, builder.getRequiredClasses().length);
        assertEquals(FlurryFullscreenTakeoverActivity.class.getName(), builder.getAdActivityRules()[0].getActivityClassName());
        assertTrue(builder.build() instanceof FlurryNetwork);
    }

    /**
     * Sets every input at once: consent strings in GDPR scope with consent given, logging on
     * before initialize, and a mediator name recorded as an origin with Appodeal.getVersion().
     * Gender MALE is stored as byte 1 and age as 25, location reporting is on, and the test flag
     * appears as enableTestAds on the request's targeting.
     */
    @Test
    public void initializeStartsASessionWithEverythingSetBeforeBuild() throws Exception {
        RestrictedData data = gdpr(true);
        data.consent = true;
        data.gender = UserSettings.Gender.MALE;
        data.age = 25;
        network.setLogging(true);
        HostCallback<FlurryNetwork.PlacementParams> host = initialize(activity,
                "{\"app_key\":\"k1\",\"placement_key\":\"p1\",\"mediator\":\"m\",\"consent_strings\":{\"iab\":\"c1\"}}", data);

        assertEquals(List.of("onInitializationFinished"), host.lines);
        assertEquals("p1", host.request.placementKey);
        assertTrue(host.request.targeting.enableTestAds);
        assertTrue(FlurryAgent.sessionActive);
        assertEquals("k1", FlurryAgent.apiKey);
        assertEquals(Map.of("iab", "c1"), FlurryAgent.consent.consentStrings);
        assertTrue(FlurryAgent.logEnabled);
        assertEquals(2, FlurryAgent.logLevel);
        assertEquals(Map.of("m", Appodeal.getVersion()), FlurryAgent.origins);
        assertTrue(FlurryAgent.reportLocation);
        assertEquals(Byte.valueOf((byte) 1), FlurryAgent.gender);
        assertEquals(Integer.valueOf(25), FlurryAgent.age);
        assertSame(activity, bm.a().resumedActivity);
        assertEquals(FlurryAgent.getReleaseVersion(), network.getVersion());
    }

    @Test
    public void initializeWithARunningSessionFinishesAtOnceAndPushesConsent() throws Exception {
        // With a session already running, initialize finishes at once, still pushes consent, and
        // leaves FlurryAgent.listener null.
        FlurryAgent.sessionActive = true;
        HostCallback<FlurryNetwork.PlacementParams> host = initialize(activity, CONSENT_UNIT, gdpr(true));
        assertEquals(List.of("onInitializationFinished"), host.lines);
        assertEquals(Map.of("iab", "c1"), FlurryAgent.consent.consentStrings);
        assertNull(FlurryAgent.listener);
    }

    /**
     * Consent is pushed only when GDPR is in scope and the unit carries consent_strings, and if
     * either is missing it stays null. jsonToMap(null) returns an empty map.
     */
    @Test
    public void consentIsGivenOnlyInScopeWithConsentStrings() throws Exception {
        initialize(activity, CONSENT_UNIT, gdpr(false));
        assertNull(FlurryAgent.consent);
        resetFlurry();
        initialize(activity, UNIT, gdpr(true));
        assertNull(FlurryAgent.consent);
        assertTrue(network.jsonToMap(null).isEmpty());
    }

    /**
     * Unset user data writes nothing. With GDPR in scope and no consent, location reporting stays
     * off, gender, age and origins stay unset, and logging stays off by default. Gender then maps
     * FEMALE to 0 and OTHER to -1.
     */
    @Test
    public void userDataMapsGenderAndLeavesUnknownValuesUnset() throws Exception {
        RestrictedData data = gdpr(true);
        initialize(activity, UNIT, data);
        assertFalse(FlurryAgent.reportLocation);
        assertNull(FlurryAgent.gender);
        assertNull(FlurryAgent.age);
        assertTrue(FlurryAgent.origins.isEmpty());
        assertFalse(FlurryAgent.logEnabled);
        data.gender = UserSettings.Gender.FEMALE;
        resetFlurry();
        initialize(activity, UNIT, data);
        assertEquals(Byte.valueOf((byte) 0), FlurryAgent.gender);
        data.gender = UserSettings.Gender.OTHER;
        resetFlurry();
        initialize(activity, UNIT, data);
        assertEquals(Byte.valueOf((byte) -1), FlurryAgent.gender);
    }

    @Test
    public void initializeFromAnAdActivityFails() throws Exception {
        // Initializing from the SDK's own full-screen activity reports InternalError.
        Activity adActivity = Robolectric.buildActivity(FlurryFullscreenTakeoverActivity.class).setup().get();
        assertEquals(List.of("onInitializationFailed InternalError"), initialize(adActivity, UNIT, gdpr(false)).lines);
    }

    @Test(expected = JSONException.class)
    public void missingAppKeyThrows() throws Exception {
        // app_key is required, and its absence surfaces as a JSONException from initialize rather
        // than as a callback.
        initialize(activity, "{\"placement_key\":\"p1\"}", gdpr(false));
    }

    /**
     * The banner view is empty after load and gains its child only in onPrepareToShow. A click on
     * that child is forwarded, and destroying twice throws nothing. A load with an empty placement
     * key ends in printError FETCH 1 and NoFill. The loaded line records a RelativeLayout with -1
     * and 50.
     */
    @Test
    public void bannerLoadsRendersOnPrepareAndForwardsClicks() throws Exception {
        HostCallback<FlurryNetwork.PlacementParams> host = initialize(activity, UNIT, gdpr(false));
        UnifiedBanner<FlurryNetwork.PlacementParams> banner = network.createBanner();
        banner.load(activity, new UnifiedBannerParams(), host.request, host);
        assertEquals(0, ((ViewGroup) host.view).getChildCount());
        banner.onPrepareToShow(activity, new UnifiedBannerParams(), host.request);
        assertEquals(1, ((ViewGroup) host.view).getChildCount());
        ((ViewGroup) host.view).getChildAt(0).performClick();
        banner.onDestroy();
        banner.onDestroy();
        banner.load(activity, new UnifiedBannerParams(), new FlurryNetwork.PlacementParams("", host.request.targeting), host);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded RelativeLayout -1 50", "onAdClicked",
                "printError FETCH 1", "onAdLoadFailed NoFill"), host.lines);
    }

    /**
     * Shows once before and once after load, then sends a Resumed change for a different activity,
     * and returns every line recorded along the way.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> loadAndShow(UnifiedFullscreenAd ad, Object params) throws Exception {
        HostCallback<FlurryNetwork.PlacementParams> host = initialize(activity, UNIT, gdpr(false));
        ad.show(activity, host);
        ad.load(activity, params, host.request, host);
        ad.show(activity, host);
        ad.onAppStateChanged(Robolectric.buildActivity(Activity.class).get(), AppState.Resumed, host, false);
        return host.lines;
    }

    /**
     * Once shown, the interstitial reports a close and no expiry, even though a different activity
     * is resumed afterwards.
     */
    @Test
    public void interstitialShowsAndNoLongerExpiresOnceShown() throws Exception {
        assertEquals(Arrays.asList("onInitializationFinished", "onAdShowFailed", "onAdLoaded", "onAdShown", "onAdClosed"),
                loadAndShow(network.createInterstitial(), new UnifiedInterstitialParams()));
    }

    /**
     * Rewarded reports onAdFinished before onAdClosed, and the video test expects the same order.
     */
    @Test
    public void rewardedFinishesWhenTheVideoCompletes() throws Exception {
        assertEquals(Arrays.asList("onInitializationFinished", "onAdShowFailed", "onAdLoaded", "onAdShown", "onAdFinished",
                "onAdClosed"), loadAndShow(network.createRewarded(), new UnifiedRewardedParams()));
    }

    @Test
    public void videoFinishesWhenTheVideoCompletes() throws Exception {
        assertEquals(Arrays.asList("onInitializationFinished", "onAdShowFailed", "onAdLoaded", "onAdShown", "onAdFinished",
                "onAdClosed"), loadAndShow(network.createVideo(), new UnifiedVideoParams()));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fullscreenAdExpiresWhenTheLoadingActivityIsNoLongerResumed() throws Exception {
        // Each full-screen kind loads, survives a Resumed change for its own activity, and then
        // expires when a different, not yet set up activity is resumed. Null params are enough to
        // load.
        HostCallback<FlurryNetwork.PlacementParams> host = initialize(activity, UNIT, gdpr(false));
        for (UnifiedFullscreenAd ad : new UnifiedFullscreenAd[]{network.createInterstitial(), network.createRewarded(), network.createVideo()}) {
            ad.load(activity, null, host.request, host);
            ad.onAppStateChanged(activity, AppState.Resumed, host, false);
            ad.onAppStateChanged(Robolectric.buildActivity(Activity.class).get(), AppState.Resumed, host, false);
        }
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdExpired", "onAdLoaded", "onAdExpired",
                "onAdLoaded", "onAdExpired"), host.lines);
    }

    @Test
    public void fullscreenLoadsAreCanceledWhileAFlurryFullscreenAdShows() {
        // Only the host's onAdShown and onAdClosed for a rewarded ad drive this. While it is open,
        // interstitial and video loads are Canceled but banners are not, and after the close a
        // rewarded load is allowed again.
        HostCallback<FlurryNetwork.PlacementParams> host = new HostCallback<>(network, AdType.Rewarded);
        host.onAdShown();
        assertEquals(LoadingError.Canceled, network.verifyLoadAvailability(AdType.Interstitial));
        assertEquals(LoadingError.Canceled, network.verifyLoadAvailability(AdType.Video));
        assertNull(network.verifyLoadAvailability(AdType.Banner));
        host.onAdClosed();
        assertNull(network.verifyLoadAvailability(AdType.Rewarded));
    }

    @Test
    public void loggingOffLeavesTheSdkLogOff() throws Exception {
        // The last setLogging before initialize wins, leaving logging off and the level at 0.
        network.setLogging(true);
        network.setLogging(false);
        initialize(activity, UNIT, gdpr(false));
        assertFalse(FlurryAgent.logEnabled);
        assertEquals(0, FlurryAgent.logLevel);
    }

    @Test
    public void errorsMapByType() {
        // A FETCH error or a null type prints and fails the load with NoFill, a RENDER error
        // prints and fails the show, and a CLICK error only prints.
        HostCallback<FlurryNetwork.PlacementParams> host = new HostCallback<>(network, AdType.Banner);
        FlurryNetwork.handleError(host, FlurryAdErrorType.FETCH, 1);
        FlurryNetwork.handleError(host, FlurryAdErrorType.RENDER, 2);
        FlurryNetwork.handleError(host, FlurryAdErrorType.CLICK, 3);
        FlurryNetwork.handleError(host, null, 4);
        assertEquals(Arrays.asList("printError FETCH 1", "onAdLoadFailed NoFill", "printError RENDER 2", "onAdShowFailed",
                "printError CLICK 3", "printError null 4", "onAdLoadFailed NoFill"), host.lines);
    }

    @Test
    public void activityValidityFollowsTheAppState() {
        // isActivityInvalid compares the activity the ad loaded in with the one in an app state
        // change. True as the fourth argument, the same activity, Paused, and a plain ConfChanged
        // all keep it valid. A different resumed activity or a null reference make it invalid.
        WeakReference<Activity> loaded = new WeakReference<>(activity);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(FlurryNetwork.isActivityInvalid(loaded, other, AppState.Resumed, true));
        assertFalse(FlurryNetwork.isActivityInvalid(loaded, activity, AppState.Resumed, false));
        assertTrue(FlurryNetwork.isActivityInvalid(loaded, other, AppState.Resumed, false));
        assertTrue(FlurryNetwork.isActivityInvalid(null, activity, AppState.Resumed, false));
        assertFalse(FlurryNetwork.isActivityInvalid(loaded, other, AppState.Paused, false));
        assertFalse(FlurryNetwork.isActivityInvalid(loaded, other, AppState.ConfChanged, false));

        // Registering the other activity as handling orientation changes itself makes a
        // ConfChanged for it invalid.
        ActivityInfo info = new ActivityInfo();
        info.packageName = other.getPackageName();
        info.name = other.getComponentName().getClassName();
        info.configChanges = ActivityInfo.CONFIG_ORIENTATION;
        shadowOf(other.getPackageManager()).addOrUpdateActivity(info);
        assertTrue(FlurryNetwork.isActivityInvalid(loaded, other, AppState.ConfChanged, false));

        // A destroyed activity is invalid even when it is the one the ad loaded in.
        ActivityController<Activity> destroyed = Robolectric.buildActivity(Activity.class).setup();
        destroyed.pause().stop().destroy();
        assertTrue(FlurryNetwork.isActivityInvalid(new WeakReference<>(destroyed.get()), destroyed.get(), AppState.Resumed, false));
    }
}
