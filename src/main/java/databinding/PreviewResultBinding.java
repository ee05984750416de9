/*
 * Gathers the views of the preview result layout into final fields, so the screen's listeners,
 * tasks and runnables all work on the same view objects. bind looks up 32 required ids in the
 * order of the constructor's parameters, throws on the first one that is absent, and passes the
 * root twice, as root and as rootLayout. inflate inflates R.layout.activity_preview_result and
 * hands the tree to bind. The constructor then looks up five further buttons itself without
 * checking them, and fills many alias fields that point at the same views, so one view may be
 * driven from several callers under different names.
 */
package databinding;

// View binding of res/layout/activity_preview_result.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).
// The screen builds it itself (PreviewResultActivity.onCreate, 34 arguments, the root twice). The root is also the
// public field root (PreviewResultActivity reads binding.root).

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.widgets.AccessibleImageView;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

/**
 * The public constructor lets callers build an instance directly; one built that way holds
 * whatever views it was given, while one from bind has all 32 searched views non-null.
 */
public final class PreviewResultBinding {

    /**
     * Public, and passed by bind as the same object as rootLayout. The constructor calls
     * findViewById on the root parameter, so a null root throws NullPointerException there.
     */
    public final FrameLayout root;

    /**
     * Each field keeps the view found under the id bind searched for it; for example, firstButton
     * comes from btn_first and actionImage from preview_action_image. The declared types are the
     * types bind's assignments cast to.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final Button fifthButton;
    public final Button sixthButton;
    public final ImageView actionImage;
    public final Button seventhButton;
    public final View clickArea;
    public final TextView actionText;
    public final CheckBox tutorialCheckBox;
    public final CircularProgressView progressView;
    public final FrameLayout extraPanel;
    public final FrameLayout hintPanel;
    public final FrameLayout shakeContainer;
    public final FrameLayout shakeFrame;
    public final FrameLayout tutorialLayout;
    public final AccessibleImageView effectImage;
    public final ImageView tutorialImage;
    public final FrameLayout rootLayout;
    public final LinearLayout sidePanel;
    public final LinearLayout toolsLayout;
    public final LinearLayout bottomLayout;
    public final FrameLayout videoContainer;
    public final NumberPicker offsetPicker;
    public final SpinKitView loadingView;
    public final TextureView textureView;
    public final TextView infoText;
    public final TextView offsetText;
    public final TextView blinkText;
    public final View adOverlay;
    public final VerticalSeekBar seekBar;
    public final VerticalSeekBarWrapper seekBarWrapper;

    // Views that the layout gained for callers of another version of this screen (hidden buttons that are only
    // enabled/disabled): ActionDispatcher (back press) and PreviewResultCoroutine read them.
    public final Button backButton;
    /**
     * Unlike the fields above, these five come from root.findViewById in the constructor, not from
     * bind, and are never checked. A layout without preview_home_button leaves homeButton null
     * with no exception, and a caller fails only when it uses the field.
     */
    public final Button homeButton;
    public final Button shareButton;
    public final Button speedButton;
    public final Button volumeButton;

    // The same views under the names other callers read.
    public final FrameLayout delayPanel;        // = extraPanel: PreviewClickListener, PreviewTask, PreviewDialogClickListener
    /**
     * These are two names for extraPanel: changing visibility through adjustPanel also changes
     * delayPanel, because both hold the one FrameLayout.
     */
    public final FrameLayout adjustPanel;       // = extraPanel: ActionDispatcher (back press closes it)
    public final NumberPicker delayPicker;      // = offsetPicker: PreviewClickListener
    /**
     * delayPicker and valueSlider are the one NumberPicker, so a value reset through valueSlider
     * is the value later read through delayPicker.
     */
    public final NumberPicker valueSlider;      // = offsetPicker: ActionDispatcher (reset on back press)
    public final TextView delayButton;          // = offsetText: PreviewClickListener
    public final TextView settingsButton;       // = offsetText: PreviewActionRunnable
    public final AccessibleImageView effectView;    // = effectImage: PreviewClickListener, PreviewTask
    public final AccessibleImageView previewImage;  // = effectImage: PreviewActionRunnable, SeekBarListener
    public final TextureView playerLayout;      // = textureView: PreviewResultCoroutine
    public final CircularProgressView renderProgress; // = progressView: PreviewActionRunnable, ProgressUpdateRunnable
    public final View processingLayout;         // = adOverlay: PreviewClickListener (export)
    public final TextView processingLabel;      // = infoText: PreviewClickListener (export)
    /**
     * actionText carries three aliases. Hiding it through rotationPanel also hides resetText and
     * angleText, and text set through angleText replaces text set through resetText, because all
     * three are one TextView.
     */
    public final TextView resetText;            // = actionText: PreviewActionRunnable
    public final TextView angleText;            // = actionText: SeekBarListener
    public final TextView rotationPanel;        // = actionText: PreviewClickListener (hidden after the hue reset)
    /**
     * rotationSeekBar and rotateButton are both the VerticalSeekBar from preview_seek_bar, so
     * anything set under one name is seen under the other.
     */
    public final VerticalSeekBar rotationSeekBar;   // = seekBar: PreviewClickListener
    public final VerticalSeekBar rotateButton;  // = seekBar: PreviewActionRunnable
    /**
     * saveButton is the view from btn_sixth; enabling or disabling it as saveButton or as
     * sixthButton affects the same button.
     */
    public final Button saveButton;             // = sixthButton: PreviewClickListener, PreviewTask, ActionDispatcher, ...
    /**
     * playButton and replayButton are both clickArea, so a click listener set under one name
     * replaces any set under the other, because a View holds a single OnClickListener.
     */
    public final View playButton;               // = clickArea: PreviewClickListener
    public final View replayButton;             // = clickArea: PreviewResultCoroutine
    /**
     * scaleButton, positionButton and editButton all hold actionImage, so an image or listener set
     * through any one of them applies to all three names.
     */
    public final ImageView scaleButton;         // = actionImage: PreviewClickListener
    public final ImageView positionButton;      // = actionImage: PreviewClickListener
    public final ImageView editButton;          // = actionImage: PreviewActionRunnable
    public final LinearLayout controlsLayout;   // = bottomLayout: PreviewResultCoroutine

    /**
     * Assigns the parameters, looks up the five extra buttons from root, then points the aliases
     * at the parameters. Nothing ties rootLayout to root, so a direct caller may pass different
     * objects for them; bind never does.
     */
    public PreviewResultBinding(FrameLayout root, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton, Button sixthButton, ImageView actionImage, Button seventhButton, View clickArea, TextView actionText, CheckBox tutorialCheckBox, CircularProgressView progressView, FrameLayout extraPanel, FrameLayout hintPanel, FrameLayout shakeContainer, FrameLayout shakeFrame, FrameLayout tutorialLayout, AccessibleImageView effectImage, ImageView tutorialImage, FrameLayout rootLayout, LinearLayout sidePanel, LinearLayout toolsLayout, LinearLayout bottomLayout, FrameLayout videoContainer, NumberPicker offsetPicker, SpinKitView loadingView, TextureView textureView, TextView infoText, TextView offsetText, TextView blinkText, View adOverlay, VerticalSeekBar seekBar, VerticalSeekBarWrapper seekBarWrapper) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.actionImage = actionImage;
        this.seventhButton = seventhButton;
        this.clickArea = clickArea;
        this.actionText = actionText;
        this.tutorialCheckBox = tutorialCheckBox;
        this.progressView = progressView;
        this.extraPanel = extraPanel;
        this.hintPanel = hintPanel;
        this.shakeContainer = shakeContainer;
        this.shakeFrame = shakeFrame;
        this.tutorialLayout = tutorialLayout;
        this.effectImage = effectImage;
        this.tutorialImage = tutorialImage;
        this.rootLayout = rootLayout;
        this.sidePanel = sidePanel;
        this.toolsLayout = toolsLayout;
        this.bottomLayout = bottomLayout;
        this.videoContainer = videoContainer;
        this.offsetPicker = offsetPicker;
        this.loadingView = loadingView;
        this.textureView = textureView;
        this.infoText = infoText;
        this.offsetText = offsetText;
        this.blinkText = blinkText;
        this.adOverlay = adOverlay;
        this.seekBar = seekBar;
        this.seekBarWrapper = seekBarWrapper;
        // No null check follows these lookups, so an absent id leaves the field null. bind never
        // searches these ids, so it never fails because of them.
        this.backButton = root.findViewById(R.id.preview_back_button);
        this.homeButton = root.findViewById(R.id.preview_home_button);
        this.shareButton = root.findViewById(R.id.preview_share_button);
        this.speedButton = root.findViewById(R.id.preview_speed_button);
        this.volumeButton = root.findViewById(R.id.preview_volume_button);
        // The aliases copy parameter references and add no lookup, so each alias is non-null
        // exactly when its source view is.
        this.delayPanel = extraPanel;
        this.adjustPanel = extraPanel;
        this.delayPicker = offsetPicker;
        this.valueSlider = offsetPicker;
        this.delayButton = offsetText;
        this.settingsButton = offsetText;
        this.effectView = effectImage;
        this.previewImage = effectImage;
        this.playerLayout = textureView;
        this.renderProgress = progressView;
        this.processingLayout = adOverlay;
        this.processingLabel = infoText;
        this.resetText = actionText;
        this.angleText = actionText;
        this.rotationPanel = actionText;
        this.rotationSeekBar = seekBar;
        this.rotateButton = seekBar;
        this.saveButton = sixthButton;
        this.playButton = clickArea;
        this.replayButton = clickArea;
        this.scaleButton = actionImage;
        this.positionButton = actionImage;
        this.editButton = actionImage;
        this.controlsLayout = bottomLayout;
    }

    /**
     * Returns the root field itself, the same FrameLayout that bind cast and passed in.
     */
    public FrameLayout getRoot() {
        return root;
    }

    public static PreviewResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout root comes back, then adds it by hand when asked.
     * A null parent with attachToParent true throws NullPointerException at addView.
     */
    public static PreviewResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_preview_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches in parameter order: btn_first to btn_sixth, then preview_action_image before
     * btn_seventh, matching the constructor's positions. id is set before each search, so a break
     * leaves it at the first absent view. Example: if preview_progress is absent, the eleven views
     * before it are found and the message names preview_progress. The five preview_*_button ids
     * are not searched here.
     */
    public static PreviewResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_first;
            Button firstButton = rootView.findViewById(id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.btn_second;
            Button secondButton = rootView.findViewById(id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.btn_third;
            Button thirdButton = rootView.findViewById(id);
            if (thirdButton == null) {
                break missingId;
            }
            id = R.id.btn_fourth;
            Button fourthButton = rootView.findViewById(id);
            if (fourthButton == null) {
                break missingId;
            }
            id = R.id.btn_fifth;
            Button fifthButton = rootView.findViewById(id);
            if (fifthButton == null) {
                break missingId;
            }
            id = R.id.btn_sixth;
            Button sixthButton = rootView.findViewById(id);
            if (sixthButton == null) {
                break missingId;
            }
            id = R.id.preview_action_image;
            ImageView actionImage = rootView.findViewById(id);
            if (actionImage == null) {
                break missingId;
            }
            id = R.id.btn_seventh;
            Button seventhButton = rootView.findViewById(id);
            if (seventhButton == null) {
                break missingId;
            }
            id = R.id.preview_click_area;
            View clickArea = rootView.findViewById(id);
            if (clickArea == null) {
                break missingId;
            }
            id = R.id.preview_action_text;
            TextView actionText = rootView.findViewById(id);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.preview_tutorial_check;
            CheckBox tutorialCheckBox = rootView.findViewById(id);
            if (tutorialCheckBox == null) {
                break missingId;
            }
            id = R.id.preview_progress;
            CircularProgressView progressView = rootView.findViewById(id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.preview_extra_panel;
            FrameLayout extraPanel = rootView.findViewById(id);
            if (extraPanel == null) {
                break missingId;
            }
            id = R.id.preview_hint_panel;
            FrameLayout hintPanel = rootView.findViewById(id);
            if (hintPanel == null) {
                break missingId;
            }
            id = R.id.preview_shake_container;
            FrameLayout shakeContainer = rootView.findViewById(id);
            if (shakeContainer == null) {
                break missingId;
            }
            id = R.id.preview_shake_frame;
            FrameLayout shakeFrame = rootView.findViewById(id);
            if (shakeFrame == null) {
                break missingId;
            }
            id = R.id.preview_tutorial_layout;
            FrameLayout tutorialLayout = rootView.findViewById(id);
            if (tutorialLayout == null) {
                break missingId;
            }
            id = R.id.preview_effect_image;
            AccessibleImageView effectImage = rootView.findViewById(id);
            if (effectImage == null) {
                break missingId;
            }
            id = R.id.preview_tutorial_image;
            ImageView tutorialImage = rootView.findViewById(id);
            if (tutorialImage == null) {
                break missingId;
            }
            id = R.id.preview_side_panel;
            LinearLayout sidePanel = rootView.findViewById(id);
            if (sidePanel == null) {
                break missingId;
            }
            id = R.id.preview_tools_layout;
            LinearLayout toolsLayout = rootView.findViewById(id);
            if (toolsLayout == null) {
                break missingId;
            }
            id = R.id.preview_bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.preview_video_container;
            FrameLayout videoContainer = rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }
            id = R.id.preview_offset_picker;
            NumberPicker offsetPicker = rootView.findViewById(id);
            if (offsetPicker == null) {
                break missingId;
            }
            id = R.id.loading_view;
            SpinKitView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.preview_texture;
            TextureView textureView = rootView.findViewById(id);
            if (textureView == null) {
                break missingId;
            }
            id = R.id.preview_info_text;
            TextView infoText = rootView.findViewById(id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.preview_offset_text;
            TextView offsetText = rootView.findViewById(id);
            if (offsetText == null) {
                break missingId;
            }
            id = R.id.preview_blink_text;
            TextView blinkText = rootView.findViewById(id);
            if (blinkText == null) {
                break missingId;
            }
            id = R.id.preview_ad_overlay;
            View adOverlay = rootView.findViewById(id);
            if (adOverlay == null) {
                break missingId;
            }
            id = R.id.preview_seek_bar;
            VerticalSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.preview_seek_wrapper;
            VerticalSeekBarWrapper seekBarWrapper = rootView.findViewById(id);
            if (seekBarWrapper == null) {
                break missingId;
            }
            // Built only after all 32 lookups succeed. The root goes in both as root and as
            // rootLayout, and the FrameLayout cast throws ClassCastException if the inflated root
            // has another type.
            return new PreviewResultBinding((FrameLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton, actionImage, seventhButton, clickArea, actionText, tutorialCheckBox, progressView, extraPanel, hintPanel, shakeContainer, shakeFrame, tutorialLayout, effectImage, tutorialImage, (FrameLayout) rootView, sidePanel, toolsLayout, bottomLayout, videoContainer, offsetPicker, loadingView, textureView, infoText, offsetText, blinkText, adOverlay, seekBar, seekBarWrapper);
        }
        // getResourceName gives the package:id/entry form of the id left by the break, so the
        // exception names the view and not a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
