// Stand-in for the mediation host's MREC callback.
package com.appodeal.ads.unified;

import android.view.View;

public interface UnifiedMrecCallback extends UnifiedAdCallback {
    void onAdLoaded(View view);
}
