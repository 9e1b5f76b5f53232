// Stand-in for the Flurry SDK's session listener.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
