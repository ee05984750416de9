/*
 * Gson maps the snake_case keys onto the fields through SerializedName. A key missing from the
 * answer leaves its field at 0, false or null.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's ad settings (read with Gson): status 1 means success. The home screen keeps them in
 * the ADS_CONFIG preferences under the same keys.
 */
public class AdConfigResponse {
    private int status;
    private String os;
    @SerializedName("version_code")
    private int versionCode;
    /**
     * A missing key reads as false.
     */
    @SerializedName("is_ad_available")
    private boolean adAvailable;
    /**
     * Kept as a long, exactly as sent.
     */
    @SerializedName("time_between_display_fullads_in_second")
    private long timeBetweenFullAds;

    public int getStatus() {
        return status;
    }

    public String getOs() {
        return os;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    public long getTimeBetweenFullAds() {
        return timeBetweenFullAds;
    }
}
