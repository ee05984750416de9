// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.EnvironmentInfo.
package analytics;

public class EnvironmentInfo {
    public int getServiceVersion() {
        return 0;
    }

    public boolean usesFastUpload(String packageName, Object settings) {
        return false;
    }

    public void checkOnWorkerThread() {
    }

    public int getTriggerEligibility() {
        return 0;
    }
}
