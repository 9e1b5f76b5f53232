// Stand-in for the Fyber SDK's user targeting.
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    public enum Gender {
        MALE, FEMALE
    }

    public Integer age;
    public String zipCode;
    public Gender gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
