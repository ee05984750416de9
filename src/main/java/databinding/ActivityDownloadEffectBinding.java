/*
 * Inflates the download-effect layout and looks up its views once, so the screen reads them as
 * fields instead of calling findViewById. bind checks the views in a fixed order and fails on the
 * first missing one, naming its resource. inflate always inflates without attaching and attaches
 * afterwards only when asked.
 */
package databinding;

// View binding of res/layout/activity_download_effect.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.prisaren.videoeffect.R;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

public final class ActivityDownloadEffectBinding {

    /**
     * The same object as a; getRoot returns it.
     */
    private final LinearLayout rootView;

    /**
     * a is the root LinearLayout itself. b to r follow the order of the lookups in bind: b is
     * R.id.downloadBack and r is R.id.downloadVideo.
     */
    public final LinearLayout a;
    public final ImageView b;
    public final Button c;
    public final Button d;
    public final Button e;
    public final Button f;
    public final Button g;
    public final CircularProgressView h;
    public final ImageButton i;
    public final ImageView j;
    public final ImageView k;
    public final ImageView l;
    public final LinearLayout m;
    public final FrameLayout n;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final VideoView r;

    /**
     * Private, so only bind creates instances, and only after every view has been found.
     */
    private ActivityDownloadEffectBinding(LinearLayout a, ImageView b, Button c, Button d, Button e, Button f, Button g, CircularProgressView h, ImageButton i, ImageView j, ImageView k, ImageView l, LinearLayout m, FrameLayout n, TextView o, TextView p, TextView q, VideoView r) {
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
        this.p = p;
        this.q = q;
        this.r = r;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDownloadEffectBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching; the caller sets the returned root as its content view.
        return inflate(inflater, null, false);
    }

    public static ActivityDownloadEffectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout root itself, which bind
        // casts to LinearLayout. Attaching there would return the parent instead.
        View root = inflater.inflate(R.layout.activity_download_effect, parent, false);
        // attachToParent requires a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDownloadEffectBinding bind(View rootView) {
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing.
        int id;
        // Any missing view breaks out of this labelled block to the exception below; reaching its
        // end returns the binding.
        missingId: {
            id = R.id.downloadBack;
            // findViewById searches the whole tree under the root, not only its direct children.
            ImageView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.downloadUnlock;
            Button c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            // The order decides which ID is reported: with both downloadUse and downloadLike
            // absent, downloadUse is the one named.
            id = R.id.downloadUse;
            Button d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.downloadShare;
            Button e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.downloadLike;
            Button f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.downloadSaveAll;
            Button g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.downloadProgress;
            CircularProgressView h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.downloadAdmin;
            ImageButton i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            id = R.id.downloadBadge;
            ImageView j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.downloadThumb;
            ImageView k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.downloadBadgeButton;
            ImageView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.downloadContent;
            LinearLayout m = rootView.findViewById(id);
            if (m == null) {
                break missingId;
            }
            id = R.id.downloadPreview;
            FrameLayout n = rootView.findViewById(id);
            if (n == null) {
                break missingId;
            }
            id = R.id.downloadLikes;
            TextView o = rootView.findViewById(id);
            if (o == null) {
                break missingId;
            }
            id = R.id.downloadAuthor;
            TextView p = rootView.findViewById(id);
            if (p == null) {
                break missingId;
            }
            id = R.id.downloadPercent;
            TextView q = rootView.findViewById(id);
            if (q == null) {
                break missingId;
            }
            id = R.id.downloadVideo;
            VideoView r = rootView.findViewById(id);
            if (r == null) {
                break missingId;
            }
            // The root must be a LinearLayout; any other root type throws ClassCastException here.
            return new ActivityDownloadEffectBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r);
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, stops a screen from running with a null field for a view the
        // layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
