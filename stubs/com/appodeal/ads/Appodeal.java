// Stand-in for the mediation host's SDK entry.
package com.appodeal.ads;

public class Appodeal {
    public static String getVersion() {
        // Fixed here; the real SDK reports its own version.
        return "1.0";
    }
}
