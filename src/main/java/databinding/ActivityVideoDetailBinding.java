/*
 * Holds the fourteen child views of the video detail layout plus its LinearLayout root. They are
 * filled either by bind, which finds each required id in turn and throws on the first one that is
 * absent, or directly through the public constructor. inflate inflates
 * R.layout.activity_video_detail and hands the tree to bind. All fields are final, so the
 * references never change once built.
 */
package databinding;

// View binding of res/layout/activity_video_detail.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).
// VideoDetailActivity builds it itself (15 arguments: the root as a, then the views in the order of their ids).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.cardview.widget.CardView;
import com.prisaren.videoeffect.R;

public final class ActivityVideoDetailBinding {

    /**
     * The same object as a; getRoot returns it, so the two names are interchangeable.
     */
    private final LinearLayout rootView;

    /**
     * Field names follow constructor position only, and bind decides what each one holds. b to h
     * come from detail_back, detail_save, detail_delete, detail_rate, detail_share, detail_tiktok
     * and detail_youtube, in that order. i comes from detail_card_info, j from detail_play_frame,
     * k from detail_tiktok_layout and l from detail_progress. m and n come from detail_text_less
     * and detail_text_more, and o from detail_video.
     */
    public final LinearLayout a;
    public final Button b;
    public final Button c;
    public final Button d;
    public final Button e;
    public final Button f;
    public final Button g;
    public final Button h;
    public final CardView i;
    public final FrameLayout j;
    public final LinearLayout k;
    public final ProgressBar l;
    public final TextView m;
    public final TextView n;
    public final VideoView o;

    /**
     * Public and unchecked: it stores whatever it is given, including null, so only instances from
     * bind are known to hold every view. An argument in the wrong position still compiles when the
     * types match; for example, swapping b and c swaps the two buttons.
     */
    public ActivityVideoDetailBinding(LinearLayout a, Button b, Button c, Button d, Button e, Button f, Button g, Button h, CardView i, FrameLayout j, LinearLayout k, ProgressBar l, TextView m, TextView n, VideoView o) {
        this.rootView = a;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout's own root comes back, then adds it to parent when
     * asked. A null parent with attachToParent true throws NullPointerException at addView.
     */
    public static ActivityVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches in the order of the constructor's parameters. id is set before each search, so
     * after a break it names the first view that is absent. Example: if detail_rate is absent,
     * back, save and delete are found, and the message names detail_rate.
     */
    public static ActivityVideoDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.detail_back;
            Button b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.detail_save;
            Button c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.detail_delete;
            Button d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.detail_rate;
            Button e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.detail_share;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.detail_tiktok;
            Button g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.detail_youtube;
            Button h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.detail_card_info;
            CardView i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.detail_play_frame;
            FrameLayout j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.detail_tiktok_layout;
            LinearLayout k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.detail_progress;
            ProgressBar l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.detail_text_less;
            TextView m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.detail_text_more;
            TextView n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.detail_video;
            VideoView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            // Runs only when every lookup succeeded; the cast to LinearLayout throws
            // ClassCastException if the inflated root has another type.
            return new ActivityVideoDetailBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
        }
        // Turns the id left by the break into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
