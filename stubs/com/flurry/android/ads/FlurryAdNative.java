// Stand-in for the Flurry SDK's native ad: fills at once unless the placement key is empty.
package com.flurry.android.ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FlurryAdNative {
    private final String adSpace;
    public final Map<String, FlurryAdNativeAsset> assets = new HashMap<>();
    public FlurryAdTargeting targeting;
    public FlurryAdNativeListener listener;
    public View trackingView;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
        this.targeting = targeting;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        if (adSpace.isEmpty()) {
            listener.onError(this, FlurryAdErrorType.FETCH, 1);
            return;
        }
        assets.put("headline", new FlurryAdNativeAsset("Title of " + adSpace));
        assets.put("summary", new FlurryAdNativeAsset("Summary of " + adSpace));
        assets.put("callToAction", new FlurryAdNativeAsset("Install"));
        assets.put("secHqImage", new FlurryAdNativeAsset("https://ads.example/" + adSpace + "/image.png"));
        assets.put("secImage", new FlurryAdNativeAsset("https://ads.example/" + adSpace + "/icon.png"));
        assets.put("appRating", new FlurryAdNativeAsset("4.5"));
        listener.onFetched(this);
    }

    public FlurryAdNativeAsset getAsset(String name) {
        return assets.get(name);
    }

    /**
     * Only stores the view; the real SDK also tracks impressions and clicks on it, so onClicked
     * never fires from this stub.
     */
    public void setTrackingView(View view) {
        trackingView = view;
    }

    public void destroy() {
        assets.clear();
        trackingView = null;
    }
}
