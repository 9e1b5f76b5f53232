// Stand-in for the Fyber SDK's full-screen events.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener extends InneractiveUnitEventsListener {
    void onAdDismissed(InneractiveAdSpot spot);
}
