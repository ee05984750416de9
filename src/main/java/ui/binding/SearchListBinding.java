/*
 * Uses the same lookup-and-check scheme as the home binding, applied to the search layout. inflate
 * hands the new view to bind. bind then finds seven views in a fixed order and either builds the
 * binding or throws with the first id it could not find. The two extra fields point at views
 * already held, so both names reach one object.
 */
package ui.binding;

// View binding of res/layout/activity_search.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).
// SearchEffectsActivity reads the root as rootView.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prisaren.videoeffect.R;

public final class SearchListBinding {

    public final LinearLayout rootView;

    public final ImageView clearImageView;
    public final TextView emptySubtitleText;
    public final TextView emptyTitleText;
    public final SpinKitView loadingSpinner;
    public final RecyclerView recyclerView;
    public final EditText searchEditText;
    public final ImageView searchIconView;

    // The same views under the names other callers read.
    public final EditText inputView;            // = searchEditText: SearchClickListener, SearchEditorActionListener
    public final SpinKitView loadingView;       // = loadingSpinner: SearchEffectsTask

    /**
     * The aliases are assigned from the same arguments, so inputView == searchEditText and
     * loadingView == loadingSpinner always hold.
     */
    private SearchListBinding(LinearLayout rootView, ImageView clearImageView, TextView emptySubtitleText, TextView emptyTitleText, SpinKitView loadingSpinner, RecyclerView recyclerView, EditText searchEditText, ImageView searchIconView) {
        this.rootView = rootView;
        this.clearImageView = clearImageView;
        this.emptySubtitleText = emptySubtitleText;
        this.emptyTitleText = emptyTitleText;
        this.loadingSpinner = loadingSpinner;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.searchIconView = searchIconView;
        this.inputView = searchEditText;
        this.loadingView = loadingSpinner;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the view.
     */
    public static SearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the inflated view itself. Attaching happens
        // below only on request.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // parent must not be null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchListBinding bind(View rootView) {
        // id is updated before each lookup, so after a break it still holds the id that failed.
        int id;
        // Labeled block: a break skips to the throw below, while success returns from inside it.
        missingId: {
            id = R.id.clearImageView;
            ImageView clearImageView = rootView.findViewById(id);
            if (clearImageView == null) {
                break missingId;
            }
            id = R.id.emptySubtitleText;
            TextView emptySubtitleText = rootView.findViewById(id);
            if (emptySubtitleText == null) {
                break missingId;
            }
            id = R.id.emptyTitleText;
            TextView emptyTitleText = rootView.findViewById(id);
            if (emptyTitleText == null) {
                break missingId;
            }
            id = R.id.loadingSpinner;
            SpinKitView loadingSpinner = rootView.findViewById(id);
            if (loadingSpinner == null) {
                break missingId;
            }
            // The layout id is recycler_view even though the field is recyclerView, and an error
            // message would show the layout's name.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.searchEditText;
            EditText searchEditText = rootView.findViewById(id);
            if (searchEditText == null) {
                break missingId;
            }
            id = R.id.searchIconView;
            ImageView searchIconView = rootView.findViewById(id);
            if (searchIconView == null) {
                break missingId;
            }
            // Needs the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new SearchListBinding((LinearLayout) rootView, clearImageView, emptySubtitleText, emptyTitleText, loadingSpinner, recyclerView, searchEditText, searchIconView);
        }
        // The message names the first missing view in package:id/name form, for example one ending
        // in id/searchEditText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
