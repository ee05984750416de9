/*
 * Gson fills both fields; EffectsResponse takes this shape, and data is null when the answer omits
 * it.
 */
package app.api;

import java.util.List;

import model.Effect;

/** The server's answer with one page of the effect list (read with Gson): status 1 means success. */
public class VideoListResponse {
    private int status;
    private List<Effect> data;

    public int getStatus() {
        return status;
    }

    public List<Effect> getData() {
        return data;
    }
}
