// Stand-in for a play-services-tasks completion callback (library internal) under the name
// completion.CompletionListener.
package completion;

public interface CompletionListener {
    void onComplete();
}
