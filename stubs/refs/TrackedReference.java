// Stand-in for Glide's ActiveResources.ResourceWeakReference (glide internal) under the name
// refs.TrackedReference.
package refs;

import java.lang.ref.WeakReference;

public class TrackedReference extends WeakReference<Object> {
    public TrackedReference(Object referent) {
        super(referent);
    }
}
