// Stand-in for the mediation host's listener of a network's initialization.
package com.appodeal.ads;

public interface NetworkInitializationListener<NetworkRequestParams> {
    void onInitializationFinished(NetworkRequestParams params) throws Exception;

    void onInitializationFailed(LoadingError error);
}
