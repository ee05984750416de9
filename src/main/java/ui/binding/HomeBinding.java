/*
 * Construction runs inflate, then bind, then the private constructor. bind checks the ids one by
 * one and either builds the binding with every view found or throws, naming the first id it
 * missed. Screens then reach these views through the final fields instead of looking them up by id
 * again. The root must be a FrameLayout, because bind casts it.
 */
package ui.binding;

// View binding of res/layout/activity_home.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.prisaren.videoeffect.R;

public final class HomeBinding {

    private final FrameLayout rootView;

    public final FrameLayout adContainer;
    public final Button btnClearSelection;
    public final Button btnConfirmSelection;
    public final Button btnRateUs;
    public final Button btnSearch;
    public final Button btnSettings;
    public final LinearLayout layoutGalleryActions;
    public final View overlay;
    public final TextView tabExplore;
    public final TextView tabGallery;
    public final TextView tabHome;
    public final TextView tabLiked;
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind, which has already checked that none of the
     * arguments is null.
     */
    private HomeBinding(FrameLayout rootView, FrameLayout adContainer, Button btnClearSelection, Button btnConfirmSelection, Button btnRateUs, Button btnSearch, Button btnSettings, LinearLayout layoutGalleryActions, View overlay, TextView tabExplore, TextView tabGallery, TextView tabHome, TextView tabLiked, ViewPager viewPager) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.btnClearSelection = btnClearSelection;
        this.btnConfirmSelection = btnConfirmSelection;
        this.btnRateUs = btnRateUs;
        this.btnSearch = btnSearch;
        this.btnSettings = btnSettings;
        this.layoutGalleryActions = layoutGalleryActions;
        this.overlay = overlay;
        this.tabExplore = tabExplore;
        this.tabGallery = tabGallery;
        this.tabHome = tabHome;
        this.tabLiked = tabLiked;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same view that was passed to bind; this is what a screen passes to
     * setContentView.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes have no container to resolve
     * against until it is attached.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the inflated view itself comes back for
        // bind. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // parent must not be null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        // id is set before each lookup, so after a break it still holds the id that failed.
        int id;
        // Labeled block: a break leaves it and falls through to the throw, while the success path
        // returns from inside it.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.btnClearSelection;
            Button btnClearSelection = rootView.findViewById(id);
            if (btnClearSelection == null) {
                break missingId;
            }
            id = R.id.btnConfirmSelection;
            Button btnConfirmSelection = rootView.findViewById(id);
            if (btnConfirmSelection == null) {
                break missingId;
            }
            id = R.id.btnRateUs;
            Button btnRateUs = rootView.findViewById(id);
            if (btnRateUs == null) {
                break missingId;
            }
            id = R.id.btnSearch;
            Button btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.btnSettings;
            Button btnSettings = rootView.findViewById(id);
            if (btnSettings == null) {
                break missingId;
            }
            id = R.id.layoutGalleryActions;
            LinearLayout layoutGalleryActions = rootView.findViewById(id);
            if (layoutGalleryActions == null) {
                break missingId;
            }
            id = R.id.overlay;
            View overlay = rootView.findViewById(id);
            if (overlay == null) {
                break missingId;
            }
            id = R.id.tabExplore;
            TextView tabExplore = rootView.findViewById(id);
            if (tabExplore == null) {
                break missingId;
            }
            id = R.id.tabGallery;
            TextView tabGallery = rootView.findViewById(id);
            if (tabGallery == null) {
                break missingId;
            }
            id = R.id.tabHome;
            TextView tabHome = rootView.findViewById(id);
            if (tabHome == null) {
                break missingId;
            }
            id = R.id.tabLiked;
            TextView tabLiked = rootView.findViewById(id);
            if (tabLiked == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new HomeBinding((FrameLayout) rootView, adContainer, btnClearSelection, btnConfirmSelection, btnRateUs, btnSearch, btnSettings, layoutGalleryActions, overlay, tabExplore, tabGallery, tabHome, tabLiked, viewPager);
        }
        // getResourceName gives the package:type/name form, so a missing home tab gives a message
        // ending in id/tabHome.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a layout without one of these views fails here
        // instead of at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
