// Stand-in for the mediation host's user settings.
package com.appodeal.ads;

public class UserSettings {
    public enum Gender {
        OTHER, FEMALE, MALE
    }
}
