/*
 * Checks the Fyber adapter. initialize reads app_id and spot_id from the ad unit JSON, applies the
 * restricted user data and GDPR consent, and hands the host a SpotRequest. Banner, interstitial,
 * rewarded and video ads then load from that request and pass SDK listener events on to the
 * recording HostCallback. Consent is read back from the SDK's SharedPreferences file. Builder
 * metadata, the log level and the error-code mapping are checked without loading anything.
 */
package com.appodeal.ads.adapters.fyber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdType;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.HostCallback;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.utils.ActivityRule;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FyberNetworkTest {
    /**
     * Smallest valid unit, with both ids set. Tests that need a mediator or an empty id pass their
     * own JSON.
     */
    private static final String UNIT = "{\"app_id\":\"a1\",\"spot_id\":\"s1\"}";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FyberNetwork network = (FyberNetwork) new FyberNetwork.builder().build();

    /**
     * Every host here is built as AdType.Interstitial, whatever ad is loaded later. When
     * initialization fails, host.request stays null, as the empty-spot test shows.
     */
    private HostCallback<FyberNetwork.SpotRequest> initialize(String unit, RestrictedData data) throws Exception {
        HostCallback<FyberNetwork.SpotRequest> host = new HostCallback<>(network, AdType.Interstitial);
        network.initialize(activity, new AdUnit(new JSONObject(unit)), new AdNetworkMediationParams(data, false), host);
        return host;
    }

    /**
     * The consent flag is read back from this file under the key IAGDPRBool.
     */
    private SharedPreferences preferences() {
        return activity.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void builderDescribesTheNetwork() {
        FyberNetwork.builder builder = new FyberNetwork.builder();
        assertEquals("fyber", builder.getName());
        assertEquals("1", builder.getAdapterVersion());
        assertArrayEquals(new String[]{"com.fyber.inneractive.sdk.external.InneractiveAdManager"}, builder.getRequiredClasses());
        assertEquals(2, builder.getRequiredReceiverClassName().length);
        ActivityRule[] rules = builder.getAdActivityRules();
        assertEquals(3, rules.length);
        // The rule order is fixed: the fullscreen activity is expected at index 1 of the three
        // rules.
        assertEquals("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity", rules[1].getActivityClassName());
        assertTrue(builder.build() instanceof FyberNetwork);
    }

    @Test
    public void initializeGivesSpotRequestWithMediationAndUserParams() throws Exception {
        RestrictedData data = new RestrictedData();
        data.gdprScope = true;
        data.consent = true;
        data.age = 30;
        data.zip = "10001";
        data.gender = UserSettings.Gender.FEMALE;
        // The mediator key fills the spot's mediation name, and its mediation version becomes
        // Appodeal.getVersion().
        HostCallback<FyberNetwork.SpotRequest> host = initialize("{\"app_id\":\"a1\",\"spot_id\":\"s1\",\"mediator\":\"m\"}", data);

        assertEquals(List.of("onInitializationFinished"), host.lines);
        assertEquals("a1", InneractiveAdManager.appId);
        assertEquals("m", host.request.getSpot().mediationName);
        assertEquals(Appodeal.getVersion(), host.request.getSpot().mediationVersion);
        assertEquals("s1", host.request.getRequest().spotId);
        InneractiveUserConfig config = host.request.getRequest().userParams;
        assertEquals(Integer.valueOf(30), config.age);
        assertEquals("10001", config.zipCode);
        assertEquals(InneractiveUserConfig.Gender.FEMALE, config.gender);
        // gdprScope and consent both true store the flag as true.
        assertTrue(preferences().getBoolean("IAGDPRBool", false));
    }

    @Test
    public void consentOutsideGdprScopeRemovesTheStoredFlag() throws Exception {
        // commit writes at once, so the flag exists before initialize. A default RestrictedData
        // then removes the key entirely instead of writing false.
        preferences().edit().putBoolean("IAGDPRBool", true).commit();
        initialize(UNIT, new RestrictedData());
        assertFalse(preferences().contains("IAGDPRBool"));
    }

    @Test
    public void absentUserDataLeavesTheConfigEmptyAndMediationUnset() throws Exception {
        RestrictedData data = new RestrictedData();
        // Gender OTHER gives a null gender in the config, the same as the unset age and zip.
        data.gender = UserSettings.Gender.OTHER;
        HostCallback<FyberNetwork.SpotRequest> host = initialize(UNIT, data);
        InneractiveUserConfig config = host.request.getRequest().userParams;
        assertNull(config.age);
        assertNull(config.zipCode);
        assertNull(config.gender);
        // Without a mediator key, both mediation fields stay null.
        assertNull(host.request.getSpot().mediationName);
        assertNull(host.request.getSpot().mediationVersion);
    }

    @Test
    public void emptySpotIdFailsAsIncorrectAdunit() throws Exception {
        HostCallback<FyberNetwork.SpotRequest> host = initialize("{\"app_id\":\"a1\",\"spot_id\":\"\"}", new RestrictedData());
        // An empty spot id fails before any request is handed over, so only the failure line is
        // recorded.
        assertEquals(List.of("onInitializationFailed IncorrectAdunit"), host.lines);
        assertNull(host.request);
    }

    @Test(expected = org.json.JSONException.class)
    public void missingAppIdThrows() throws Exception {
        // A missing app_id escapes initialize as a JSONException instead of being reported to the
        // host.
        initialize("{\"spot_id\":\"s1\"}", new RestrictedData());
    }

    @Test
    public void bannerLoadsAPhoneBannerAndForwardsEvents() throws Exception {
        HostCallback<FyberNetwork.SpotRequest> host = initialize(UNIT, new RestrictedData());
        network.createBanner().load(activity, new UnifiedBannerParams(), host.request, host);
        // On the default test screen the view's own layout params are 320 by 50, while the loaded
        // line reports a FrameLayout with -1 and 50.
        assertEquals(320, host.view.getLayoutParams().width);
        assertEquals(50, host.view.getLayoutParams().height);

        // The spot's request listener is also its view events listener, so one cast reaches click
        // and display events as well as request failures.
        InneractiveAdViewEventsListener events = (InneractiveAdViewEventsListener) host.request.getSpot().requestListener;
        events.onAdClicked(host.request.getSpot());
        // A display error is printed with its text and becomes onAdShowFailed. LOAD_TIMEOUT is
        // printed with a null detail and becomes a load failure mapped to TimeoutError.
        events.onAdEnteredErrorState(host.request.getSpot(), new InneractiveUnitController.AdDisplayError("broken"));
        host.request.getSpot().requestListener.onInneractiveFailedAdRequest(host.request.getSpot(), InneractiveErrorCode.LOAD_TIMEOUT);
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded FrameLayout -1 50", "onAdClicked",
                "printError Display error " + new InneractiveUnitController.AdDisplayError("broken"), "onAdShowFailed",
                "printError LOAD_TIMEOUT null", "onAdLoadFailed TimeoutError"), host.lines);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void bannerOnAWideScreenIsALeaderboard() throws Exception {
        HostCallback<FyberNetwork.SpotRequest> host = initialize(UNIT, new RestrictedData());
        network.createBanner().load(activity, new UnifiedBannerParams(), host.request, host);
        assertEquals("onAdLoaded FrameLayout -1 90", host.lines.get(1));
        assertEquals(1456, host.view.getLayoutParams().width);
        assertEquals(180, host.view.getLayoutParams().height);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> loadAndShow(UnifiedFullscreenAd ad, Object params) throws Exception {
        HostCallback<FyberNetwork.SpotRequest> host = initialize(UNIT, new RestrictedData());
        ad.load(activity, params, host.request, host);
        ad.show(activity, host);
        ad.onDestroy();
        ad.show(activity, host);
        return host.lines;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        // The interstitial reports no onAdFinished, while rewarded and video both report it
        // between onAdShown and onAdClosed.
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdClosed", "onAdShowFailed"),
                loadAndShow(network.createInterstitial(), new UnifiedInterstitialParams()));
    }

    @Test
    public void rewardedFinishesWhenTheVideoCompletes() throws Exception {
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed",
                "onAdShowFailed"), loadAndShow(network.createRewarded(), new UnifiedRewardedParams()));
    }

    @Test
    public void videoFinishesWhenTheVideoCompletes() throws Exception {
        assertEquals(Arrays.asList("onInitializationFinished", "onAdLoaded", "onAdShown", "onAdFinished", "onAdClosed",
                "onAdShowFailed"), loadAndShow(network.createVideo(), new UnifiedVideoParams()));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showBeforeLoadFails() {
        // Nothing is initialized or loaded, so each of the three fullscreen types fails its show
        // at once.
        HostCallback<FyberNetwork.SpotRequest> host = new HostCallback<>(network, AdType.Video);
        for (UnifiedFullscreenAd ad : new UnifiedFullscreenAd[]{network.createInterstitial(), network.createRewarded(), network.createVideo()}) {
            ad.show(activity, host);
        }
        assertEquals(Arrays.asList("onAdShowFailed", "onAdShowFailed", "onAdShowFailed"), host.lines);
    }

    @Test
    public void loggingSetsTheSdkLogLevelAndVersionIsTheSdks() {
        // true maps to Log.VERBOSE and false to 0 in the SDK's log level.
        network.setLogging(true);
        assertEquals(Log.VERBOSE, InneractiveAdManager.logLevel);
        network.setLogging(false);
        assertEquals(0, InneractiveAdManager.logLevel);
        assertEquals(InneractiveAdManager.getVersion(), network.getVersion());
    }

    @Test
    public void errorCodesMapToLoadingErrors() {
        // Both timeout codes map to TimeoutError, and a disabled spot or an unknown app id both
        // count as IncorrectAdunit.
        assertEquals(LoadingError.TimeoutError, FyberNetwork.toLoadingError(InneractiveErrorCode.LOAD_TIMEOUT));
        assertEquals(LoadingError.TimeoutError, FyberNetwork.toLoadingError(InneractiveErrorCode.CONNECTION_TIMEOUT));
        assertEquals(LoadingError.ConnectionError, FyberNetwork.toLoadingError(InneractiveErrorCode.CONNECTION_ERROR));
        assertEquals(LoadingError.IncorrectAdunit, FyberNetwork.toLoadingError(InneractiveErrorCode.SPOT_DISABLED));
        assertEquals(LoadingError.IncorrectAdunit, FyberNetwork.toLoadingError(InneractiveErrorCode.UNKNOWN_APP_ID));
        assertEquals(LoadingError.NoFill, FyberNetwork.toLoadingError(InneractiveErrorCode.NO_FILL));
    }
}
