/*
 * Holds the single reference that a search task needs to deliver its results. The field is set
 * once and never changes.
 */
package listeners;

/**
 * Result holder of a SearchEffectsTask: the task hands its page of results to {@code activity}
 * (the search screen) in onPostExecute.
 */
public final class SearchResultTarget {
    public final Object activity;

    public SearchResultTarget(Object activity) {
        this.activity = activity;
    }
}
