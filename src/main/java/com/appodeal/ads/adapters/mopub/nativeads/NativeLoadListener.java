package com.appodeal.ads.adapters.mopub.nativeads;

import com.appodeal.ads.adapters.mopub.nativeads.NativeAdapter.UnifiedMopubNativeAd;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * Reports MoPub native load results to the unified callback.
 */
class NativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {
    /**
     * The Owner.
     */
    final NativeAdapter adapter;
    final UnifiedNativeCallback callback;

    /**
     * Instantiates a new MoPub native network listener.
     *
     * @param adapter  an instance of the UnifiedNative for which the listener is being created
     * @param callback the callback that receives the load results
     */
    NativeLoadListener(NativeAdapter adapter, UnifiedNativeCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    /**
     * Handle failed network ad loads.
     *
     * @param errorCode the error code
     */
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // A null error code skips the detailed log, but the failure is still reported.
        if (errorCode != null) {
            callback.printError(errorCode.toString(), errorCode.getIntCode());
        }
        // Every MoPub failure is reported without a LoadingError value, whatever the code was.
        callback.onAdLoadFailed(null);
    }

    /**
     * Handle successful Mopub ad loads.
     *
     * @param nativeAd Mopub native ad
     */
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        // The relay lets later clicks on the wrapped ad reach this callback. A null result means
        // the ad was not a StaticNativeAd, and it is reported as InternalError.
        UnifiedMopubNativeAd unifiedNative = adapter.wrapNativeAd(nativeAd, new NativeEventRelay(this));
        if (unifiedNative == null) {
            callback.onAdLoadFailed(LoadingError.InternalError);
        } else {
            callback.onAdLoaded(unifiedNative);
        }
    }

}
