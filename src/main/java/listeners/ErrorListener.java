package listeners;

/**
 * Result holder of a SearchEffectsTask: the task hands its page of results to {@code activity}
 * (the search screen) in onPostExecute.
 */
public final class ErrorListener {
    public final Object activity;

    public ErrorListener(Object activity) {
        this.activity = activity;
    }
}
