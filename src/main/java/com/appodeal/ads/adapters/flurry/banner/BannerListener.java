/*
 * Turns Flurry banner events into unified banner callback calls for BannerAdapter. Three events
 * are forwarded: a fetch reports the stored view as loaded, a click reports a click, and an error
 * goes to FlurryNetwork.handleError with its type and code. Render, fullscreen, app-exit and video
 * events are received but do nothing.
 */
package com.appodeal.ads.adapters.flurry.banner;

import android.view.View;
import android.view.ViewGroup;

import com.appodeal.ads.adapters.flurry.FlurryNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;

class BannerListener implements FlurryAdBannerListener {
    private final View view;
    private final UnifiedBannerCallback callback;
    /**
     * The height reported on load. BannerAdapter passes 50, and the width is always MATCH_PARENT.
     */
    private final int height;

    BannerListener(View view, UnifiedBannerCallback callback, int height) {
        this.view = view;
        this.callback = callback;
        this.height = height;
    }

    @Override
    public void onFetched(FlurryAdBanner flurryAdBanner) {
        // Reports the container passed in, not the Flurry banner object, with width MATCH_PARENT and
        // the constructor's height.
        callback.onAdLoaded(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    @Override
    public void onRendered(FlurryAdBanner flurryAdBanner) { }

    @Override
    public void onShowFullscreen(FlurryAdBanner flurryAdBanner) { }

    @Override
    public void onCloseFullscreen(FlurryAdBanner flurryAdBanner) { }

    @Override
    public void onAppExit(FlurryAdBanner flurryAdBanner) { }

    @Override
    public void onClicked(FlurryAdBanner flurryAdBanner) {
        callback.onAdClicked();
    }

    @Override
    public void onVideoCompleted(FlurryAdBanner flurryAdBanner) { }

    @Override
    public void onError(FlurryAdBanner flurryAdBanner,
                        FlurryAdErrorType type,
                        int errorCode) {
        // The type and code are passed on unchanged to the shared handler, which the interstitial
        // listener also uses, so both ad kinds report errors the same way.
        FlurryNetwork.handleError(callback, type, errorCode);
    }
}
