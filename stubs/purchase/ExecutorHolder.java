// Stand-in for a Play-services/Firebase library internal holding a shared executor, under the name
// purchase.ExecutorHolder.
package purchase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ExecutorHolder() {
    }
}
