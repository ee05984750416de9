// Stand-in for com.bumptech.glide.RequestManager (glide) as seen by the library copy merged into
// app.effect.page.RunnableTask2, which touches its package-private lifecycle.
package cache;

public class RequestManager {
    public final Lifecycle lifecycle = new Lifecycle();

    /** Stand-in for com.bumptech.glide.manager.Lifecycle. */
    public static class Lifecycle {
        /**
         * Registers nothing in this stub, unlike Glide, whose Lifecycle keeps the listener and
         * calls it on start, stop and destroy.
         */
        public void addListener(RequestManager listener) {
        }
    }
}
