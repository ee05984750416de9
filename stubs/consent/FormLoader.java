// Stands in for the UMP consent SDK's web view form loader (not served) under the name
// consent.FormLoader: callbackRef holds the pending load callback.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public class FormLoader {
    public final AtomicReference<FormCallback> callbackRef = new AtomicReference<>();
}
