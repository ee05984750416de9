/*
 * Gson fills both fields; a missing key leaves status or data at 0.
 */
package app.api;

/** The server's answer with a code (read with Gson): status 1 means success. */
public class CodeResponse {
    private int status;
    private int data;

    public int getStatus() {
        return status;
    }

    public int getData() {
        return data;
    }
}
