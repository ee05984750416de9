// Stands in for the consent result holder of the UMP consent SDK (not served): activityRef is set once a
// consent information response is at hand; the stand-in has its answer (ConsentState.status) from the start.
package consentsdk;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentHolder {
    public final AtomicReference<Object> activityRef = new AtomicReference<>(Boolean.TRUE);
}
