// Stand-in for the MoPub SDK's ad error codes.
package com.mopub.mobileads;

/**
 * Only two of the real SDK's many error codes.
 */
public enum MoPubErrorCode {
    NO_FILL(1), EXPIRED(2);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
