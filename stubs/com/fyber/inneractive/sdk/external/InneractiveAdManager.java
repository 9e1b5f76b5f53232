// Stand-in for the Fyber SDK's entry point.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static String appId;
    public static int logLevel;
    private static Context context;

    /**
     * Only stores the context and app id; the real SDK's initialize also sets the SDK up.
     */
    public static void initialize(Context context, String appId) {
        InneractiveAdManager.context = context;
        InneractiveAdManager.appId = appId;
    }

    public static void setGdprConsent(boolean consent) {
        context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("IAGDPRBool", consent).apply();
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getVersion() {
        return "7.8.4";
    }
}
