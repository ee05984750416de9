/*
 * Holds one VideoDetailActivity in a final field, set once at construction, for passing as one
 * object.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

public final class ActivityHolder {
    public final VideoDetailActivity activity;

    public ActivityHolder(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

}
