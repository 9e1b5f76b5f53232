// Stand-in for the MoPub SDK's native request parameters.
package com.mopub.nativeads;

import android.location.Location;

public class RequestParameters {
    public final String keywords;
    public final Location location;

    private RequestParameters(String keywords, Location location) {
        this.keywords = keywords;
        this.location = location;
    }

    public static class Builder {
        private String keywords;
        private Location location;

        public Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(keywords, location);
        }
    }
}
