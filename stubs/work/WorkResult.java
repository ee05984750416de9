// Stand-in for androidx.work.ListenableWorker.Result (work-runtime) under the name work.WorkResult;
// type only, for the Worker copy merged into app.effect.page.RunnableTask2.
package work;

public class WorkResult {
}
