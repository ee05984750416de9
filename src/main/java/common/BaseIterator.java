/*
 * Base for iterators that refuse removal: remove throws UnsupportedOperationException for every
 * variant, and subclasses supply the traversal.
 */
package common;

import java.util.Iterator;

public abstract class BaseIterator implements Iterator {
    public final int variant;

    public BaseIterator(int variant) {
        this.variant = variant;
    }

    @Override
    public final void remove() {
        switch (this.variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
