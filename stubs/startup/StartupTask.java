// Stand-in for a library startup task (merged into app.effect.page.RunnableTask2) under the name
// startup.StartupTask.
package startup;

public interface StartupTask {
    void begin();
}
