// Stands in for the UMP consent SDK's failure listener of a retried consent request (not served), kind 16 of
// the lambda group named tasks.ConsentUpdateTask: the request is no longer in progress.
package tasks;

import consentsdk.ConsentState;
import consentsdk.FormError;

public class ConsentUpdateTask implements ConsentState.OnConsentInfoUpdateFailureListener {
    private final int kind;
    private final ConsentState state;

    public ConsentUpdateTask(int kind, ConsentState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        synchronized (state.lock) {
            state.requestInProgress = false;
        }
    }
}
