// Stand-in for the MoPub SDK's static native ad: it records the impression and click it is told of.
package com.mopub.nativeads;

import android.view.View;

public class StaticNativeAd extends BaseNativeAd {
    public String title;
    public String text;
    public String callToAction;
    public String mainImageUrl;
    public String iconImageUrl;
    public Double starRating;
    public String privacyInformationIconClickThroughUrl;
    public View impressionView;
    public View clickedView;
    public boolean destroyed;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return privacyInformationIconClickThroughUrl;
    }

    /**
     * This stub keeps the view and calls the listener itself, as handleClick does; MoPub's
     * StaticNativeAd leaves both methods empty for subclasses.
     */
    public void recordImpression(View view) {
        impressionView = view;
        nativeEventListener.onAdImpressed();
    }

    public void handleClick(View view) {
        clickedView = view;
        nativeEventListener.onAdClicked();
    }

    public void destroy() {
        destroyed = true;
    }
}
