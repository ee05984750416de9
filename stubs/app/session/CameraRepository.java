// Stand-in for Firebase's ComponentContainer and two UMP factories (one shrunk name) (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.session;

public class CameraRepository {

    public <R> R get(Object... args) {
        return null;
    }

    public CameraRepository(Object... args) {
    }
}
