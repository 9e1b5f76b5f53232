// Stand-in for the mediation host's native ad content.
package com.appodeal.ads.unified;

import android.content.Context;
import android.view.View;

public abstract class UnifiedNativeAd {
    final String title;
    final String description;
    final String callToAction;
    final String imageUrl;
    final String iconUrl;
    final Float rating;

    public UnifiedNativeAd(String title, String description, String callToAction, String imageUrl, String iconUrl,
                           Float rating) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.rating = rating;
    }

    public View obtainProviderView(Context context) {
        return null;
    }

    public void onAdClick(View clickedView) {
    }

    public void onAdImpression(View impressedView) {
    }

    public void onDestroy() {
    }

    @Override
    public String toString() {
        return title + " " + description + " " + callToAction + " " + imageUrl + " " + iconUrl + " " + rating;
    }
}
