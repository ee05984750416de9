// Stand-in for Guava MoreObjects.ToStringHelper.ValueHolder (library code merged into app.session.SessionComponent); called members only.
package util;

public class ValueHolder {
    public Object next;
    public Object value;

    public ValueHolder(int kind, boolean omitNull) {
    }
}
