// Stand-in for the mediation host's app states.
package com.appodeal.ads.utils.app;

public enum AppState {
    Resumed, Paused, ConfChanged
}
