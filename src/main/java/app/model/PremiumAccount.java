/*
 * Gson fills account by reflection; it stays null when the JSON leaves it out.
 */
package app.model;

/** An account the server lists as premium (read with Gson); the check compares its account name. */
public class PremiumAccount {
    private String account;

    public String getAccount() {
        return account;
    }
}
