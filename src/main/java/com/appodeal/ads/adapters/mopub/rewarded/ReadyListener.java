/*
 * Passed to MopubNetwork.deferShow by RewardedAdapter.show; when readiness is signalled, it runs
 * the postponed showAd with the callback captured at show time.
 */
package com.appodeal.ads.adapters.mopub.rewarded;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedRewardedCallback;

class ReadyListener implements MopubNetwork.MopubShowCallback {
    final UnifiedRewardedCallback callback;
    final RewardedAdapter rewardedAdapter;

    ReadyListener(RewardedAdapter adapter, UnifiedRewardedCallback callback) {
        rewardedAdapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onReadyToShow() {
        rewardedAdapter.showAd(callback);
    }
}
