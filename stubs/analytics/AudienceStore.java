// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.AudienceStore.
package analytics;

public class AudienceStore {
    public AudienceStore(UploadController controller) {
    }

    public void initialize() {
    }
}
