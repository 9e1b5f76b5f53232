// Stand-in for the mediation host's banner load parameters, taken from the activity's screen.
package com.appodeal.ads.unified;

import android.content.Context;
import android.util.DisplayMetrics;

public class UnifiedBannerParams {
    public boolean needLeaderBoard(Context context) {
        return getMaxWidth(context) >= 728;
    }

    public int getMaxWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public int getMaxHeight(Context context) {
        return needLeaderBoard(context) ? 90 : 50;
    }
}
