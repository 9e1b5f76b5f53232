package com.appodeal.ads.adapters.mopub.mrec;

import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Passes MoPub events for an MREC view to its callback, and reports the loaded view without a
 * size. When loading fails, the view is destroyed. An EXPIRED code is then reported as expiry.
 * Other codes are logged when present and reported as a load failure with a null error. Expand and
 * collapse events are ignored.
 */
class MopubMrecListener implements MoPubView.BannerAdListener {

    private final UnifiedMrecCallback callback;

    MopubMrecListener(UnifiedMrecCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        callback.onAdLoaded(banner);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The view is destroyed before the expiry or the failure is reported.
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
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        callback.onAdClicked();
    }


}
