// Stand-in for the ListenableFuture that CameraX code passes around (library code merged into app.session.SessionComponent); called members only.
package async;

public interface PendingResult {
}
