// Stands in for the UMP consent SDK's internal error (not served) under the name consent.ConsentError.
package consent;

import consentsdk.FormError;

public class ConsentError extends Exception {
    private final int code;

    public ConsentError(int code, String message) {
        super(message);
        this.code = code;
    }

    public FormError toFormError() {
        return new FormError(code, getMessage());
    }
}
