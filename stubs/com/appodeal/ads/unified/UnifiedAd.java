// Stand-in for the mediation host's base of every ad an adapter creates.
package com.appodeal.ads.unified;

import android.app.Activity;

import com.appodeal.ads.utils.app.AppState;

public abstract class UnifiedAd<UnifiedAdParamsType, UnifiedAdCallbackType extends UnifiedAdCallback, NetworkRequestParams> {
    public abstract void load(Activity activity, UnifiedAdParamsType params, NetworkRequestParams request,
                              UnifiedAdCallbackType callback) throws Exception;

    public abstract void onDestroy();

    public void onAppStateChanged(Activity activity, AppState state, UnifiedAdCallbackType callback, boolean wasActivityChanged) {
    }
}
