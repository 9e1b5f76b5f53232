// Stand-in for the mediation host's user data, as far as the user allows it to be passed on.
package com.appodeal.ads;

import android.location.Location;

public class RestrictedData {
    public boolean gdprScope;
    public boolean consent;
    public Integer age;
    public String zip;
    public UserSettings.Gender gender;
    public Location location;

    public boolean isUserInGdprScope() {
        return gdprScope;
    }

    public boolean isUserHasConsent() {
        return consent;
    }

    public Integer getAge() {
        return age;
    }

    public String getZip() {
        return zip;
    }

    public UserSettings.Gender getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    public boolean canSendLocation() {
        return !gdprScope || consent;
    }
}
