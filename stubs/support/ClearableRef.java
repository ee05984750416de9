// Stand-in for a library internal pair of references (merged into app.effect.page.RunnableTask2) under the
// name support.ClearableRef.
package support;

public class ClearableRef {
    public Object first;
    public Object second;
}
