// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.NetworkMonitor.
package analytics;

public class NetworkMonitor {
    public NetworkMonitor(UploadController controller, int kind) {
    }

    public void initialize() {
    }
}
