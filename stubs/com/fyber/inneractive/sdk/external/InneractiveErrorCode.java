// Stand-in for the Fyber SDK's error codes.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, LOAD_TIMEOUT, CONNECTION_TIMEOUT, CONNECTION_ERROR, SPOT_DISABLED, UNKNOWN_APP_ID
}
