/*
 * Passes Flurry's session-start event on to Appodeal initialization. FlurryNetwork registers one
 * instance on the agent builder; when the session starts, it reports a PlacementParams built from
 * the stored placement key and targeting.
 */
package com.appodeal.ads.adapters.flurry;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkInitializationListener;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.ads.FlurryAdTargeting;

class SessionListener implements FlurryAgentListener {

    final FlurryNetwork network;
    final NetworkInitializationListener<FlurryNetwork.PlacementParams> listener;
    final String placementKey;
    final FlurryAdTargeting targeting;

    SessionListener(FlurryNetwork network, NetworkInitializationListener<FlurryNetwork.PlacementParams> listener, String placementKey, FlurryAdTargeting targeting) {
        this.network = network;
        this.listener = listener;
        this.placementKey = placementKey;
        this.targeting = targeting;
    }

    @Override
    public void onSessionStarted() {
        // If reporting success throws, the same listener gets an InternalError failure instead, so
        // initialization always ends with a result.
        try {
            listener.onInitializationFinished(new FlurryNetwork.PlacementParams(placementKey, targeting));
        } catch (Exception e) {
            listener.onInitializationFailed(LoadingError.InternalError);
        }
    }
}
