/*
 * Connects the Flurry SDK to Appodeal mediation. initialize starts one Flurry session per process,
 * applying consent, logging, mediator origin and user data. It then hands out a PlacementParams
 * holding the placement key and test-ad targeting, which the banner, interstitial, rewarded, video
 * and native adapters all receive. When a session is already running, only consent is updated and
 * initialization finishes at once; otherwise completion waits for SessionListener. Static helpers
 * turn Flurry error types into load or show failures and decide whether a held activity is still
 * usable.
 */
package com.appodeal.ads.adapters.flurry;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdType;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkInitializationListener;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.adapters.flurry.banner.BannerAdapter;
import com.appodeal.ads.adapters.flurry.interstitial.InterstitialAdapter;
import com.appodeal.ads.adapters.flurry.nativead.FlurryNative;
import com.appodeal.ads.adapters.flurry.rewarded.FlurryRewardedAdapter;
import com.appodeal.ads.adapters.flurry.video.FlurryVideoAdapter;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedVideo;
import com.appodeal.ads.utils.ActivityRule;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.app.AppState;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConsent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdTargeting;
import com.flurry.sdk.ads.bm;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryNetwork extends AdNetwork<FlurryNetwork.PlacementParams> {

    /**
     * Zero means Flurry logging stays off; any other value is an android.util.Log level passed to
     * the agent builder.
     */
    private int logLevel;

    public FlurryNetwork(AdNetworkBuilder builder) {
        super(builder);
        logLevel = 0;
    }

    @Override
    protected void initialize(Activity activity, AdUnit adUnit, AdNetworkMediationParams mediationParams, NetworkInitializationListener<PlacementParams> listener) throws Exception {

        // Initialization needs API 16 or newer and an activity that UnifiedAdUtils.isAdActivity
        // does not report as an ad activity; otherwise it fails with InternalError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !UnifiedAdUtils.isAdActivity(activity)) {
            // A missing app_key or placement_key makes getString throw, and the exception leaves
            // initialize. consent_strings is optional, and when it is absent no consent is
            // applied.
            String appKey = adUnit.getJsonData().getString("app_key");
            String placementKey = adUnit.getJsonData().getString("placement_key");
            JSONObject consentStrings = adUnit.getJsonData().optJSONObject("consent_strings");
            final FlurryAdTargeting targeting = new FlurryAdTargeting();
            targeting.setEnableTestAds(mediationParams.isTestMode());

            // Only the first call in a process builds the agent and starts the session, and its
            // completion comes later through SessionListener.onSessionStarted.
            if (!FlurryAgent.isSessionActive()) {
                FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder();
                flurryBuilder.withListener(new SessionListener(this, listener, placementKey, targeting));
                // Consent, log settings, origin and user data are all applied before build, so the
                // new session starts with them.
                applyConsent(flurryBuilder, consentStrings, mediationParams.getRestrictedData());
                // logLevel comes from setLogging (VERBOSE on, 0 off) and is read only here, so it
                // must be set before initialize runs.
                if (logLevel > 0) {
                    flurryBuilder.withLogEnabled(true);
                    flurryBuilder.withLogLevel(logLevel);
                }
                addOrigin(adUnit.getMediatorName());
                applyUserData(mediationParams.getRestrictedData());
                flurryBuilder.build(activity.getApplicationContext(), appKey);
                FlurryAgent.onStartSession(activity.getApplicationContext());
                // Notify the SDK's internal lifecycle callbacks that the current activity is resumed
                try {
                    // Reads the private field d of the object returned by bm.a() and casts it to
                    // ActivityLifecycleCallbacks. Any failure, such as a missing field or a failed
                    // cast, is only logged, and initialization goes on.
                    Field field = bm.a().getClass().getDeclaredField("d");
                    field.setAccessible(true);
                    ((Application.ActivityLifecycleCallbacks) field.get(bm.a()))
                            .onActivityResumed(activity);
                } catch (Exception e) {
                    Log.log(e);
                }
            } else {
                // A null builder makes applyConsent push consent to the running session through
                // updateFlurryConsent.
                applyConsent(null, consentStrings, mediationParams.getRestrictedData());
                listener.onInitializationFinished(new FlurryNetwork.PlacementParams(placementKey, targeting));
            }
        } else {
            listener.onInitializationFailed(LoadingError.InternalError);
        }
    }

    /**
     * Consent is sent only when the user is in GDPR scope and at least one consent string was
     * parsed, so the FlurryConsent flag is always true here. For example, {"iab":"x"} in scope
     * gives FlurryConsent(true, {iab=x}); out of scope, or with no strings, nothing is sent.
     */
    public void applyConsent(FlurryAgent.Builder builder, JSONObject consentData, RestrictedData restrictedData) {
        Map<String, String> consentStrings = jsonToMap(consentData);
        if (restrictedData.isUserInGdprScope() && !consentStrings.isEmpty()) {
            if (builder == null) {
                FlurryAgent.updateFlurryConsent(new FlurryConsent(restrictedData.isUserInGdprScope(), consentStrings));
            } else {
                builder.withConsent(new FlurryConsent(restrictedData.isUserInGdprScope(), consentStrings));
            }
        }
    }

    @Override
    public LoadingError verifyLoadAvailability(AdType adType) {
        // Full-screen types block each other: while any interstitial, video or rewarded ad is
        // showing, a load of any of those three returns Canceled. Banner and native go straight to
        // the base check.
        if (adType == AdType.Interstitial || adType == AdType.Video || adType == AdType.Rewarded) {
            if (isInterstitialShowing() || isVideoShowing() || isRewardedShowing()) {
                return LoadingError.Canceled;
            }
        }
        return super.verifyLoadAvailability(adType);
    }

    @Override
    public void setLogging(boolean logging) {
        if (logging) {
            logLevel = android.util.Log.VERBOSE;
        } else {
            logLevel = 0;
        }
    }

    @Override
    public String getVersion() {
        return FlurryAgent.getReleaseVersion();
    }

    /**
     * Loading is refused for all three full-screen types while one is displayed, matching
     * verifyLoadAvailability.
     */
    @Override
    public boolean canLoadInterstitialWhenDisplaying() {
        return false;
    }

    @Override
    public boolean canLoadVideoWhenDisplaying() {
        return false;
    }

    @Override
    public boolean canLoadRewardedWhenDisplaying() {
        return false;
    }

    @Override
    public UnifiedBanner<FlurryNetwork.PlacementParams> createBanner() {
        return new BannerAdapter();
    }

    @Override
    public UnifiedInterstitial<FlurryNetwork.PlacementParams> createInterstitial() {
        return new InterstitialAdapter();
    }

    @Override
    public UnifiedRewarded<FlurryNetwork.PlacementParams> createRewarded() {
        return new FlurryRewardedAdapter();
    }

    @Override
    public UnifiedVideo<FlurryNetwork.PlacementParams> createVideo() {
        return new FlurryVideoAdapter();
    }

    @Override
    public UnifiedNative<FlurryNetwork.PlacementParams> createNativeAd() {
        return new FlurryNative();
    }

    /**
     * Tags Flurry traffic with the mediator name and the Appodeal SDK version, and only when a
     * non-empty mediator name is given.
     */
    private void addOrigin(String mediatorName) {
        if (!TextUtils.isEmpty(mediatorName)) {
            FlurryAgent.addOrigin(mediatorName, Appodeal.getVersion());
        }
    }

    /**
     * Location reporting follows canSendLocation. MALE maps to 1, FEMALE to 0 and any other gender
     * to -1. A null gender or age leaves Flurry's value unchanged.
     */
    private void applyUserData(final RestrictedData restrictedData) {
        FlurryAgent.setReportLocation(restrictedData.canSendLocation());

        UserSettings.Gender gender = restrictedData.getGender();
        if (gender != null) {
            switch (gender) {
                case MALE:
                    FlurryAgent.setGender((byte) 1);
                    break;
                case FEMALE:
                    FlurryAgent.setGender((byte) 0);
                    break;
                default:
                    FlurryAgent.setGender((byte) -1);
                    break;
            }
        }

        Integer age = restrictedData.getAge();
        if (age != null) {
            FlurryAgent.setAge(age);
        }
    }

    /**
     * Declares the Flurry takeover activity as an ad activity and requires four Flurry classes and
     * the INTERNET permission. isOptional returns true.
     */
    public static class builder extends AdNetworkBuilder {

        @Override
        public ActivityRule[] getAdActivityRules() {
            return new ActivityRule[]{
                    new ActivityRule.Builder("com.flurry.android.FlurryFullscreenTakeoverActivity").build()
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.flurry.android.ads.FlurryAdBanner",
                    "com.flurry.android.ads.FlurryAdNative",
                    "com.flurry.android.ads.FlurryAdInterstitial",
                    "com.flurry.android.FlurryAgent"};
        }

        @Override
        public String[] getRequiredPermissions() {
            return new String[]{"android.permission.INTERNET"};
        }

        @Override
        public FlurryNetwork build() {
            return new FlurryNetwork(this);
        }

        @Override
        public String getAdapterVersion() {
            return "1";
        }

        @Override
        public String getName() {
            return "flurry";
        }

        @Override
        public boolean isOptional() {
            return true;
        }
    }

    /**
     * Immutable pair handed to every ad adapter. The targeting instance is the one created in
     * initialize, so its test-ads flag reflects the test mode at initialization.
     */
    public static final class PlacementParams {
        public final String placementKey;
        public final FlurryAdTargeting targeting;

        public PlacementParams(String placementKey, FlurryAdTargeting targeting) {
            this.placementKey = placementKey;
            this.targeting = targeting;
        }
    }

    /**
     * printError is always called first. FETCH and a null type both end in onAdLoadFailed with
     * NoFill, and RENDER ends in onAdShowFailed. Any other type is only printed and triggers no
     * callback.
     */
    public static void handleError(UnifiedAdCallback callback, FlurryAdErrorType type, int errorCode) {
        if (type != null) {
            callback.printError(type.name(), errorCode);
            switch (type) {
                case FETCH:
                    callback.onAdLoadFailed(LoadingError.NoFill);
                    break;
                case RENDER:
                    callback.onAdShowFailed();
                    break;
                default:
                    break;
            }
        } else {
            callback.printError(null, errorCode);
            callback.onAdLoadFailed(LoadingError.NoFill);
        }
    }

    /**
     * When the activity changed, this always returns false. On ConfChanged, it is invalid only
     * when the current activity handles orientation changes itself. On Resumed, it is invalid
     * unless the held activity is still alive, is the resumed one and, on API 18+, is not
     * destroyed. All other states are valid.
     */
    public static boolean isActivityInvalid(WeakReference<Activity> activity, Activity currentActivity, AppState state, boolean wasActivityChanged) {
        if (!wasActivityChanged)
            switch (state) {
                case ConfChanged:
                    // A null current activity counts as valid on a configuration change.
                    return currentActivity != null && handlesConfigChanges(currentActivity);
                case Resumed:
                    if (activity != null && activity.get() != null && activity.get() == currentActivity) {
                        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && activity.get().isDestroyed();
                    }
                    return true;
                default:
                    break;
            }
        return false;
    }

    /**
     * Returns an empty map for null input. Any key whose getString throws is skipped silently, so
     * one bad entry does not drop the others.
     */
    Map<String, String> jsonToMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    map.put(key, object.getString(key));
                } catch (JSONException ignored) {
                }
            }
        }
        return map;
    }

    // Whether the activity declares that it handles orientation changes itself
    private static boolean handlesConfigChanges(Activity activity) {
        // Reads the manifest entry of the activity. For example,
        // android:configChanges="orientation|screenSize" sets the orientation bit and gives true.
        // An activity that cannot be found counts as not handling changes.
        try {
            PackageManager packageManager = activity.getPackageManager();
            ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), PackageManager.MATCH_DEFAULT_ONLY);
            return (activityInfo.configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
