// Stand-in for the Fyber SDK's full-screen unit controller: a show plays the whole ad at once.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private InneractiveFullscreenVideoContentController contentController;

    public void addContentController(InneractiveFullscreenVideoContentController contentController) {
        this.contentController = contentController;
    }

    /**
     * The activity is ignored, whereas the real SDK opens its full-screen ad from it.
     */
    public void show(Activity activity) {
        eventsListener.onAdImpression(spot);
        if (contentController != null) {
            contentController.eventsListener.onCompleted();
        }
        eventsListener.onAdDismissed(spot);
    }
}
