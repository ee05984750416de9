// Stand-in for Firebase Remote Config Personalization (not served) (library code merged into app.tasks.TaskRunnable); called members only.
package common;

public class PersonalizationState {
    public Object connectorProvider;
    public Object loggedChoiceIds = new java.util.HashMap();
}
