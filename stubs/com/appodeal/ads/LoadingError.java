// Stand-in for the mediation host's loading errors.
package com.appodeal.ads;

public enum LoadingError {
    NoFill, InternalError, TimeoutError, ConnectionError, IncorrectAdunit, SdkVersionNotSupported, Canceled
}
