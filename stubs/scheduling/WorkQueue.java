// Stand-in for okhttp3.internal.concurrent.TaskQueue (okhttp internal) under the name
// scheduling.WorkQueue; type only.
package scheduling;

public class WorkQueue {
}
