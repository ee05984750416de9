// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.TriggerTask.
package analytics;

public class TriggerTask implements Runnable {
    public final TriggerModule module;
    public final int kind;

    public TriggerTask(TriggerModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
