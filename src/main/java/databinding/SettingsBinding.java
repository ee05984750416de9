/*
 * Gives typed references to the settings screen's views, so callers do not look each one up. A
 * caller either inflates the layout through inflate, which hands the new root to bind, or passes
 * an already inflated root straight to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one it cannot find. It then throws with that id's resource name.
 * Only when all nineteen are found does it cast the root and call the constructor, so every
 * binding bind returns has all fields non-null.
 */
package databinding;

// View binding of res/layout/activity_settings.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).
// SettingsActivity builds it itself (20 arguments, the root first) and reads the root as rootView.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prisaren.videoeffect.R;

public final class SettingsBinding {

    /**
     * Always the same object as rootLayout, because the constructor assigns both from one
     * argument; getRoot returns it.
     */
    public final LinearLayout rootView;

    public final LinearLayout rootLayout;
    public final Button backButton;
    public final CheckBox fastModeCheck;
    public final CheckBox previewHdCheck;
    public final CheckBox xPlayerCheck;
    public final ImageView logoView;
    public final ImageView infoIcon;
    public final View consentDivider;
    public final LinearLayout refreshRow;
    public final LinearLayout fastModeRow;
    public final LinearLayout feedbackRow;
    public final LinearLayout languageRow;
    public final LinearLayout previewHdRow;
    public final LinearLayout clearRow;
    public final LinearLayout consentRow;
    public final LinearLayout shareRow;
    public final LinearLayout licenseRow;
    public final LinearLayout xPlayerRow;
    public final SpinKitView loadingSpinner;
    public final TextView versionText;

    /**
     * Stores the views as given and checks none of them. Many parameters share the type
     * LinearLayout, so swapping two rows in a call still compiles but binds the wrong views; bind
     * passes them in the field order. Non-null fields are guaranteed only because bind calls this
     * after every lookup succeeded.
     */
    public SettingsBinding(LinearLayout rootLayout, Button backButton, CheckBox fastModeCheck, CheckBox previewHdCheck, CheckBox xPlayerCheck, ImageView logoView, ImageView infoIcon, View consentDivider, LinearLayout refreshRow, LinearLayout fastModeRow, LinearLayout feedbackRow, LinearLayout languageRow, LinearLayout previewHdRow, LinearLayout clearRow, LinearLayout consentRow, LinearLayout shareRow, LinearLayout licenseRow, LinearLayout xPlayerRow, SpinKitView loadingSpinner, TextView versionText) {
        this.rootView = rootLayout;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.fastModeCheck = fastModeCheck;
        this.previewHdCheck = previewHdCheck;
        this.xPlayerCheck = xPlayerCheck;
        this.logoView = logoView;
        this.infoIcon = infoIcon;
        this.consentDivider = consentDivider;
        this.refreshRow = refreshRow;
        this.fastModeRow = fastModeRow;
        this.feedbackRow = feedbackRow;
        this.languageRow = languageRow;
        this.previewHdRow = previewHdRow;
        this.clearRow = clearRow;
        this.consentRow = consentRow;
        this.shareRow = shareRow;
        this.licenseRow = licenseRow;
        this.xPlayerRow = xPlayerRow;
        this.loadingSpinner = loadingSpinner;
        this.versionText = versionText;
    }

    /**
     * Returns the root the layout was inflated or bound from, typed as LinearLayout rather than
     * View.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and layout parameters of the XML root that
     * need a parent are not resolved.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the
        // layout's own root rather than the parent; it is then added by hand. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's root LinearLayout; another view type passes every lookup and
     * then fails the cast in the constructor call with ClassCastException.
     */
    public static SettingsBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path below; a
        // successful pass never reaches that path, because the block ends with return.
        missingId: {
            id = R.id.settings_back;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.settings_fast_mode_check;
            CheckBox fastModeCheck = rootView.findViewById(id);
            if (fastModeCheck == null) {
                break missingId;
            }
            id = R.id.settings_preview_hd_check;
            CheckBox previewHdCheck = rootView.findViewById(id);
            if (previewHdCheck == null) {
                break missingId;
            }
            id = R.id.settings_xplayer_check;
            CheckBox xPlayerCheck = rootView.findViewById(id);
            if (xPlayerCheck == null) {
                break missingId;
            }
            id = R.id.settings_logo;
            ImageView logoView = rootView.findViewById(id);
            if (logoView == null) {
                break missingId;
            }
            id = R.id.settings_info_icon;
            ImageView infoIcon = rootView.findViewById(id);
            if (infoIcon == null) {
                break missingId;
            }
            id = R.id.settings_consent_divider;
            View consentDivider = rootView.findViewById(id);
            if (consentDivider == null) {
                break missingId;
            }
            id = R.id.settings_refresh_row;
            LinearLayout refreshRow = rootView.findViewById(id);
            if (refreshRow == null) {
                break missingId;
            }
            id = R.id.settings_fast_mode_row;
            LinearLayout fastModeRow = rootView.findViewById(id);
            if (fastModeRow == null) {
                break missingId;
            }
            id = R.id.settings_feedback_row;
            LinearLayout feedbackRow = rootView.findViewById(id);
            if (feedbackRow == null) {
                break missingId;
            }
            id = R.id.settings_language_row;
            LinearLayout languageRow = rootView.findViewById(id);
            if (languageRow == null) {
                break missingId;
            }
            id = R.id.settings_preview_hd_row;
            LinearLayout previewHdRow = rootView.findViewById(id);
            if (previewHdRow == null) {
                break missingId;
            }
            id = R.id.settings_clear_row;
            LinearLayout clearRow = rootView.findViewById(id);
            if (clearRow == null) {
                break missingId;
            }
            id = R.id.settings_consent_row;
            LinearLayout consentRow = rootView.findViewById(id);
            if (consentRow == null) {
                break missingId;
            }
            id = R.id.settings_share_row;
            LinearLayout shareRow = rootView.findViewById(id);
            if (shareRow == null) {
                break missingId;
            }
            id = R.id.settings_license_row;
            LinearLayout licenseRow = rootView.findViewById(id);
            if (licenseRow == null) {
                break missingId;
            }
            id = R.id.settings_xplayer_row;
            LinearLayout xPlayerRow = rootView.findViewById(id);
            if (xPlayerRow == null) {
                break missingId;
            }
            // This id lacks the settings_ prefix the others share; renaming it in the layout means
            // changing this lookup too.
            id = R.id.loading_view;
            SpinKitView loadingSpinner = rootView.findViewById(id);
            if (loadingSpinner == null) {
                break missingId;
            }
            id = R.id.settings_version_text;
            TextView versionText = rootView.findViewById(id);
            if (versionText == null) {
                break missingId;
            }
            // All children were found; the root is cast only here, not checked earlier.
            return new SettingsBinding((LinearLayout) rootView, backButton, fastModeCheck, previewHdCheck, xPlayerCheck, logoView, infoIcon, consentDivider, refreshRow, fastModeRow, feedbackRow, languageRow, previewHdRow, clearRow, consentRow, shareRow, licenseRow, xPlayerRow, loadingSpinner, versionText);
        }
        // Turns the numeric id into its full resource name of the form package:id/name, so if
        // settings_back is absent the message names settings_back.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a layout lacking any of these views fails at bind
        // time instead of at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
