// Stand-in for the mediation host's native ad types.
package com.appodeal.ads;

public class Native {
    public enum NativeAdType {
        Auto, NoVideo, Video
    }
}
