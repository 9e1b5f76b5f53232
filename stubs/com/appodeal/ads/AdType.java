// Stand-in for the mediation host's ad types.
package com.appodeal.ads;

public enum AdType {
    Banner, Mrec, Interstitial, Rewarded, Video, Native
}
