/*
 * Gson fills both fields; data is null rather than an empty list when the answer has none.
 */
package app.api;

import app.model.PremiumAccount;

import java.util.List;

/** The server's answer with the premium accounts of a package (read with Gson): status 1 means success. */
public class PremiumResponse {
    private int status;
    private List<PremiumAccount> data;

    public int getStatus() {
        return status;
    }

    public List<PremiumAccount> getData() {
        return data;
    }
}
