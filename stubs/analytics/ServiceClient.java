// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.ServiceClient.
package analytics;

import android.content.ComponentName;

public class ServiceClient {
    public Object host;

    public void handleDisconnect(ComponentName name) {
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public boolean hasService() {
        return false;
    }

    public AppInfo buildAppInfo(boolean withConsent) {
        return null;
    }

    public void runOnService(ServiceCall call) {
    }
}
