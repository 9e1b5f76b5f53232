// Stand-in for the mediation host's base of ads shown as a view (banner, MREC).
package com.appodeal.ads.unified;

import android.app.Activity;

public abstract class UnifiedViewAd<UnifiedAdParamsType, UnifiedAdCallbackType extends UnifiedAdCallback, NetworkRequestParams>
        extends UnifiedAd<UnifiedAdParamsType, UnifiedAdCallbackType, NetworkRequestParams> {
    public void onPrepareToShow(Activity activity, UnifiedAdParamsType params, NetworkRequestParams request) {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
