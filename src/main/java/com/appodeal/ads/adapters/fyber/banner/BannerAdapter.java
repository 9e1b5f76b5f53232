/*
 * Builds a banner container sized for a leaderboard or a standard banner, then wires one
 * BannerListener as both the request listener of the ad spot and the events listener of a new view
 * unit controller before starting the request. When the request succeeds, the listener calls
 * getAdView, which binds the controller into the container only if the spot is ready. onDestroy
 * releases the spot and the controller and drops the container. load must run before getAdView,
 * because getAdView relies on the spot, controller and container that load sets.
 */
package com.appodeal.ads.adapters.fyber.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;

public class BannerAdapter extends UnifiedBanner<FyberNetwork.SpotRequest> {
    private FrameLayout container;
    private InneractiveAdSpot spot;
    private InneractiveAdViewUnitController unitController;

    @Override
    public void load(
            @NonNull Activity activity,
            @NonNull UnifiedBannerParams params,
            @NonNull FyberNetwork.SpotRequest request,
            @NonNull UnifiedBannerCallback callback) throws Exception {
        // The container is created before the listener and the request, so it already exists when
        // a successful request leads to getAdView binding into it.
        container = new FrameLayout(activity);
        int height;
        // Sizes are in dp scaled by screen density: at density 2.0 a leaderboard container is
        // 1456x180 px and a standard one is 640x100 px, while height stays in dp (90 or 50) and is
        // passed to the listener.
        if (params.needLeaderBoard(activity)) {
            height = 90;
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(728 * UnifiedAdUtils.getScreenDensity(activity)),
                    Math.round(height * UnifiedAdUtils.getScreenDensity(activity))));
        } else {
            height = 50;
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    Math.round(320 * UnifiedAdUtils.getScreenDensity(activity)),
                    Math.round(height * UnifiedAdUtils.getScreenDensity(activity))));
        }

        BannerListener listener = new BannerListener(callback, this, height);
        spot = request.getSpot();
        unitController = new InneractiveAdViewUnitController();
        // The request listener and the unit controller are both attached before requestAd, so the
        // request result and later view events reach the listener.
        spot.setRequestListener(listener);
        spot.addUnitController(unitController);
        unitController.setEventsListener(listener);
        spot.requestAd(request.getRequest());
    }

    @Nullable
    ViewGroup getAdView() {
        // Returns null before load, after onDestroy, or while the spot is not ready; the listener
        // reports a null view as no fill.
        if (spot == null || !spot.isReady()) {
            return null;
        }

        // Binding attaches the loaded ad into the container, so the returned view already holds
        // the ad.
        unitController.bindView(container);
        return container;
    }

    @Override
    public void onDestroy() {
        // The null checks mean a second onDestroy, or one before load, releases nothing and does
        // not throw.
        if (spot != null) {
            spot.destroy();
            spot = null;
        }

        if (unitController != null) {
            unitController.destroy();
            unitController = null;
        }

        container = null;
    }
}
