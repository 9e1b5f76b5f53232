// Stand-in for the mediation host's helpers.
package com.appodeal.ads.unified;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.appodeal.ads.AdNetworkBuilder;
import com.appodeal.ads.utils.ActivityRule;

public class UnifiedAdUtils {
    // True for an activity whose class a registered builder's ActivityRule names.
    public static boolean isAdActivity(Activity activity) {
        for (AdNetworkBuilder builder : AdNetworkBuilder.registered) {
            for (ActivityRule rule : builder.getAdActivityRules()) {
                if (rule.getActivityClassName().equals(activity.getClass().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void openBrowser(Context context, String url, Runnable afterOpen) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (afterOpen != null) {
            afterOpen.run();
        }
    }

    public static ImageView getDAAImage(Context context) {
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(Color.GRAY);
        int size = Math.round(20 * getScreenDensity(context));
        placeholder.setSize(size, size);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(placeholder);
        return imageView;
    }
}
