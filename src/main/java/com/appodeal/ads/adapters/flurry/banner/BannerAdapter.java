/*
 * Loads a Flurry banner into a new RelativeLayout and later displays it through the unified banner
 * interface. load creates the container and the FlurryAdBanner, applies targeting, attaches a
 * BannerListener and starts the fetch, and the listener hands the container back through the
 * callback. onPrepareToShow calls displayAd on the banner that load created, so it must run after
 * load and before onDestroy, which destroys the banner and clears both fields.
 */
package com.appodeal.ads.adapters.flurry.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.flurry.android.ads.FlurryAdBanner;

public class BannerAdapter extends UnifiedBanner<FlurryNetwork.PlacementParams> {

    private FlurryAdBanner banner;
    private ViewGroup container;

    @Override
    public void load(Activity activity,
                     UnifiedBannerParams params,
                     FlurryNetwork.PlacementParams placementParams,
                     UnifiedBannerCallback callback) throws Exception {
        container = new RelativeLayout(activity);
        banner = new FlurryAdBanner(activity, container, placementParams.placementKey);
        banner.setTargeting(placementParams.targeting);
        // The listener gets the container rather than the banner, so a successful fetch reports
        // the container with the fixed height 50 given here.
        banner.setListener(new BannerListener(container, callback, 50));
        banner.fetchAd();
    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        container = null;
    }

    @Override
    public void onPrepareToShow(Activity activity,
                                UnifiedBannerParams params,
                                FlurryNetwork.PlacementParams placementParams) {
        super.onPrepareToShow(activity, params, placementParams);
        banner.displayAd();
    }
}
