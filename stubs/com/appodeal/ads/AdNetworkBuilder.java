// Stand-in for the mediation host's AdNetworkBuilder: what an adapter declares about itself.
package com.appodeal.ads;

import com.appodeal.ads.utils.ActivityRule;

import java.util.ArrayList;
import java.util.List;

public abstract class AdNetworkBuilder {
    // Builders of the networks the host has built, read by UnifiedAdUtils.isAdActivity.
    public static final List<AdNetworkBuilder> registered = new ArrayList<>();

    public abstract AdNetwork build();

    public abstract String getName();

    public abstract String getAdapterVersion();

    public ActivityRule[] getAdActivityRules() {
        return new ActivityRule[0];
    }

    public String[] getRequiredClasses() {
        return new String[0];
    }

    public String[] getRequiredPermissions() {
        return new String[0];
    }

    public String[] getRequiredReceiverClassName() {
        return new String[0];
    }

    public boolean isOptional() {
        return false;
    }
}
