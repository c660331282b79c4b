// Stand-in for the Play Install Referrer library: referrer details (none here).
package com.android.installreferrer.api;

public class ReferrerDetails {
    public String getInstallReferrer() {
        return null;
    }
}
