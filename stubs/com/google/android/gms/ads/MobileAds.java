// Stand-in for com.google.android.gms.ads.MobileAds of play-services-ads (not served here).
// stubNoFill makes every ad load fail with a no-fill LoadAdError, so the no-ad paths can be tried;
// it starts from the system property ads.stub.nofill.
package com.google.android.gms.ads;

public class MobileAds {
    public static volatile boolean stubNoFill = Boolean.getBoolean("ads.stub.nofill");

    public static VersionInfo getVersion() {
        // Fixed value here; the SDK reports its own linked version.
        return new VersionInfo(23, 0, 0);
    }
}
