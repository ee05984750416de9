// Stand-in for the kotlin-stdlib lambda behind StringsKt.rangesDelimitedBy (shrunk name d6.l_2): holds the
// delimiters; plain stand-in for the inlined split branch that is taken only for an empty delimiter.
package d6;

import java.util.List;

public final class l_2 {
    public final int mode;
    public final List delimiters;

    public l_2(int mode, List delimiters) {
        this.mode = mode;
        this.delimiters = delimiters;
    }
}
