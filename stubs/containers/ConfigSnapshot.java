// Stand-in for Firebase Remote Config ConfigContainer (not served) (library code merged into app.tasks.TaskRunnable); called members only.
package containers;

public class ConfigSnapshot {
    public org.json.JSONObject personalizationMetadata = new org.json.JSONObject();
    public org.json.JSONObject values = new org.json.JSONObject();
}
