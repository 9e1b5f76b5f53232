package com.appodeal.ads.adapters.mopub.nativeads;

import android.content.Context;
import android.view.View;

import com.appodeal.ads.adapters.mopub.nativeads.NativeAdapter.UnifiedMopubNativeAd;
import com.appodeal.ads.unified.UnifiedAdUtils;

/**
 * The Daa icon click listener.
 */
class DaaIconClickListener implements View.OnClickListener {
    /**
     * The Ad.
     */
    final UnifiedMopubNativeAd ad;
    final Context context;

    /**
     * Instantiates a new Daa icon click listener.
     *
     * @param nativeAd the owning UnifiedNativeAd instance
     */
    DaaIconClickListener( UnifiedMopubNativeAd nativeAd, Context context ) {
        this.ad = nativeAd;
        this.context = context;
    }

    /**
     * Handle clicks to Mopub Privacy Information Icon.
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Opens the wrapped static ad's privacy information URL in a browser, using the context
        // the icon was created with.
        UnifiedAdUtils.openBrowser(context, ad.staticAd.getPrivacyInformationIconClickThroughUrl(), null);
    }
}
