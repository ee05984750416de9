// Stands in for the UMP consent SDK's form load callback (not served) under the name consent.FormCallback.
package consent;

import consentsdk.FormError;

public interface FormCallback {
    void onFailure(FormError formError);
}
