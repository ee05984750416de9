/*
 * One listener type serves several callers, and the kind picks the behaviour. target is cast to
 * Activity only for kind 1.
 */
package consent;

import android.app.Activity;
import android.widget.Toast;

import consentsdk.ConsentForm;
import consentsdk.FormError;

/**
 * Dismissal callback of the privacy options form: kind 1 (settings screen) shows the form error,
 * if any, as a toast on the activity.
 */
public final class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object target;

    public ConsentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        // Other kinds, and a dismissal with no error, do nothing.
        if (kind == 1 && formError != null) {
            // For kind 1, target must be an Activity, or the cast throws.
            Toast.makeText((Activity) this.target, formError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
