/*
 * Gson fills both private fields by reflection; there are no setters.
 */
package api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.Effect;

/**
 * The server's answer with a list of effects (search results, related effects), read with Gson:
 * code 1 means success. The other answers of the same server carry that value under "status".
 */
public class ApiResponse {
    /**
     * Either key fills code; when both are present, Gson keeps the value of the one it reads last.
     */
    @SerializedName(value = "code", alternate = {"status"})
    private int code;
    /**
     * Null when the answer has no data key.
     */
    private List<Effect> data;

    public int getCode() {
        return code;
    }

    public List<Effect> getData() {
        return data;
    }
}
