// Stand-in for a play-services-tasks completion listener holder (library internal) under the name
// completion.CompletionHandler.
package completion;

public class CompletionHandler {
    public final Object mutex = new Object();
    public Object listener;
}
