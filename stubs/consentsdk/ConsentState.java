// Stands in for ConsentInformation of the UMP consent SDK (not served) under the name
// consentsdk.ConsentState. Locally no consent is required (NOT_REQUIRED) unless a test sets status.
package consentsdk;

import image.transition.CallbackAdapter;

import status.ConsentStatus;

public class ConsentState {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public final Object lock = new Object();
    public final ConsentHolder consentHolder = new ConsentHolder();
    public final ConsentManager manager;
    public CallbackAdapter adapter;
    public boolean requestInProgress;
    public volatile boolean infoUpdated;
    /**
     * The SDK reports UNKNOWN until a consent information update succeeds; here a status is set
     * from the start.
     */
    public volatile ConsentStatus status = ConsentStatus.NOT_REQUIRED;

    public ConsentState(ConsentManager manager) {
        this.manager = manager;
    }

    public ConsentStatus getStatus() {
        return status;
    }

    public boolean isInfoUpdated() {
        return infoUpdated;
    }
}
