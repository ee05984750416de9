/*
 * Read-only holder filled by Gson; a missing key leaves status at 0 and data null.
 */
package api;

import model.Effect;

/** The server's answer with one effect, looked up by id (read with Gson): status 1 means success. */
public class SingleEffectResponse {
    private int status;
    private Effect data;

    public int getStatus() {
        return status;
    }

    public Effect getData() {
        return data;
    }
}
