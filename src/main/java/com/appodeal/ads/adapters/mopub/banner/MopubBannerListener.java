package com.appodeal.ads.adapters.mopub.banner;

import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Passes MoPub banner events to the callback, and reports a loaded view with the width and height
 * chosen at load. When loading fails, the view is destroyed. An EXPIRED code is then reported as
 * expiry. Any other code is logged when present and reported as a load failure with a null error.
 */
class MopubBannerListener implements MoPubView.BannerAdListener {
    /**
     * The width and height are fixed at construction and passed unchanged to onAdLoaded.
     */
    private int width;
    private int height;
    private UnifiedBannerCallback callback;

    MopubBannerListener(UnifiedBannerCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        callback.onAdLoaded(banner, width, height);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The view is destroyed before either outcome is reported, whether it expired or failed.
        banner.destroy();
        if (errorCode == MoPubErrorCode.EXPIRED) {
            callback.onAdExpired();
        } else {
            if (errorCode != null) {
                callback.printError(errorCode.toString(), errorCode.getIntCode());
            }
            callback.onAdLoadFailed(null);
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        callback.onAdClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
