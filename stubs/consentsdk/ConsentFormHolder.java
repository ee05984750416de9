// Stands in for the consent form loader of the UMP consent SDK (not served) under the name
// consentsdk.ConsentFormHolder: holds the loaded privacy options form (one is at hand from the start); load()
// makes a fresh one.
package consentsdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import consent.FormTask;

public class ConsentFormHolder implements FormTask {
    public final AtomicReference<ConsentForm> formRef = new AtomicReference<>(new ConsentForm());
    public final Executor executor;

    public ConsentFormHolder(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void load() {
        formRef.set(new ConsentForm());
    }
}
