// Stand-in for a library callback that takes an Intent (library code merged into app.tasks.TaskRunnable); called members only.
package intents;

public interface IntentReceiver {
    void onIntent(android.content.Intent intent);
}
