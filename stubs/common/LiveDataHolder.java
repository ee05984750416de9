// Stand-in for CameraX LiveDataObservable (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package common;

public class LiveDataHolder {
    public Object liveData;
}
