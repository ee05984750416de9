/*
 * Inflates the recording screen's layout and holds typed references to its root and twenty-two
 * child views. bind looks every required view up by id in one fixed order, stops at the first one
 * absent and throws with that id's resource name, so a successful bind leaves no field null. Both
 * inflate overloads inflate without attaching and then attach the root themselves when asked.
 * Every instance comes from bind, since the constructor is private.
 */
package app.databinding;

// View binding of res/layout/activity_record_video.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prisaren.videoeffect.R;

public final class RecordVideoBinding {

    /**
     * Reached only through getRoot; it is the same view object that bind was given.
     */
    private final FrameLayout rootView;

    public final LinearLayout bottomControls;
    public final LinearLayout controlsLayout;
    public final TextView countdownText;
    public final TextView firstOption;
    public final ImageView guideImage;
    public final ImageView guideOverlay;
    public final TextureView guideTextureView;
    /**
     * Declared as a plain View, so the layout may use any view class for this id.
     */
    public final View hintBackground;
    public final LinearLayout hintLayout;
    public final TextView hintText;
    /**
     * A view from the SpinKit library, so that library must be on the class path for the layout to
     * inflate.
     */
    public final SpinKitView loadingView;
    public final LinearLayout optionsLayout;
    /**
     * CameraX's preview view; bind checks its type like every other field.
     */
    public final PreviewView previewView;
    public final ProgressBar progressBar;
    public final Button recordButton;
    public final TextView secondOption;
    public final Button stopButton;
    public final LinearLayout topControls;
    public final SeekBar zoomBar;
    public final TextView zoomLabel;
    // The guide-alpha bar (AlphaSeekListener) and the lens switch.
    public final SeekBar alphaSeekBar;
    public final Button switchCameraButton;

    /**
     * All arguments are positional and several share a type, such as recordButton and stopButton
     * or zoomBar and alphaSeekBar, so the compiler would not catch two of them swapped.
     */
    private RecordVideoBinding(FrameLayout rootView, LinearLayout bottomControls, LinearLayout controlsLayout, TextView countdownText, TextView firstOption, ImageView guideImage, ImageView guideOverlay, TextureView guideTextureView, View hintBackground, LinearLayout hintLayout, TextView hintText, SpinKitView loadingView, LinearLayout optionsLayout, PreviewView previewView, ProgressBar progressBar, Button recordButton, TextView secondOption, Button stopButton, LinearLayout topControls, SeekBar zoomBar, TextView zoomLabel, SeekBar alphaSeekBar, Button switchCameraButton) {
        this.rootView = rootView;
        this.bottomControls = bottomControls;
        this.controlsLayout = controlsLayout;
        this.countdownText = countdownText;
        this.firstOption = firstOption;
        this.guideImage = guideImage;
        this.guideOverlay = guideOverlay;
        this.guideTextureView = guideTextureView;
        this.hintBackground = hintBackground;
        this.hintLayout = hintLayout;
        this.hintText = hintText;
        this.loadingView = loadingView;
        this.optionsLayout = optionsLayout;
        this.previewView = previewView;
        this.progressBar = progressBar;
        this.recordButton = recordButton;
        this.secondOption = secondOption;
        this.stopButton = stopButton;
        this.topControls = topControls;
        this.zoomBar = zoomBar;
        this.zoomLabel = zoomLabel;
        this.alphaSeekBar = alphaSeekBar;
        this.switchCameraButton = switchCameraButton;
    }

    /**
     * Returns the FrameLayout that bind cast the inflated root to.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the XML root's layout parameters are not applied against any container, and
     * nothing is attached.
     */
    public static RecordVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecordVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than
        // parent, which bind needs in order to cast it to FrameLayout.
        View root = inflater.inflate(R.layout.activity_record_video, parent, false);
        // parent must not be null when attachToParent is true, or addView throws
        // NullPointerException. The view is attached before bind checks it, so a failed bind still
        // leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root inflated from this layout; findViewById searches the whole subtree, so how
     * deeply a view is nested does not matter.
     */
    public static RecordVideoBinding bind(View rootView) {
        // Each lookup first stores its id here, so after a break this holds exactly the id that
        // was not found.
        int id;
        // The labelled block sends every failed lookup to the single throw after it; only a full
        // set of views reaches the return.
        missingId: {
            id = R.id.bottomControls;
            // findViewById takes its type from this variable, so a view that exists under this id
            // but is not a LinearLayout throws ClassCastException here instead of the missing-id
            // error.
            LinearLayout bottomControls = rootView.findViewById(id);
            if (bottomControls == null) {
                break missingId;
            }
            id = R.id.controlsLayout;
            LinearLayout controlsLayout = rootView.findViewById(id);
            if (controlsLayout == null) {
                break missingId;
            }
            id = R.id.countdownText;
            TextView countdownText = rootView.findViewById(id);
            if (countdownText == null) {
                break missingId;
            }
            id = R.id.firstOption;
            TextView firstOption = rootView.findViewById(id);
            if (firstOption == null) {
                break missingId;
            }
            id = R.id.guideImage;
            ImageView guideImage = rootView.findViewById(id);
            if (guideImage == null) {
                break missingId;
            }
            id = R.id.guideOverlay;
            ImageView guideOverlay = rootView.findViewById(id);
            if (guideOverlay == null) {
                break missingId;
            }
            id = R.id.guideTextureView;
            TextureView guideTextureView = rootView.findViewById(id);
            if (guideTextureView == null) {
                break missingId;
            }
            id = R.id.hintBackground;
            // Typed as a plain View, so this lookup can fail only when the view is absent, never
            // because of its class.
            View hintBackground = rootView.findViewById(id);
            if (hintBackground == null) {
                break missingId;
            }
            id = R.id.hintLayout;
            LinearLayout hintLayout = rootView.findViewById(id);
            if (hintLayout == null) {
                break missingId;
            }
            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.loadingView;
            // A plain ProgressBar or any other view that is not a SpinKitView under this id would
            // throw ClassCastException at this assignment.
            SpinKitView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.optionsLayout;
            LinearLayout optionsLayout = rootView.findViewById(id);
            if (optionsLayout == null) {
                break missingId;
            }
            id = R.id.previewView;
            PreviewView previewView = rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.recordButton;
            Button recordButton = rootView.findViewById(id);
            if (recordButton == null) {
                break missingId;
            }
            id = R.id.secondOption;
            TextView secondOption = rootView.findViewById(id);
            if (secondOption == null) {
                break missingId;
            }
            id = R.id.stopButton;
            Button stopButton = rootView.findViewById(id);
            if (stopButton == null) {
                break missingId;
            }
            id = R.id.topControls;
            LinearLayout topControls = rootView.findViewById(id);
            if (topControls == null) {
                break missingId;
            }
            id = R.id.zoomBar;
            SeekBar zoomBar = rootView.findViewById(id);
            if (zoomBar == null) {
                break missingId;
            }
            id = R.id.zoomLabel;
            TextView zoomLabel = rootView.findViewById(id);
            if (zoomLabel == null) {
                break missingId;
            }
            // The lookup order decides the report when several views are missing: if both hintText
            // and switchCameraButton were gone, the message would name hintText only.
            id = R.id.alphaSeekBar;
            SeekBar alphaSeekBar = rootView.findViewById(id);
            if (alphaSeekBar == null) {
                break missingId;
            }
            id = R.id.switchCameraButton;
            Button switchCameraButton = rootView.findViewById(id);
            if (switchCameraButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException even though every child was found.
            return new RecordVideoBinding((FrameLayout) rootView, bottomControls, controlsLayout, countdownText, firstOption, guideImage, guideOverlay, guideTextureView, hintBackground, hintLayout, hintText, loadingView, optionsLayout, previewView, progressBar, recordButton, secondOption, stopButton, topControls, zoomBar, zoomLabel, alphaSeekBar, switchCameraButton);
        }
        // getResourceName gives the full package:id/name form, so the message names the exact id
        // from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
