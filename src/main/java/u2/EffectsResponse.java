package u2;

import java.util.List;

import model.Effect;

/** The server's answer with all effects (read with Gson): status 1 means success. */
public class EffectsResponse {
    private int status;
    private List<Effect> data;

    public int getStatus() {
        return status;
    }

    public List<Effect> getData() {
        return data;
    }
}
