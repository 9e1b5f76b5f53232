/*
 * Integrates the ad SDK into mediation and creates the adapter for each ad format. initialize
 * checks the OS level and the ad unit's app and spot ids. It then initializes the SDK, applies
 * GDPR consent, and builds an ad spot plus a request carrying user targeting. Both are handed to
 * the listener inside a SpotRequest, the parameter type of every adapter created here. The nested
 * builder supplies the network name, required classes, receivers and SDK activities.
 * toLoadingError maps SDK error codes onto mediation loading errors.
 */
package com.appodeal.ads.adapters.fyber;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkInitializationListener;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.adapters.fyber.banner.BannerAdapter;
import com.appodeal.ads.adapters.fyber.interstitial.InterstitialAdapter;
import com.appodeal.ads.adapters.fyber.rewarded.RewardedAdapter;
import com.appodeal.ads.adapters.fyber.video.FyberVideo;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedVideo;
import com.appodeal.ads.utils.ActivityRule;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;

public class FyberNetwork extends AdNetwork<FyberNetwork.SpotRequest> {

    public FyberNetwork(AdNetworkBuilder networkBuilder) {
        super(networkBuilder);
    }

    private void applyGdprConsent(Context context, RestrictedData restrictedData) {
        // Inside GDPR scope the user's consent flag is passed to the SDK as true or false.
        if (restrictedData.isUserInGdprScope()) {
            InneractiveAdManager.setGdprConsent(restrictedData.isUserHasConsent());
        } else {
            // Outside GDPR scope: drop any consent flag stored by the SDK.
            // The file and key names must match those the SDK writes. apply() persists
            // asynchronously.
            context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE)
                    .edit().remove("IAGDPRBool").apply();
        }
    }

    @Override
    public UnifiedBanner<SpotRequest> createBanner() {
        return new BannerAdapter();
    }

    @Override
    public UnifiedInterstitial<SpotRequest> createInterstitial() {
        return new InterstitialAdapter();
    }

    @Override
    public UnifiedRewarded<SpotRequest> createRewarded() {
        return new RewardedAdapter();
    }

    @Override
    public UnifiedVideo<SpotRequest> createVideo() {
        return new FyberVideo();
    }

    @Override
    public String getVersion() {
        return InneractiveAdManager.getVersion();
    }

    @Override
    protected void initialize(final Activity activity,
                              AdUnit adUnit,
                              AdNetworkMediationParams mediationParams,
                              NetworkInitializationListener<FyberNetwork.SpotRequest> initializationListener) throws Exception {
        // Below API level 15 initialization stops with SdkVersionNotSupported, before any ad unit
        // data is read.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            initializationListener.onInitializationFailed(LoadingError.SdkVersionNotSupported);
            return;
        }
        // app_id is read with getString and spot_id with optString. Whichever way a value comes
        // back empty, the check below fails the unit as IncorrectAdunit and the SDK is never
        // initialized.
        String appId = adUnit.getJsonData().getString("app_id");
        String spotId = adUnit.getJsonData().optString("spot_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(spotId)) {
            initializationListener.onInitializationFailed(LoadingError.IncorrectAdunit);
            return;
        }

        // The SDK is initialized before consent is applied and before the spot and request are
        // created.
        InneractiveAdManager.initialize(activity, appId);

        applyGdprConsent(activity, mediationParams.getRestrictedData());

        InneractiveAdSpot spot = InneractiveAdSpotManager.get().createSpot();
        // Mediation name and version are set together, and only when the unit names a mediator.
        if (!TextUtils.isEmpty(adUnit.getMediatorName())) {
            spot.setMediationName(adUnit.getMediatorName());
            spot.setMediationVersion(Appodeal.getVersion());
        }
        InneractiveAdRequest request = new InneractiveAdRequest(spotId);

        applyUserParams(request, mediationParams.getRestrictedData());

        // Reached only after every check passed; the spot and request travel together as one
        // SpotRequest.
        initializationListener.onInitializationFinished(new SpotRequest(spot, request));
    }

    @Override
    public void setLogging(boolean logging) {
        // Verbose logging when enabled; otherwise 0 is passed as the level.
        if (logging) {
            InneractiveAdManager.setLogLevel(Log.VERBOSE);
        } else {
            InneractiveAdManager.setLogLevel(0);
        }
    }

    /**
     * Builds a fresh user config from restricted data; each field is set only when its value is
     * non-null. For example, a null age with zip "12345" sets only the zip code.
     */
    private void applyUserParams(InneractiveAdRequest request, RestrictedData restrictedData) {
        InneractiveUserConfig config = new InneractiveUserConfig();
        Integer age = restrictedData.getAge();
        if (age != null) {
            config.setAge(age);
        }
        String zip = restrictedData.getZip();
        if (zip != null) {
            config.setZipCode(zip);
        }
        UserSettings.Gender gender = restrictedData.getGender();
        if (gender != null) {
            // Only MALE and FEMALE are mapped; any other gender value leaves gender unset in the
            // config.
            switch (gender) {
                case MALE:
                    config.setGender(InneractiveUserConfig.Gender.MALE);
                    break;
                case FEMALE:
                    config.setGender(InneractiveUserConfig.Gender.FEMALE);
                    break;
            }
        }
        request.setUserParams(config);
    }

    /**
     * Describes the network to mediation: how to build it, which SDK activities host its ads,
     * which classes must be present, its adapter version and its name.
     */
    public static final class builder extends AdNetworkBuilder {

        @Override
        public AdNetwork build() {
            return new FyberNetwork(this);
        }

        @Override
        public ActivityRule[] getAdActivityRules() {
            // Rules for the SDK's internal browser, full-screen ad and rich-media video player
            // activities.
            return new ActivityRule[]{
                    new ActivityRule.Builder("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity").build(),
                    new ActivityRule.Builder("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity").build(),
                    new ActivityRule.Builder("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore").build()
            };
        }

        @Override
        public String[] getRequiredClasses() {
            return new String[]{"com.fyber.inneractive.sdk.external.InneractiveAdManager"};
        }

        @Override
        public String[] getRequiredReceiverClassName() {
            // Two receiver class names, one for MRAID and one for video.
            return new String[]{"com.fyber.inneractive.sdk.mraid.IAMraidKit",
                    "com.fyber.inneractive.sdk.video.IAVideoKit"};
        }

        @Override
        public String getAdapterVersion() {
            return "1";
        }

        @Override
        public String getName() {
            return "fyber";
        }
    }


    /**
     * Both timeout codes become TimeoutError, and a connection error becomes ConnectionError. A
     * disabled spot or unknown app id means IncorrectAdunit. Any other code, for example one not
     * listed here, falls to NoFill.
     */
    public static LoadingError toLoadingError(InneractiveErrorCode errorCode) {
        switch (errorCode) {
            case LOAD_TIMEOUT:
            case CONNECTION_TIMEOUT:
                return LoadingError.TimeoutError;
            case CONNECTION_ERROR:
                return LoadingError.ConnectionError;
            case SPOT_DISABLED:
            case UNKNOWN_APP_ID:
                return LoadingError.IncorrectAdunit;
            default:
                return LoadingError.NoFill;
        }
    }


    /**
     * Immutable pair of the spot and its request, created only inside FyberNetwork because the
     * constructor is private.
     */
    public final static class SpotRequest {

        private final InneractiveAdSpot spot;
        private final InneractiveAdRequest request;

        public InneractiveAdSpot getSpot() {
            return spot;
        }

        public InneractiveAdRequest getRequest() {
            return request;
        }

        private SpotRequest(InneractiveAdSpot spot, InneractiveAdRequest request) {
            this.spot = spot;
            this.request = request;
        }
    }
}
