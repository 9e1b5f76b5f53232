/*
 * Creates the MoPub ad adapters and holds static state that they share across every MopubNetwork
 * instance. initialize installs a RewardedVideoRelay on MoPubRewardedVideos and passes the
 * listener a MopubRequest built from the ad unit JSON and the restricted data. That request is the
 * placement params for every ad the factories create. The ads call the static register and
 * unregister methods: an interstitial on screen makes shouldDeferShow true, shows parked with
 * deferShow run once the last live interstitial is unregistered, and rewarded adapters register
 * one listener per ad unit id so the relay can route SDK events.
 */
package com.appodeal.ads.adapters.mopub;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.appodeal.ads.AdNetwork;
import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.AdNetworkMediationParams;
import com.appodeal.ads.AdUnit;
import com.appodeal.ads.NetworkInitializationListener;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.adapters.mopub.banner.MopubBanner;
import com.appodeal.ads.adapters.mopub.interstitial.MopubInterstitial;
import com.appodeal.ads.adapters.mopub.mrec.MopubMrec;
import com.appodeal.ads.adapters.mopub.nativeads.NativeAdapter;
import com.appodeal.ads.adapters.mopub.rewarded.RewardedAdapter;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.utils.ActivityRule;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * MoPub network entry. It also keeps which MoPub ads are on screen, defers interstitial shows
 * while another MoPub interstitial is on screen, and routes rewarded video events by ad unit.
 */
public class MopubNetwork extends AdNetwork<MopubNetwork.MopubRequest> {

    // Ads on screen, with the activity each is shown in; both are held weakly.
    static final Map<View, WeakReference<Activity>> views = new WeakHashMap<>();
    /**
     * Keyed weakly by the interstitial, and shouldDeferShow counts only entries whose activity is
     * still live.
     */
    static final Map<MoPubInterstitial, WeakReference<Activity>> interstitials = new WeakHashMap<>();
    /**
     * Shows waiting for the on-screen interstitials to go, kept in the order deferShow added them
     * and held strongly until they run.
     */
    static final List<MopubShowCallback> deferredShows = new ArrayList<>();
    /**
     * Holds one listener per ad unit id, held strongly until unregisterRewardedListener. The relay
     * looks each event up here.
     */
    static final Map<String, MoPubRewardedVideoListener> rewardedListeners = new HashMap<>();

    public MopubNetwork(AdNetworkBuilder builder) {
        super(builder);
    }

    @Override
    protected void initialize(Activity activity,
                              AdUnit adUnit,
                              AdNetworkMediationParams mediationParams,
                              NetworkInitializationListener<MopubRequest> listener) throws Exception {
        JSONObject jsonData = adUnit.getJsonData();
        JSONObject extras = jsonData.optJSONObject("extra");
        RestrictedData restrictedData = mediationParams.getRestrictedData();
        // Every initialize installs a fresh relay. The relay has no state of its own and reads the
        // static map, so replacing it leaves routing unchanged.
        MoPubRewardedVideos.setRewardedVideoListener(new RewardedVideoRelay());
        // ad_unit_id is required, as getString throws JSONException without it. Keywords stay null
        // when absent, and location is passed only when the restricted data allows sending it.
        // Missing extras become an empty object, so extras is never null.
        listener.onInitializationFinished(new MopubRequest(
                jsonData.getString("ad_unit_id"),
                jsonData,
                jsonData.optString("keywords", null),
                restrictedData.canSendLocation() ? restrictedData.getLocation() : null,
                extras != null ? extras : new JSONObject()));
    }

    @Override
    public String getVersion() {
        return MoPub.SDK_VERSION;
    }

    @Override
    public UnifiedBanner<MopubRequest> createBanner() {
        return new MopubBanner();
    }

    @Override
    public UnifiedMrec<MopubRequest> createMrec() {
        return new MopubMrec();
    }

    @Override
    public UnifiedInterstitial<MopubRequest> createInterstitial() {
        return new MopubInterstitial();
    }

    @Override
    public UnifiedRewarded<MopubRequest> createRewarded() {
        return new RewardedAdapter();
    }

    @Override
    public UnifiedNative<MopubRequest> createNativeAd() {
        return new NativeAdapter();
    }

    public static void registerView(Activity activity, View view) {
        // Registering the same view again replaces its activity.
        views.put(view, new WeakReference<>(activity));
    }

    public static void unregisterView(View view) {
        views.remove(view);
    }

    public static void registerInterstitial(Activity activity, MoPubInterstitial interstitial) {
        interstitials.put(interstitial, new WeakReference<>(activity));
    }

    /**
     * Once an interstitial that was on screen is gone, the shows deferred behind it go on.
     */
    public static void unregisterInterstitial(MoPubInterstitial interstitial) {
        // remove is non-null only for an interstitial that was registered, so unregistering an
        // unknown or already removed one runs nothing. The list is copied and cleared before the
        // callbacks run, so a callback that defers again lands in the emptied list without
        // disturbing the loop. For example, with two live interstitials registered, unregistering
        // the first leaves the shows waiting.
        if (interstitials.remove(interstitial) != null && !shouldDeferShow()) {
            List<MopubShowCallback> callbacks = new ArrayList<>(deferredShows);
            deferredShows.clear();
            for (MopubShowCallback callback : callbacks) {
                callback.onReadyToShow();
            }
        }
    }

    public static boolean shouldDeferShow() {
        // An entry counts only while its activity is still referenced and not destroyed, so an
        // interstitial left registered against a destroyed or collected activity does not block
        // shows.
        for (WeakReference<Activity> activityRef : interstitials.values()) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public static void deferShow(Activity activity, MopubShowCallback callback) {
        // Callbacks are only appended here and run from unregisterInterstitial. A deferral made
        // while no interstitial is registered therefore waits until the next one is unregistered.
        deferredShows.add(callback);
    }

    /**
     * Returns false, keeping the listener there is, when the ad unit already has one.
     */
    public static boolean registerRewardedListener(String adUnitId, MoPubRewardedVideoListener listener) {
        // A second adapter on the same ad unit id gets false, and only the first one receives that
        // unit's events.
        return rewardedListeners.putIfAbsent(adUnitId, listener) == null;
    }

    public static void unregisterRewardedListener(String adUnitId) {
        // Removes whichever listener holds the id, even one registered by another adapter.
        rewardedListeners.remove(adUnitId);
    }

    /**
     * Resumes a show that was deferred.
     */
    public interface MopubShowCallback {
        void onReadyToShow();
    }

    /**
     * The one listener set on MoPubRewardedVideos; it hands each event to the listener of its ad
     * unit.
     */
    static class RewardedVideoRelay implements MoPubRewardedVideoListener {
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // Each relay method looks up the listener for the event's ad unit, and events for a
            // unit with no listener are dropped.
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoStarted(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
            }
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClicked(adUnitId);
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            // MoPub reports one completion for a set of ad units. Each registered listener gets
            // the whole set, so a listener filed under two of the ids is called twice.
            for (String adUnitId : adUnitIds) {
                MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoCompleted(adUnitIds, reward);
                }
            }
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            MoPubRewardedVideoListener listener = rewardedListeners.get(adUnitId);
            if (listener != null) {
                listener.onRewardedVideoClosed(adUnitId);
            }
        }
    }

    public static final class builder extends AdNetworkBuilder {

        @Override
        public MopubNetwork build() {
            return new MopubNetwork(this);
        }

        @Override
        public ActivityRule[] getAdActivityRules() {
            // The SDK activities that display MoPub ads, declared as ad activities.
            return new ActivityRule[]{
                    new ActivityRule.Builder("com.mopub.mobileads.MoPubActivity").build(),
                    new ActivityRule.Builder("com.mopub.mobileads.MraidActivity").build(),
                    new ActivityRule.Builder("com.mopub.mobileads.RewardedMraidActivity").build(),
                    new ActivityRule.Builder("com.mopub.common.MoPubBrowser").build()
            };
        }

        @Override
        public String[] getRequiredClasses() {
            // One required class per ad family: banner view, interstitial, native and rewarded
            // video.
            return new String[]{"com.mopub.mobileads.MoPubView",
                    "com.mopub.mobileads.MoPubInterstitial",
                    "com.mopub.nativeads.MoPubNative",
                    "com.mopub.mobileads.MoPubRewardedVideos"};
        }

        @Override
        public String getAdapterVersion() {
            return "1";
        }

        @Override
        public String getName() {
            return "mopub";
        }
    }

    /**
     * Immutable per-initialization data, created only by initialize since the constructor is
     * private. jsonData keeps the whole unit JSON alongside the parsed fields.
     */
    public static final class MopubRequest {
        public final String adUnitId;
        public final JSONObject jsonData;
        public final String keywords;
        public final Location location;
        public final JSONObject extras;

        private MopubRequest(String adUnitId, JSONObject jsonData, String keywords, Location location, JSONObject extras) {
            this.adUnitId = adUnitId;
            this.jsonData = jsonData;
            this.keywords = keywords;
            this.location = location;
            this.extras = extras;
        }
    }
}
