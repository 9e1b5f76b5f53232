/*
 * Loads and shows a fullscreen video ad spot and reports completed playback. load builds a chain:
 * the unit controller and a video content controller both send events to one RewardedListener, the
 * video controller is added to the unit controller, the unit controller is added to the spot, and
 * then the request starts. show passes the activity to the controller only when the spot exists
 * and is ready, and otherwise reports a show failure. onDestroy releases the spot, then the unit
 * controller, then the video controller, clearing each field.
 */
package com.appodeal.ads.adapters.fyber.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.adapters.fyber.FyberNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;

public class RewardedAdapter extends UnifiedRewarded<FyberNetwork.SpotRequest> {
    private InneractiveAdSpot spot;
    private InneractiveFullscreenUnitController unitController;
    /**
     * Null before load and after onDestroy, which is why onDestroy checks it before releasing.
     */
    @Nullable
    private InneractiveFullscreenVideoContentController videoController;

    @Override
    public void load(@NonNull Activity activity,
                     @NonNull UnifiedRewardedParams params,
                     @NonNull FyberNetwork.SpotRequest request,
                     @NonNull UnifiedRewardedCallback callback) throws Exception {
        RewardedListener listener = new RewardedListener(callback);
        spot = request.getSpot();
        unitController = new InneractiveFullscreenUnitController();
        // The content controller is attached to the unit controller, and the unit controller to
        // the spot, before requestAd, so video events are wired in before any ad arrives.
        unitController.setEventsListener(listener);
        videoController = new InneractiveFullscreenVideoContentController();
        videoController.setEventsListener(listener);
        unitController.addContentController(videoController);
        spot.setRequestListener(listener);
        spot.addUnitController(unitController);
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

        if (videoController != null) {
            videoController.destroy();
            videoController = null;
        }
    }

    @Override
    public void show(@NonNull Activity activity,
                     @NonNull UnifiedRewardedCallback callback) {
        // spot is null before load and after onDestroy, so this check covers those cases as well
        // as a spot that is not ready yet.
        if (spot != null && spot.isReady()) {
            unitController.show(activity);
        } else {
            callback.onAdShowFailed();
        }
    }
}
