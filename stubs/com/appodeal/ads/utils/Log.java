// Stand-in for the mediation host's log.
package com.appodeal.ads.utils;

public class Log {
    public static void log(Throwable throwable) {
        System.out.println("log " + throwable);
    }
}
