// Stand-in for the ListView that androidx.core.widget.ListViewAutoScrollHelper scrolls (core), under the
// name app.compat.ScrollingListView.
package app.compat;

import android.content.Context;
import android.widget.ListView;

public class ScrollingListView extends ListView {
    public ScrollingListView(Context context) {
        super(context);
    }
}
