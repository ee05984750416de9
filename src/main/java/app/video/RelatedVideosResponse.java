/*
 * Gson fills status and data; when the JSON has no data field, getData returns null.
 */
package app.video;

import java.util.Vector;

/** The server's answer with the promoted apps (read with Gson): status 1 means success. */
public class RelatedVideosResponse {
    private int status;
    private Vector<VideoItem> data;

    public int getStatus() {
        return status;
    }

    public Vector<VideoItem> getData() {
        return data;
    }
}
