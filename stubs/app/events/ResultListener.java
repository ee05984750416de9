// Stand-in for a composite result listener of library code (library code merged into app.core.TaskDispatcher); called members only.
package app.events;

public interface ResultListener {
    void onResult(ResultEvent event);
}
