// Stand-in for the mediation host's callback common to all ads.
package com.appodeal.ads.unified;

import com.appodeal.ads.LoadingError;

public interface UnifiedAdCallback {
    void printError(String message, Object value);

    void onAdLoadFailed(LoadingError error);

    void onAdShowFailed();

    void onAdClicked();

    void onAdExpired();
}
