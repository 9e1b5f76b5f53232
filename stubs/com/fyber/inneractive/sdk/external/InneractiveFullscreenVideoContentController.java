// Stand-in for the Fyber SDK's video content controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
    VideoContentListener eventsListener;

    public void setEventsListener(VideoContentListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void destroy() {
        eventsListener = null;
    }
}
