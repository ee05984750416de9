/*
 * Each denied-permission dialog gets one listener per button. The kind decides whether a click
 * only closes the dialog or also sends the user to this app's system settings page.
 */
package common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

/**
 * Buttons of the "permission denied" dialogs of the effect screen. Kinds 0 (microphone) and 2
 * (camera) are OK: they open the app's settings page, and the recorder opens on return if both
 * permissions are then granted (pendingRecordCheck, see onResume). Kinds 1 and 3 are Cancel.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final DownLoadEffectActivity activity;
    public final int kind;

    public PermissionDialogListener(DownLoadEffectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Kinds 1 and 3 only dismiss the dialog.
        if (kind == 0 || kind == 2) {
            // Set before leaving, so the permission check runs when the effect screen resumes.
            activity.pendingRecordCheck = true;
            // A package URI of this app's own name opens its app details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
