// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.UploadState.
package analytics;

public class UploadState {
    public final LongPreference initTime = new LongPreference();

    public UploadState(UploadController controller) {
    }

    public void initialize() {
    }
}
