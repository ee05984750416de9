/*
 * Gson fills both fields; a missing status reads as 0, which is not success.
 */
package app.api;

/** The server's answer of the server check; data is the text of the notice to show, or null (read with Gson): status 1 means success. */
public class SyncResponse {
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
