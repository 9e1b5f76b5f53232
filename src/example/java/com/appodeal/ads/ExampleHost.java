/*
 * Drives one ad network adapter through the host's steps under Robolectric, configured by system
 * properties. The network's builder is loaded by reflection, its declarations are printed, and the
 * built network is initialized with restricted data and a test flag taken from the params JSON.
 * HostCallback receives every adapter callback and keeps the request, view or native ad handed to
 * it, and each later step reads that. The run stops if there is no request. Otherwise it creates
 * the ad for the chosen type, checks verifyLoadAvailability, loads the ad, shows or renders it by
 * kind, and ends with an app state change and destroy.
 */
package com.appodeal.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.unified.UnifiedAd;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.appodeal.ads.unified.UnifiedViewAd;
import com.appodeal.ads.utils.ActivityRule;
import com.appodeal.ads.utils.app.AppState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Plays the host for one network and one ad type:
 * mvn -q test -Dtest=ExampleHost -Dnetwork=fyber -Dad=rewarded -Dunit='{"app_id":"a1","spot_id":"s1"}'
 * [-Dparams='{"test":true,"gdpr":true,"consent":true,"age":30,"gender":"MALE","zip":"10001",
 * "location":{"lat":40.7,"lon":-74.0},"native_ad_type":"NoVideo"}']
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() throws Exception {
        // Absent properties fall back to these defaults, and unit and params must parse as JSON
        // objects.
        String networkName = System.getProperty("network", "fyber");
        String adName = System.getProperty("ad", "interstitial");
        JSONObject unit = new JSONObject(System.getProperty("unit", "{\"app_id\":\"a1\",\"spot_id\":\"s1\"}"));
        JSONObject params = new JSONObject(System.getProperty("params", "{}"));

        // For example, "mopub" gives com.appodeal.ads.adapters.mopub.MopubNetwork$builder, and an
        // empty name throws at charAt(0).
        String className = "com.appodeal.ads.adapters." + networkName + "."
                + Character.toUpperCase(networkName.charAt(0)) + networkName.substring(1) + "Network$builder";
        // The class needs a no-argument constructor and must be an AdNetworkBuilder, or the
        // reflection call or the cast throws.
        AdNetworkBuilder builder = (AdNetworkBuilder) Class.forName(className).getDeclaredConstructor().newInstance();
        System.out.println("name " + builder.getName() + ", adapter version " + builder.getAdapterVersion()
                + ", optional " + builder.isOptional());
        System.out.println("required classes " + Arrays.toString(builder.getRequiredClasses()));
        System.out.println("permissions " + Arrays.toString(builder.getRequiredPermissions()));
        System.out.println("receivers " + Arrays.toString(builder.getRequiredReceiverClassName()));
        for (ActivityRule rule : builder.getAdActivityRules()) {
            System.out.println("ad activity " + rule.getActivityClassName());
        }
        AdNetwork network = builder.build();
        network.setLogging(true);
        System.out.println("network version " + network.getVersion());

        // An absent gdpr or consent reads as false, and an absent age, zip or gender reads as
        // null. A gender must match a UserSettings.Gender name exactly.
        RestrictedData restrictedData = new RestrictedData();
        restrictedData.gdprScope = params.optBoolean("gdpr");
        restrictedData.consent = params.optBoolean("consent");
        restrictedData.age = params.has("age") ? params.getInt("age") : null;
        restrictedData.zip = params.optString("zip", null);
        restrictedData.gender = params.has("gender") ? UserSettings.Gender.valueOf(params.getString("gender")) : null;
        JSONObject location = params.optJSONObject("location");
        // Both lat and lon are required, as getDouble throws JSONException on a missing key.
        if (location != null) {
            restrictedData.location = new Location("host");
            restrictedData.location.setLatitude(location.getDouble("lat"));
            restrictedData.location.setLongitude(location.getDouble("lon"));
        }

        // setup() takes the activity through create, start and resume, so adapters get a resumed
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the first letter is raised, so "rewarded" becomes Rewarded, and any other case
        // mismatch fails valueOf.
        AdType adType = AdType.valueOf(Character.toUpperCase(adName.charAt(0)) + adName.substring(1));
        HostCallback host = new HostCallback(network, adType);
        network.initialize(activity, new AdUnit(unit),
                new AdNetworkMediationParams(restrictedData, params.optBoolean("test")), host);
        // No request means initialization did not finish with one, so nothing can be loaded.
        if (host.request == null) {
            return;
        }

        UnifiedAd ad;
        Object adParams;
        // The default branch serves Native and any type without its own case.
        switch (adType) {
            case Banner:
                ad = network.createBanner();
                adParams = new UnifiedBannerParams();
                break;
            case Mrec:
                ad = network.createMrec();
                adParams = new UnifiedMrecParams();
                break;
            case Interstitial:
                ad = network.createInterstitial();
                adParams = new UnifiedInterstitialParams();
                break;
            case Rewarded:
                ad = network.createRewarded();
                adParams = new UnifiedRewardedParams();
                break;
            case Video:
                ad = network.createVideo();
                adParams = new UnifiedVideoParams();
                break;
            default:
                ad = network.createNativeAd();
                adParams = new UnifiedNativeParams(Native.NativeAdType.valueOf(params.optString("native_ad_type", "Auto")));
                break;
        }
        // A null factory result means the network has no ad of this type.
        if (ad == null) {
            System.out.println(networkName + " creates no " + adName + " ad");
            return;
        }
        // Any LoadingError ends the run before load.
        LoadingError unavailable = network.verifyLoadAvailability(adType);
        System.out.println("verifyLoadAvailability " + unavailable);
        if (unavailable != null) {
            return;
        }
        ad.load(activity, adParams, host.request, host);

        // Show is called as soon as load returns, without waiting for onAdLoaded.
        if (ad instanceof UnifiedFullscreenAd) {
            ((UnifiedFullscreenAd) ad).show(activity, host);
        } else if (ad instanceof UnifiedViewAd && host.view != null) {
            // This branch runs only when load handed the host a view. onPrepareToShow runs before
            // the view joins the content root, then onShow and onHide follow.
            UnifiedViewAd viewAd = (UnifiedViewAd) ad;
            viewAd.onPrepareToShow(activity, adParams, host.request);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(host.view);
            viewAd.onShow();
            viewAd.onHide();
        } else if (host.nativeAd != null) {
            // Clicking the provider view prints the activity it started, or null if it started
            // none.
            View providerView = host.nativeAd.obtainProviderView(activity);
            if (providerView != null) {
                providerView.performClick();
                System.out.println("provider view " + providerView.getClass().getSimpleName() + " opened "
                        + shadowOf(activity.getApplication()).getNextStartedActivity());
            }
            host.nativeAd.onAdImpression(activity.getWindow().getDecorView());
            host.nativeAd.onAdClick(activity.getWindow().getDecorView());
            host.nativeAd.onDestroy();
        }
        // Every ad kind ends with a Resumed change for the same activity and then onDestroy.
        ad.onAppStateChanged(activity, AppState.Resumed, host, true);
        ad.onDestroy();
    }
}
