// Stand-in for okhttp3.internal.concurrent.Task (okhttp internal) under the name scheduling.ScheduledTask.
package scheduling;

public class ScheduledTask {
    public WorkQueue owningQueue;
}
