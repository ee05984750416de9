/*
 * Returns the file's modification time as a boxed Long. File.lastModified gives 0 for a missing
 * file, so such a file sorts last in the gallery's largest-first order.
 */
package app.effect.page;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** Sort key of a gallery file (kind 0): its last-modified time. */
public final class SortKey implements Function1<Object, Object> {
    public final int kind;

    public SortKey(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object file) {
        return ((File) file).lastModified();
    }
}
