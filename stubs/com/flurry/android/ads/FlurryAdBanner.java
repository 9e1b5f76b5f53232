// Stand-in for the Flurry SDK's banner: fills at once unless the placement key is empty.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FlurryAdBanner {
    private final ViewGroup container;
    private final String adSpace;
    public FlurryAdTargeting targeting;
    public FlurryAdBannerListener listener;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.container = container;
        this.adSpace = adSpace;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        if (adSpace.isEmpty()) {
            listener.onError(this, FlurryAdErrorType.FETCH, 1);
        } else {
            listener.onFetched(this);
        }
    }

    /**
     * Adds a blank view and reports rendering at once; the real banner renders fetched ad content.
     */
    public void displayAd() {
        View ad = new View(container.getContext());
        ad.setOnClickListener(view -> listener.onClicked(this));
        container.addView(ad);
        listener.onRendered(this);
    }

    public void destroy() {
        container.removeAllViews();
    }
}
