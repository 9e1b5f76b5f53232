// Stand-in for the MoPub SDK's native loader: fills at once with a static ad unless the id is empty.
package com.mopub.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    public static RequestParameters requestParameters;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(RequestParameters parameters) {
        requestParameters = parameters;
        if (adUnitId.isEmpty()) {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            return;
        }
        // Every field is a fixed value built from the ad unit id, whereas the real SDK fills them
        // from the ad server's response.
        StaticNativeAd ad = new StaticNativeAd();
        ad.title = "Title of " + adUnitId;
        ad.text = "Text of " + adUnitId;
        ad.callToAction = "Install";
        ad.mainImageUrl = "https://ads.example/" + adUnitId + "/image.png";
        ad.iconImageUrl = "https://ads.example/" + adUnitId + "/icon.png";
        ad.starRating = 4.5;
        ad.privacyInformationIconClickThroughUrl = "https://ads.example/privacy";
        for (MoPubAdRenderer renderer : renderers) {
            if (renderer.supports(ad)) {
                listener.onNativeLoad(new NativeAd(ad));
                return;
            }
        }
        listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
    }
}
