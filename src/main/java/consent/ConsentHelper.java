/*
 * The constructor fixes which ConsentState is used: the context constructor takes it from
 * ConsentManager, the other uses the state it is given. The static field is not assigned in this
 * class, so whoever sets it decides which instance is shared.
 */
package consent;

import android.content.Context;

import consentsdk.ConsentManager;
import consentsdk.ConsentState;

/**
 * The app's consent helper, one instance for the process ({@link #instance}), holding the consent
 * information; built with a ConsentState it is instead the success listener of a consent request,
 * which ends the request.
 */
public final class ConsentHelper implements ConsentState.OnConsentInfoUpdateSuccessListener {
    public static ConsentHelper instance;

    public final ConsentState consentState;

    public ConsentHelper(Context context) {
        this.consentState = ConsentManager.getInstance(context).state;
    }

    public ConsentHelper(ConsentState state) {
        this.consentState = state;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Cleared under the state's own lock so that other code holding that lock sees a
        // consistent value.
        synchronized (consentState.lock) {
            consentState.requestInProgress = false;
        }
    }
}
