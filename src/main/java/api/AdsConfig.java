/*
 * Immutable holder of the ad settings; isAdEnabled reports only the stored availability flag and
 * ignores versionCode, os and the interval.
 */
package api;

/** The ad settings as kept in the ADS_CONFIG preferences (see app.api.AdConfigResponse). */
public class AdsConfig {
    public final int versionCode;
    /**
     * No unit conversion happens here.
     */
    public final long timeBetweenFullAds;
    public final String os;
    public final boolean adAvailable;

    public AdsConfig(int versionCode, long timeBetweenFullAds, String os, boolean adAvailable) {
        this.versionCode = versionCode;
        this.timeBetweenFullAds = timeBetweenFullAds;
        this.os = os;
        this.adAvailable = adAvailable;
    }

    public boolean isAdEnabled() {
        return adAvailable;
    }
}
