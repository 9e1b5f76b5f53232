// Stand-in for the mediation host's rule naming an activity that shows ads.
package com.appodeal.ads.utils;

public class ActivityRule {
    private final String activityClassName;

    private ActivityRule(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public static class Builder {
        private final String activityClassName;

        public Builder(String activityClassName) {
            this.activityClassName = activityClassName;
        }

        public ActivityRule build() {
            return new ActivityRule(activityClassName);
        }
    }
}
