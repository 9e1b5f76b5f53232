// Stand-in for the mediation host's AdNetwork base class.
package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedVideo;

import java.util.EnumSet;
import java.util.Set;

public abstract class AdNetwork<NetworkRequestParams> {
    private final Set<AdType> showing = EnumSet.noneOf(AdType.class);

    public AdNetwork(AdNetworkBuilder builder) {
        AdNetworkBuilder.registered.add(builder);
    }

    protected abstract void initialize(Activity activity, AdUnit adUnit, AdNetworkMediationParams mediationParams,
                                       NetworkInitializationListener<NetworkRequestParams> listener) throws Exception;

    public abstract String getVersion();

    public void setLogging(boolean logging) {
    }

    public LoadingError verifyLoadAvailability(AdType adType) {
        return null;
    }

    // Called by the host when one of this network's full-screen ads is shown or closed.
    public void setShowing(AdType adType, boolean isShowing) {
        if (isShowing) {
            showing.add(adType);
        } else {
            showing.remove(adType);
        }
    }

    public boolean isInterstitialShowing() {
        return showing.contains(AdType.Interstitial);
    }

    public boolean isVideoShowing() {
        return showing.contains(AdType.Video);
    }

    public boolean isRewardedShowing() {
        return showing.contains(AdType.Rewarded);
    }

    public boolean canLoadInterstitialWhenDisplaying() {
        return true;
    }

    public boolean canLoadVideoWhenDisplaying() {
        return true;
    }

    public boolean canLoadRewardedWhenDisplaying() {
        return true;
    }

    public UnifiedBanner<NetworkRequestParams> createBanner() {
        return null;
    }

    public UnifiedMrec<NetworkRequestParams> createMrec() {
        return null;
    }

    public UnifiedInterstitial<NetworkRequestParams> createInterstitial() {
        return null;
    }

    public UnifiedRewarded<NetworkRequestParams> createRewarded() {
        return null;
    }

    public UnifiedVideo<NetworkRequestParams> createVideo() {
        return null;
    }

    public UnifiedNative<NetworkRequestParams> createNativeAd() {
        return null;
    }
}
