/*
 * Turns MoPub rewarded video events into UnifiedRewardedCallback calls. Load failure, playback
 * error and close also unregister the ad unit's listener from MopubNetwork, which ends the
 * registration made in RewardedAdapter.loadRewardedVideo.
 */
package com.appodeal.ads.adapters.mopub.rewarded;

import com.appodeal.ads.adapters.mopub.MopubNetwork;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

class RewardedVideoCallbackAdapter implements MoPubRewardedVideoListener {
    private final UnifiedRewardedCallback callback;

    RewardedVideoCallbackAdapter(UnifiedRewardedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        callback.onAdLoaded();
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        MopubNetwork.unregisterRewardedListener(adUnitId);
        callback.printError(errorCode.toString(), errorCode.getIntCode());
        // The MoPub error code goes only to printError; the load failure itself is reported with a
        // null LoadingError.
        callback.onAdLoadFailed(null);
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        callback.onAdShown();
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        MopubNetwork.unregisterRewardedListener(adUnitId);
        callback.onAdShowFailed();
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        callback.onAdClicked();
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        // Completion maps to onAdFinished; the reward and the set of ad unit ids are not passed
        // on.
        callback.onAdFinished();
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        // Unregistering before onAdClosed releases this ad unit's listener once the video has been
        // dismissed.
        MopubNetwork.unregisterRewardedListener(adUnitId);
        callback.onAdClosed();
    }
}
