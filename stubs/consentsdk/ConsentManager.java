// Stands in for the component graph of the UMP consent SDK (not served) under the name
// consentsdk.ConsentManager: one per process, giving the consent information and the form holder.
package consentsdk;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConsentManager {
    private static ConsentManager instance;

    public final ConsentState state;
    public final ConsentFormHolder formHolder;
    public final Object stateSupplier;
    public final Object formHolderSupplier;
    public final Object executor;
    public final Context context;

    private ConsentManager(Context context) {
        this.context = context;
        Executor background = Executors.newSingleThreadExecutor();
        this.executor = background;
        this.state = new ConsentState(this);
        this.formHolder = new ConsentFormHolder(background);
        this.stateSupplier = new ConsentSupplier(state);
        this.formHolderSupplier = new ConsentSupplier(formHolder);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context.getApplicationContext());
        }
        return instance;
    }
}
