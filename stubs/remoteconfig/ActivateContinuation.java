// Stands in for the activate step of FirebaseRemoteConfig.fetchAndActivate (Firebase Remote Config, not served)
// under the name remoteconfig.ActivateContinuation.
package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class ActivateContinuation implements SuccessContinuation<Object, Boolean> {
    private final RemoteConfigClient client;

    public ActivateContinuation(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Task<Boolean> then(Object ignored) {
        return client.activate();
    }
}
