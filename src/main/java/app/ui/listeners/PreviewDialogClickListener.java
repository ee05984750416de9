/*
 * Handles the button clicks of dialogs shown over the preview-result screen, with the mode fixed
 * at construction picking the action and each branch dismissing the dialog. Mode 1 stores a
 * settings-warning flag, 0 reopens recording for the same effect, 3 and 2 may store a warning flag
 * before opening the delay panel or the tutorial hint, and any other mode goes back.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.effect.EffectPaths;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;
import databinding.PreviewResultBinding;
import dialog.AlertBuilder;
import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertBuilder dialogBuilder;
    public final PreviewResultActivity activity;

    public PreviewDialogClickListener(AlertBuilder alertBuilder, PreviewResultActivity previewResultActivity, int mode) {
        this.mode = mode;
        this.dialogBuilder = alertBuilder;
        this.activity = previewResultActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PreviewResultActivity previewResultActivity = this.activity;
        AlertBuilder alertBuilder = this.dialogBuilder;
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(previewResultActivity, "context");
                // The preferences file and key share one name; false is written and apply saves it
                // asynchronously.
                SharedPreferences.Editor edit = previewResultActivity.getSharedPreferences("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", 0).edit();
                edit.putBoolean("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", false);
                edit.apply();
                alertBuilder.dismiss();
                break;
            case 0:

                alertBuilder.dismiss();

                // getClass() throws NullPointerException on a null activity before the intent is
                // built.
                previewResultActivity.getClass();

                Intent intent = new Intent(previewResultActivity, RecordVideoActivity.class);
                // The guide video path is the source effect directory, a slash, zipFileName and
                // ".mp4", e.g. "/d" and "fire" give "/d/fire.mp4".
                intent.putExtra("KEY_GUIDE_VIDEO", StringUtils.join(EffectPaths.sourceEffectDir(previewResultActivity), "/", previewResultActivity.zipFileName, ".mp4"));
                intent.putExtra("KEY_NAME_ZIP_FILE", previewResultActivity.zipFileName);
                intent.putExtra("KEY_FROM_PREVIEW_SCREEN", true);
                // The key for videoInfo comes from a string resource.
                intent.putExtra(previewResultActivity.getString(2131886244), previewResultActivity.videoInfo);
                previewResultActivity.startActivity(intent);
                // finish removes this preview screen once the recording screen has been started.
                previewResultActivity.finish();
                break;
            case 3:

                alertBuilder.dismiss();

                // The flag is stored only when the dialog checkbox is ticked, and skipped on a
                // null application context; the panel opens either way.
                if (alertBuilder.isChecked()) {
                    final Context applicationContext = previewResultActivity.getApplicationContext();

                    if (applicationContext != null) {

                        SharedPreferences.Editor edit2 = applicationContext.getSharedPreferences("KEY_IS_WARNING_DELAY_TIME_AVAILABLE", 0).edit();
                        edit2.putBoolean("KEY_IS_WARNING_DELAY_TIME_AVAILABLE", false);
                        edit2.apply();
                    }
                }

                PreviewResultBinding binding = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding);
                binding.delayPanel.setVisibility(View.VISIBLE);
                PreviewResultBinding binding2 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding2);
                // Save stays disabled while the delay panel is open; PreviewClickListener modes 0
                // and 1 enable it again when the panel closes.
                binding2.saveButton.setEnabled(false);
                break;
            case 2:
                alertBuilder.dismiss();
                // Same checkbox rule as mode 3, for the move-and-scale warning that PreviewTask
                // mode 5 reads.
                if (alertBuilder.isChecked()) {
                    Context applicationContext2 = previewResultActivity.getApplicationContext();
                    if (applicationContext2 != null) {
                        SharedPreferences.Editor edit3 = applicationContext2.getSharedPreferences("KEY_IS_WARNING_MOVE_AND_SCALE_EFFECT", 0).edit();
                        edit3.putBoolean("KEY_IS_WARNING_MOVE_AND_SCALE_EFFECT", false);
                        edit3.apply();
                    }
                }
                previewResultActivity.showTutorialHint();
                break;
            default:
                alertBuilder.dismiss();
                // Any other mode sends a back press through the dispatcher, so registered back
                // callbacks handle it.
                previewResultActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }

    /**
     * This form fixes mode at 1.
     */
    public PreviewDialogClickListener(PreviewResultActivity previewResultActivity, AlertBuilder alertBuilder) {
        this.mode = 1;
        this.activity = previewResultActivity;
        this.dialogBuilder = alertBuilder;
    }
}
