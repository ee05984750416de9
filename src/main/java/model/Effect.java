/*
 * A plain data bean. Gson fills the private fields by reflection, using the @SerializedName key
 * where one is given and the field name otherwise. Callers go through the getters and setters.
 * Values that exist only on the client sit beside the server ones: type is transient, and
 * orientation is stored as a raw int that is turned into the enum on read.
 */
package model;

import app.model.EffectType;
import app.video.ui.Orientation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One effect: an item of the server's effect lists (read with Gson), a row of the liked-effects
 * table (whose columns carry the server's key names), or a RANDOM / TELL_US tile of the home grid.
 * It travels in intents, so it is Serializable.
 */
public class Effect implements Serializable {

    /** Kind of grid tile; set on the client only, so Gson leaves it alone. */
    public transient EffectType type = EffectType.EFFECT;

    private long id;
    private String name;
    @SerializedName("cover")
    private String thumbnail;
    private String preview;
    @SerializedName("like_count")
    private long likeCount;
    @SerializedName("total_of_frames")
    private int frameCount;
    @SerializedName("is_paid")
    private Boolean premium;
    /** VERTICAL is 0, HORIZONTAL is 1 (the enum's ordinals). */
    private int orientation;
    private int environment;
    private int level;
    /** Zip file of the effect; the liked-effects table does not keep it, so it is fetched again. */
    private String url;
    private String author;
    @SerializedName("admin_state")
    private int adminState;
    @SerializedName("type")
    private int kind;

    /**
     * Leaves type at its default, EFFECT.
     */
    public Effect() {
    }

    /**
     * For grid tiles that carry no server data; every other field keeps its zero or null default.
     */
    public Effect(EffectType type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Returns the boxed value, so callers that unbox it must handle null.
     */
    public Boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public Orientation getOrientation() {
        // Any value other than VERTICAL's ordinal maps to HORIZONTAL: 0 gives VERTICAL, while 1, 2
        // or -1 all give HORIZONTAL.
        return orientation == Orientation.VERTICAL.ordinal() ? Orientation.VERTICAL : Orientation.HORIZONTAL;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public int getAdminState() {
        return adminState;
    }

    public int getType() {
        return kind;
    }
}
