// Stand-in for Glide's ActiveResources reference cleaner (glide internal) under the name
// cache.ReferenceCleaner.
package cache;

import java.lang.ref.ReferenceQueue;

import refs.TrackedReference;

public class ReferenceCleaner {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public void cleanUp(TrackedReference reference) {
    }
}
