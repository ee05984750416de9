// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.SessionStore.
package analytics;

public class SessionStore {
    public SessionStore(UploadController controller) {
    }

    public void initialize() {
    }
}
