// Stand-in for the Fyber SDK's video events.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onPlayerError();

    void onProgress(int quartile, int millisLeft);

    void onCompleted();
}
