// Stand-in for Firebase Remote Config's personalization listener (not served) (library code merged into app.tasks.TaskRunnable); called members only.
package personalization;

public class PersonalizationLogger {
    public common.PersonalizationState state;
}
