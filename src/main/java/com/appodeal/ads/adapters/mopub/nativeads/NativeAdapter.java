/*
 * Loads MoPub native ads and hands them to the unified callback as UnifiedMopubNativeAd objects.
 * load rejects video requests, then builds a MoPubNative with a per-call NativeLoadListener and
 * the shared renderer, and makes a request carrying any keywords and location. On success the
 * listener calls wrapNativeAd, which keeps only StaticNativeAd responses, attaches a
 * NativeEventRelay for clicks, and copies the title, text, call to action, image URLs and rating.
 * The wrapped ad forwards clicks, impressions and destroy to the MoPub static ad, and supplies a
 * DAA icon that opens the privacy information URL.
 */
package com.appodeal.ads.adapters.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.Native;
import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedNative;
import com.appodeal.ads.unified.UnifiedNativeAd;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

public class NativeAdapter extends UnifiedNative<MopubNetwork.MopubRequest> {
    /**
     * One renderer serves every request from this adapter. Its createAdView returns the parent
     * unchanged, renderAdView draws nothing and supports accepts any ad, so MoPub draws nothing
     * itself and the unified ad supplies the content.
     */
    private final MoPubAdRenderer renderer = new NativeAdRenderer(this);

    //--------------------------------------------------------------------------------------------
    // Unified Callbacks
    //--------------------------------------------------------------------------------------------

    @Override
    public void load(Activity activity,
                     UnifiedNativeParams unifiedNativeParams,
                     MopubNetwork.MopubRequest mopubRequest,
                     UnifiedNativeCallback callback) throws Exception {

        // Video native ads are refused with Canceled before any network object is created, so
        // nothing below runs for them.
        if (unifiedNativeParams.getNativeAdType() == Native.NativeAdType.Video) {
            callback.onAdLoadFailed(LoadingError.Canceled);
            return;
        }

        // A new listener is made for each load, bound to this call's callback, so results from one
        // request never reach another request's callback.
        MoPubNative nativeAd = new MoPubNative(activity, mopubRequest.adUnitId, createListener(callback));
        // The renderer is registered before makeRequest so it is in place by the time a response
        // arrives.
        nativeAd.registerAdRenderer(renderer);
        nativeAd.makeRequest(buildRequestParameters(mopubRequest));
    }

    //--------------------------------------------------------------------------------------------
    // Logic
    //--------------------------------------------------------------------------------------------

    /**
     * Creates the network listener that relays load results to the callback.
     *
     * @param callback the UnifiedNativeCallback instance
     * @return some implementation of the "relay" listener that wraps the callback
     */
    MoPubNative.MoPubNativeNetworkListener createListener(UnifiedNativeCallback callback) {
        // The listener passes each loaded ad back into wrapNativeAd and reports onAdLoaded, or
        // InternalError when the result is null.
        return new NativeLoadListener(this, callback);
    }

    /**
     * Returns null for any base ad that is not a StaticNativeAd; NativeLoadListener turns that
     * null into an InternalError load failure.
     */
    final UnifiedMopubNativeAd wrapNativeAd(NativeAd nativeAd,
                               BaseNativeAd.NativeEventListener listener) {

        BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
        if (baseNativeAd instanceof StaticNativeAd) {
            StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;

            // A missing rating and a rating of exactly 0 both stay null, so 0.0 gives null and 4.5
            // gives 4.5f.
            Float rating = null;
            Double starRating = staticNativeAd.getStarRating();
            if (starRating != null && starRating != 0) {
                rating = starRating.floatValue();
            }

            // The event listener is attached only to ads that get wrapped, so only those report
            // clicks through NativeEventRelay.
            baseNativeAd.setNativeEventListener(listener);

            return new UnifiedMopubNativeAd(staticNativeAd, staticNativeAd.getMainImageUrl(),
                    staticNativeAd.getIconImageUrl(), rating);
        }

        return null;
    }

    /**
     * Nothing is held at adapter level; each ad releases its own MoPub object in
     * UnifiedMopubNativeAd.onDestroy.
     */
    @Override
    public void onDestroy() {
    }

    //--------------------------------------------------------------------------------------------
    // internal extensions
    //--------------------------------------------------------------------------------------------

    /**
     * Create a request parameters object from an instance of {@link MopubNetwork.MopubRequest}
     *
     * @param request the request
     * @return the request params
     */
    private RequestParameters buildRequestParameters(MopubNetwork.MopubRequest request) {
        // Keywords and location are added only when non-null; with both null the built parameters
        // carry neither.
        RequestParameters.Builder builder = new RequestParameters.Builder();
        if (request.keywords != null) {
            builder.keywords(request.keywords);
        }
        if (request.location != null) {
            builder.location(request.location);
        }
        return builder.build();
    }

    /**
     * Unified Mopub native ad
     */
    static class UnifiedMopubNativeAd extends UnifiedNativeAd {
        /**
         * Kept to forward clicks, impressions and destroy to MoPub, and read by
         * DaaIconClickListener for the privacy URL.
         */
        final StaticNativeAd staticAd;

        UnifiedMopubNativeAd(StaticNativeAd staticNativeAd,
                             String mainImageUrl,
                             String iconImageUrl,
                             Float rating) {
            // The text fields come from the static ad, while the image URLs and the already
            // filtered rating are passed in by wrapNativeAd.
            super(staticNativeAd.getTitle(),
                    staticNativeAd.getText(),
                    staticNativeAd.getCallToAction(),
                    mainImageUrl,
                    iconImageUrl,
                    rating);
            staticAd = staticNativeAd;
        }

        //--------------------------------------------------------------------------------------------
        // Methods
        //--------------------------------------------------------------------------------------------

        @Override
        public void onDestroy() {
            // The MoPub ad is destroyed first, then the base class does its own cleanup.
            staticAd.destroy();
            super.onDestroy();
        }

        @Override
        public View obtainProviderView(Context context) {
            // Adjusting view bounds with FIT_CENTER keeps the icon's aspect ratio inside whatever
            // size the layout gives it.
            ImageView imageView = UnifiedAdUtils.getDAAImage(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new DaaIconClickListener(UnifiedMopubNativeAd.this, context));

            return imageView;
        }

        @Override
        public void onAdClick(View clickedView) {
            // The base class is told of every click, but MoPub's handleClick runs only when a view
            // is given.
            super.onAdClick(clickedView);
            if (clickedView != null) {
                staticAd.handleClick(clickedView);
            }
        }

        @Override
        public void onAdImpression(View impressedView) {
            // Same pattern as clicks: the base class always hears of the impression, and MoPub
            // records it only for a non-null view.
            super.onAdImpression(impressedView);
            if (impressedView != null) {
                staticAd.recordImpression(impressedView);
            }
        }
    }
}
