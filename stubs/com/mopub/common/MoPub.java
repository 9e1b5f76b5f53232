// Stand-in for the MoPub SDK's entry.
package com.mopub.common;

public class MoPub {
    public static final String SDK_VERSION = "5.18.0";
}
