/*
 * Inflates the introduction layout and holds typed references to its root and four child views.
 * bind looks each required view up by id in a fixed order and throws at the first one missing,
 * naming its id. inflate never lets the inflater attach the view; it adds the root to the parent
 * itself when asked.
 */
package app.databinding;

// View binding of res/layout/activity_introduction.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.prisaren.videoeffect.R;

public final class ActivityIntroductionBinding {

    private final FrameLayout rootView;

    public final LinearLayout indicatorContainer;
    public final Button introNextButton;
    public final ViewPager2 introPager;
    public final TextView sloganText;

    private ActivityIntroductionBinding(FrameLayout rootView, LinearLayout indicatorContainer, Button introNextButton, ViewPager2 introPager, TextView sloganText) {
        this.rootView = rootView;
        this.indicatorContainer = indicatorContainer;
        this.introNextButton = introNextButton;
        this.introPager = introPager;
        this.sloganText = sloganText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the XML root's layout parameters are not applied against any container, and
     * nothing is attached.
     */
    public static ActivityIntroductionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIntroductionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than
        // parent, which bind needs in order to cast it.
        View root = inflater.inflate(R.layout.activity_introduction, parent, false);
        // parent must not be null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIntroductionBinding bind(View rootView) {
        // Each lookup first stores its id here, so after a break this holds exactly the id that
        // was not found.
        int id;
        // The labelled block sends every failed lookup to the single throw after it.
        missingId: {
            id = R.id.indicatorContainer;
            LinearLayout indicatorContainer = rootView.findViewById(id);
            if (indicatorContainer == null) {
                break missingId;
            }
            id = R.id.introNextButton;
            Button introNextButton = rootView.findViewById(id);
            if (introNextButton == null) {
                break missingId;
            }
            id = R.id.introPager;
            ViewPager2 introPager = rootView.findViewById(id);
            if (introPager == null) {
                break missingId;
            }
            id = R.id.sloganText;
            TextView sloganText = rootView.findViewById(id);
            if (sloganText == null) {
                break missingId;
            }
            // The layout's root must be a FrameLayout; any other root type throws
            // ClassCastException even though every child was found.
            return new ActivityIntroductionBinding((FrameLayout) rootView, indicatorContainer, introNextButton, introPager, sloganText);
        }
        // getResourceName gives the full package:id/name form, so the message points at the exact
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
