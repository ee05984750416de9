// Stands in for the lazy providers of the UMP consent SDK's component graph (not served) under the
// name consentsdk.ConsentSupplier.
package consentsdk;

public class ConsentSupplier {
    private final Object value;

    public ConsentSupplier(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
