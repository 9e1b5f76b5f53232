/*
 * Loads and shows a fullscreen ad spot. load takes the spot from the request, attaches a new
 * fullscreen unit controller, registers one InterstitialListener for both the request result and
 * fullscreen events, and starts the request. show passes the activity to the controller only when
 * the spot still exists and is ready, and otherwise reports a show failure at once. onDestroy
 * releases the spot and the controller and clears both fields.
 */
package com.appodeal.ads.adapters.fyber.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;

public class InterstitialAdapter extends UnifiedInterstitial<FyberNetwork.SpotRequest> {
    private InneractiveAdSpot spot;
    private InneractiveFullscreenUnitController unitController;

    @Override
    public void load(@NonNull Activity activity,
                     @NonNull UnifiedInterstitialParams params,
                     @NonNull FyberNetwork.SpotRequest request,
                     @NonNull UnifiedInterstitialCallback callback) throws Exception {
        InterstitialListener listener = new InterstitialListener(callback);
        this.spot = request.getSpot();
        unitController = new InneractiveFullscreenUnitController();
        // Both listeners are set before requestAd so the request result and display events are
        // delivered.
        spot.setRequestListener(listener);
        spot.addUnitController(unitController);
        unitController.setEventsListener(listener);
        spot.requestAd(request.getRequest());
    }

    @Override
    public void onDestroy() {
        if (spot != null) {
            spot.destroy();
            spot = null;
        }

        if (unitController != null) {
            unitController.destroy();
            unitController = null;
        }
    }

    @Override
    public void show(@NonNull Activity activity,
                     @NonNull UnifiedInterstitialCallback callback) {
        // spot is null before load and after onDestroy, so this check covers those cases as well
        // as a spot that is not ready yet.
        if (spot != null && spot.isReady()) {
            unitController.show(activity);
        } else {
            callback.onAdShowFailed();
        }
    }
}
