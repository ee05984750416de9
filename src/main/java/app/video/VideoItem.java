/*
 * Read-only to callers except for itemType. Gson fills the private fields and maps package_name
 * and image_url through their annotations. Being transient, itemType is skipped by Gson.
 */
package app.video;

import app.model.EffectType;

import com.google.gson.annotations.SerializedName;

/**
 * A promoted app of the result screen's cards, from the server's list (read with Gson): its
 * package (the app itself is left out), its card image and the link a click opens. The list is
 * sorted by id.
 */
public class VideoItem implements Comparable<VideoItem> {
    private long id;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("image_url")
    private String imageUrl;
    private String url;
    /** Set on the client to ADS when the item is bound to a card. */
    public transient EffectType itemType;

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int compareTo(VideoItem other) {
        // Long.compare avoids the overflow that subtracting ids could cause; ids 3 and 7 give a
        // negative result, so 3 sorts first.
        return Long.compare(id, other.id);
    }
}
