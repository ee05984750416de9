// Stands in for the UMP consent SDK's task (not served) that reports a privacy options form outcome:
// codes 0..3 are the SDK's "not ready" reasons, passed on as a FormError.
package consentsdk;

public class ConsentCallbackTask implements Runnable {
    private final ConsentForm.OnConsentFormDismissedListener listener;
    private final int code;

    public ConsentCallbackTask(ConsentForm.OnConsentFormDismissedListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        String message;
        switch (code) {
            case 0:
                message = "No consentInformation.";
                break;
            case 1:
                message = "No valid response received yet.";
                break;
            case 2:
                message = "Privacy options form is not required.";
                break;
            default:
                message = "Privacy options form is being loading. Please try again later.";
                break;
        }
        listener.onConsentFormDismissed(new FormError(code == 3 ? 3 : code + 1, message));
    }
}
