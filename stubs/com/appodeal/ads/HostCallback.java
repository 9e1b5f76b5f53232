// Stand-in for the mediation host's side of every callback: prints each event and keeps the lines.
package com.appodeal.ads;

import android.view.View;

import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedNativeAd;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedVideoCallback;

import java.util.ArrayList;
import java.util.List;

public class HostCallback<NetworkRequestParams> implements NetworkInitializationListener<NetworkRequestParams>,
        UnifiedBannerCallback, UnifiedMrecCallback, UnifiedInterstitialCallback, UnifiedRewardedCallback,
        UnifiedVideoCallback, UnifiedNativeCallback {
    public final List<String> lines = new ArrayList<>();
    public NetworkRequestParams request;
    public View view;
    public UnifiedNativeAd nativeAd;
    private final AdNetwork<?> network;
    private final AdType adType;

    // Tells the network when its full-screen ad of the given type is shown and closed.
    public HostCallback(AdNetwork<?> network, AdType adType) {
        this.network = network;
        this.adType = adType;
    }

    private void event(String name, Object... args) {
        StringBuilder line = new StringBuilder(name);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        lines.add(line.toString());
        System.out.println(line);
    }

    @Override
    public void onInitializationFinished(NetworkRequestParams params) {
        request = params;
        event("onInitializationFinished");
    }

    @Override
    public void onInitializationFailed(LoadingError error) {
        event("onInitializationFailed", error);
    }

    @Override
    public void printError(String message, Object value) {
        event("printError", message, value);
    }

    @Override
    public void onAdLoadFailed(LoadingError error) {
        event("onAdLoadFailed", error);
    }

    @Override
    public void onAdShowFailed() {
        event("onAdShowFailed");
    }

    @Override
    public void onAdClicked() {
        event("onAdClicked");
    }

    @Override
    public void onAdExpired() {
        event("onAdExpired");
    }

    @Override
    public void onAdLoaded(View view, int width, int height) {
        this.view = view;
        event("onAdLoaded", view.getClass().getSimpleName(), width, height);
    }

    @Override
    public void onAdLoaded(View view) {
        this.view = view;
        event("onAdLoaded", view.getClass().getSimpleName());
    }

    @Override
    public void onAdLoaded(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        event("onAdLoaded", nativeAd);
    }

    @Override
    public void onAdLoaded() {
        event("onAdLoaded");
    }

    @Override
    public void onAdShown() {
        network.setShowing(adType, true);
        event("onAdShown");
    }

    @Override
    public void onAdFinished() {
        event("onAdFinished");
    }

    @Override
    public void onAdClosed() {
        network.setShowing(adType, false);
        event("onAdClosed");
    }
}
