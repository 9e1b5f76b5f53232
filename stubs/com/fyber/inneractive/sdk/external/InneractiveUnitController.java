// Stand-in for the Fyber SDK's unit controller base.
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController<EventsListener> {
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }

    InneractiveAdSpot spot;
    public EventsListener eventsListener;

    public void setEventsListener(EventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void destroy() {
        eventsListener = null;
    }
}
