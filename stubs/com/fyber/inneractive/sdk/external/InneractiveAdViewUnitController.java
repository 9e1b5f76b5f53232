// Stand-in for the Fyber SDK's banner unit controller.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController<InneractiveAdViewEventsListener> {
    /**
     * Adds a blank View, not the rendered ad the real SDK puts in the container.
     */
    public void bindView(ViewGroup container) {
        container.addView(new View(container.getContext()));
    }
}
