// Stand-in for the Fyber SDK's ad spot: a request fills at once unless the spot id is empty.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    public String mediationName;
    public String mediationVersion;
    public RequestListener requestListener;
    InneractiveUnitController<?> unitController;
    private boolean ready;

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setMediationVersion(String mediationVersion) {
        this.mediationVersion = mediationVersion;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void addUnitController(InneractiveUnitController<?> unitController) {
        this.unitController = unitController;
        unitController.spot = this;
    }

    /**
     * The listener runs on the caller's thread before requestAd returns, whereas the real SDK
     * answers later, after a network request.
     */
    public void requestAd(InneractiveAdRequest request) {
        ready = request.spotId != null && !request.spotId.isEmpty();
        if (ready) {
            requestListener.onInneractiveSuccessfulAdRequest(this);
        } else {
            requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
