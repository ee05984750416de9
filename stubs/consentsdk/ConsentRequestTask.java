// Stands in for the UMP consent SDK's consent information request (not served). Nothing goes to the network:
// the request marks the information as updated and reports success on the main thread.
package consentsdk;

import android.app.Activity;

public class ConsentRequestTask implements Runnable {
    private final ConsentManager manager;
    private final ConsentState.OnConsentInfoUpdateSuccessListener successListener;

    /**
     * The failure listener is never called here, while the SDK calls it when the request fails.
     */
    public ConsentRequestTask(ConsentManager manager, Activity activity, Object params,
                              ConsentState.OnConsentInfoUpdateSuccessListener successListener,
                              ConsentState.OnConsentInfoUpdateFailureListener failureListener, int kind) {
        this.manager = manager;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        manager.state.infoUpdated = true;
        manager.state.consentHolder.activityRef.set(Boolean.TRUE);
        ConsentUtils.mainHandler.post(successListener::onConsentInfoUpdateSuccess);
    }
}
