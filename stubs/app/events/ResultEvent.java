// Stand-in for the event a composite result listener of library code receives (library code merged into app.core.TaskDispatcher); called members only.
package app.events;

public class ResultEvent {
}
