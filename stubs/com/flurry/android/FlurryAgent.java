// Stand-in for the Flurry SDK's agent: a session starts on onStartSession and tells the built-in listener.
package com.flurry.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {
    public static boolean sessionActive;
    public static String apiKey;
    public static FlurryAgentListener listener;
    public static FlurryConsent consent;
    public static boolean logEnabled;
    public static int logLevel;
    public static final Map<String, String> origins = new HashMap<>();
    public static boolean reportLocation;
    public static Byte gender;
    public static Integer age;

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void onStartSession(Context context) {
        sessionActive = true;
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    public static void updateFlurryConsent(FlurryConsent flurryConsent) {
        consent = flurryConsent;
    }

    public static void addOrigin(String originName, String originVersion) {
        origins.put(originName, originVersion);
    }

    public static void setReportLocation(boolean report) {
        reportLocation = report;
    }

    public static void setGender(byte flurryGender) {
        gender = flurryGender;
    }

    public static void setAge(int flurryAge) {
        age = flurryAge;
    }

    public static String getReleaseVersion() {
        // Fixed here; the real agent reports the release of the linked SDK.
        return "12.1.0";
    }

    public static class Builder {
        private FlurryAgentListener listener;
        private FlurryConsent consent;
        private boolean logEnabled;
        private int logLevel;

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withConsent(FlurryConsent consent) {
            this.consent = consent;
            return this;
        }

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Only copies the settings into the static fields; the real build initializes the SDK,
         * while here a session starts only on onStartSession.
         */
        public void build(Context context, String apiKey) {
            FlurryAgent.apiKey = apiKey;
            FlurryAgent.listener = listener;
            FlurryAgent.consent = consent;
            FlurryAgent.logEnabled = logEnabled;
            FlurryAgent.logLevel = logLevel;
        }
    }
}
