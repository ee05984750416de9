/*
 * Receives CodeFetchTask's integer on the main thread, or -1 on failure.
 */
package app.effects;

public interface IntCallback {
    void onResult(int i);
}
