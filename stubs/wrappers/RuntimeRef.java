// Stand-in for a Play-services measurement internal holding its runtime, under the name
// wrappers.RuntimeRef.
package wrappers;

public class RuntimeRef {
    public Object runtime;
}
