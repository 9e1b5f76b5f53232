/*
 * Loads and shows a fullscreen video ad through the Fyber SDK. load builds a chain in which the ad
 * spot holds a unit controller, which in turn holds a video content controller, and then requests
 * the ad for that spot. One FyberVideoListener receives the request, fullscreen and video events
 * from all three. show presents the unit only when the spot reports it is ready. onDestroy
 * destroys all three objects and nulls the fields, so a second call does nothing.
 */
package com.appodeal.ads.adapters.fyber.video;

import android.app.Activity;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedVideo;
import com.appodeal.ads.unified.UnifiedVideoCallback;
import com.appodeal.ads.unified.UnifiedVideoParams;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

public class FyberVideo extends UnifiedVideo<FyberNetwork.SpotRequest> {
    private InneractiveAdSpot adSpot;
    private InneractiveFullscreenUnitController unitController;
    private InneractiveFullscreenVideoContentController videoContentController;

    @Override
    public void load(Activity activity, UnifiedVideoParams params, FyberNetwork.SpotRequest adRequest, UnifiedVideoCallback callback) throws Exception {
        // The spot and both controllers share this one listener, so every event they raise reaches
        // the same callback.
        FyberVideoListener listener = new FyberVideoListener(callback);
        adSpot = adRequest.getSpot();
        unitController = new InneractiveFullscreenUnitController();
        unitController.setEventsListener(listener);
        videoContentController = new InneractiveFullscreenVideoContentController();
        videoContentController.setEventsListener(listener);
        // The whole controller chain is attached to the spot before requestAd is called.
        unitController.addContentController(videoContentController);
        adSpot.setRequestListener(listener);
        adSpot.addUnitController(unitController);
        adSpot.requestAd(adRequest.getRequest());
    }

    @Override
    public void onDestroy() {
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        if (unitController != null) {
            unitController.destroy();
            unitController = null;
        }
        if (videoContentController != null) {
            videoContentController.destroy();
            videoContentController = null;
        }

    }

    @Override
    public void show(Activity activity, UnifiedVideoCallback callback) {
        // If load never ran or onDestroy already cleared the fields, adSpot is null and the
        // failure is reported instead of calling show on a null unitController.
        if (adSpot != null && adSpot.isReady()) {
            unitController.show(activity);
        } else {
            callback.onAdShowFailed();
        }
    }
}
