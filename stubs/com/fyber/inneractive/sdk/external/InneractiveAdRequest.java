// Stand-in for the Fyber SDK's ad request.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    public final String spotId;
    public InneractiveUserConfig userParams;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public void setUserParams(InneractiveUserConfig userParams) {
        this.userParams = userParams;
    }
}
