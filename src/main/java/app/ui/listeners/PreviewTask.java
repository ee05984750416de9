/*
 * Runs deferred actions for the preview-result screen as a Function0, the mode picking which;
 * PreviewClickListener builds modes 0 to 5 and passes them to AppUtils.runAfterClick. Modes 0 and
 * 5 show a warning dialog until its preference is stored as false, else go straight to the delay
 * panel or the tutorial hint. Modes 1 and 3 hide the tutorial and put the effect view back from
 * two different sets of stored values, 2 closes the tutorial, and 4 hides it and deletes temp
 * files. Mode 6 returns the current bitmap and any mode above 6 or below 0 the current frame
 * index; the rest return Unit.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.effect.page.DismissClickListener;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import databinding.PreviewResultBinding;
import dialog.AlertBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PreviewResultActivity activity;

    public PreviewTask(int mode, PreviewResultActivity previewResultActivity) {
        this.mode = mode;
        this.activity = previewResultActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        PreviewResultActivity previewResultActivity = this.activity;
        switch (mode) {
            case 5:
                // The preference defaults to true when absent, so the dialog shows until
                // PreviewDialogClickListener mode 2 stores false after a ticked checkbox.
                if (previewResultActivity.getSharedPreferences("KEY_IS_WARNING_MOVE_AND_SCALE_EFFECT", 0).getBoolean("KEY_IS_WARNING_MOVE_AND_SCALE_EFFECT", true)) {
                    AlertBuilder alertBuilder = new AlertBuilder(previewResultActivity);
                    alertBuilder.showCheckbox();
                    alertBuilder.setTitle(previewResultActivity.getString(2131886535));
                    alertBuilder.setMessage(previewResultActivity.getString(2131886332));
                    // The positive button goes to PreviewDialogClickListener mode 2, the negative
                    // to DismissClickListener mode 13.
                    alertBuilder.setPositiveClick(new PreviewDialogClickListener(alertBuilder, previewResultActivity, 2));
                    alertBuilder.setNegativeClick(new DismissClickListener(alertBuilder, 13));
                    alertBuilder.setPositiveText(previewResultActivity.getString(2131886551));
                    alertBuilder.setNegativeText(previewResultActivity.getString(2131886555));
                    alertBuilder.show();
                } else {
                    previewResultActivity.showTutorialHint();
                }
                break;
            case 0:
                // Same pattern for the delay warning: positive goes to PreviewDialogClickListener
                // mode 3, negative to DismissClickListener mode 14.
                if (previewResultActivity.getSharedPreferences("KEY_IS_WARNING_DELAY_TIME_AVAILABLE", 0).getBoolean("KEY_IS_WARNING_DELAY_TIME_AVAILABLE", true)) {
                    AlertBuilder alertBuilder2 = new AlertBuilder(previewResultActivity);
                    alertBuilder2.showCheckbox();
                    alertBuilder2.setTitle(previewResultActivity.getString(2131886534));
                    alertBuilder2.setMessage(previewResultActivity.getString(2131886331));
                    alertBuilder2.setPositiveClick(new PreviewDialogClickListener(alertBuilder2, previewResultActivity, 3));
                    alertBuilder2.setNegativeClick(new DismissClickListener(alertBuilder2, 14));
                    alertBuilder2.setPositiveText(previewResultActivity.getString(2131886551));
                    alertBuilder2.setNegativeText(previewResultActivity.getString(2131886555));
                    alertBuilder2.show();
                } else {
                    // With the warning off, the delay panel opens directly and save is disabled,
                    // matching what the dialog's positive button does.
                    PreviewResultBinding binding = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.delayPanel.setVisibility(View.VISIBLE);
                    PreviewResultBinding binding2 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.saveButton.setEnabled(false);
                }
                break;
            case 1:
                // Applies the live scaleValue to both axes of the effect view; mode 3 uses savedX,
                // savedY and savedScale instead.
                previewResultActivity.hideTutorial();
                PreviewResultBinding binding3 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding3);
                binding3.effectView.setScaleX(previewResultActivity.scaleValue);
                PreviewResultBinding binding4 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding4);
                binding4.effectView.setScaleY(previewResultActivity.scaleValue);
                PreviewResultBinding binding5 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding5);
                // pivotX and pivotY go to setX and setY, the view's on-screen position.
                binding5.effectView.setX(previewResultActivity.pivotX);
                PreviewResultBinding binding6 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding6);
                binding6.effectView.setY(previewResultActivity.pivotY);
                break;
            case 2:
                PreviewResultBinding binding7 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding7);
                binding7.tutorialLayout.setVisibility(View.GONE);
                PreviewResultBinding binding8 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding8);
                // The tutorial preference is cleared only when its checkbox is ticked; the blink
                // animation starts either way.
                if (binding8.tutorialCheckBox.isChecked()) {
                    SharedPreferences.Editor edit = previewResultActivity.getSharedPreferences("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", 0).edit();
                    edit.putBoolean("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", false);
                    edit.apply();
                }
                previewResultActivity.startBlinkAnimation();
                break;
            case 4:
                previewResultActivity.hideTutorial();
                // Hides the tutorial, then deletes the activity's temp files.
                previewResultActivity.deleteTempFiles();
                break;
            case 6:
                // Returns the bitmap itself in place of Unit, so a caller must cast the result.
                return previewResultActivity.currentBitmap;
            case 3:
                // Puts the view back to savedX and savedY and applies savedScale to both axes.
                previewResultActivity.hideTutorial();
                PreviewResultBinding binding9 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding9);
                binding9.effectView.setX(previewResultActivity.savedX);
                PreviewResultBinding binding10 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding10);
                binding10.effectView.setY(previewResultActivity.savedY);
                PreviewResultBinding binding11 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding11);
                binding11.effectView.setScaleX(previewResultActivity.savedScale);
                PreviewResultBinding binding12 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding12);
                binding12.effectView.setScaleY(previewResultActivity.savedScale);
                break;
            default:
                // The int frame index is boxed to an Integer on return.
                return previewResultActivity.currentFrameIndex;
        }
        return kotlin.Unit.INSTANCE;
    }
}
