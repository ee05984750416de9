/*
 * Handles two kinds of seek bar, chosen by type. Type 0 drives a hue control on
 * PreviewResultActivity, with primary the activity, secondary a Handler and tertiary a
 * PreviewActionRunnable. Its progress sets a hue-rotation filter on the preview image and an angle
 * label, and touch start and stop show, schedule, cancel and hide that label's runnable. Any other
 * type maps progress to an exposure compensation index on RecordVideoActivity's camera, with
 * primary and secondary as the integer ends of the range and tertiary the activity.
 */
package app.ui.listeners;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.camera.lifecycle.LifecycleCamera;

import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object primary;
    public final Object secondary;

    public final Object tertiary;

    public final int type;

    public SeekBarListener(Object primary, Object secondary, Object tertiary, int type) {
        super();
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;

    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        switch (type) {
            case 0:
                PreviewResultActivity activity = (PreviewResultActivity)primary;

                // Progress is shifted by 180, so progress 0 gives -180 degrees and progress 180
                // gives 0.
                activity.hueAngle = progress - 180;
                ColorMatrix colorMatrix = new ColorMatrix();
                float angle = (float)activity.hueAngle;
                float r = (float) Math.cos(Math.toRadians((double)angle));
                float g = (float) Math.sin(Math.toRadians((double)angle));
                float b = 1;
                float lumR = 0.213f;
                float lumG = 0.715f;
                float lumB = 0.072f;
                // hue rotation matrix (cos = r, sin = g)
                float[] array = new float[] {
                        g * -lumR + (r * (b - lumR) + lumR),
                        -lumG * g + (r * -lumG + lumG),
                        g * (b - lumB) + (-lumB * r + lumB),
                        0.0f,
                        0.0f,
                        0.143f * g + (-lumR * r + lumR),
                        0.14f * g + ((b - lumG) * r + lumG),
                        -0.283f * g + (-lumB * r + lumB),
                        0.0f,
                        0.0f,
                        -(b - lumR) * g + (-lumR * r + lumR),
                        lumG * g + (r * -lumG + lumG),
                        g * lumB + (r * (b - lumB) + lumB),
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        b,
                        0.0f};
                // The rows are red, green, blue and alpha, each with four multipliers and an
                // offset, weighted by the luminance factors above. At angle 0, r is 1 and g is 0,
                // so every colour row collapses to the identity, for example 1, 0, 0, 0, 0 for
                // red. Alpha always keeps factor b, which is 1.
                colorMatrix.set(array);

                databinding.PreviewResultBinding binding =  activity.binding;
                Intrinsics.checkNotNull(binding);

                binding.previewImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                // A user drag cancels the runnable posted by onStartTrackingTouch and clears
                // isRotated, so the label is refreshed; programmatic changes leave the label alone
                // while isRotated is true.
                if (fromUser) {
                    Handler handler = (Handler)this.secondary;
                    handler.removeCallbacks((PreviewActionRunnable)this.tertiary);
                    activity.isRotated = false;
                }
                if (!activity.isRotated) {
                    model.Effect videoInfo = activity.videoInfo;
                    Intrinsics.checkNotNull(videoInfo);
                    // The label shows the angle divided by 9 and rounded, negated unless the
                    // orientation is VERTICAL: hueAngle 90 shows 10 vertically and -10 otherwise,
                    // and -180 shows -20 vertically.
                    int angleValue = videoInfo.getOrientation() == app.video.ui.Orientation.VERTICAL
                            ? (int) Math.round((float) activity.hueAngle / 9)
                            : (int) Math.round((float) -activity.hueAngle / 9);
                    databinding.PreviewResultBinding angleBinding = activity.binding;
                    Intrinsics.checkNotNull(angleBinding);
                    angleBinding.angleText.setText(String.valueOf(angleValue));
                }
                break;
            default:
                int count = (Integer)primary;
                Number maxSteps = (Integer)secondary;
                Intrinsics.checkNotNull(maxSteps);
                // Maps linearly from secondary at progress 0 to primary at progress 100, with
                // integer division truncating toward zero. Primary 12 and secondary -12 give 0 at
                // progress 50, and -5 at progress 33 (24 * 33 = 792, 792 / 100 = 7, then 7 - 12).
                int zoom = (count - maxSteps.intValue()) * progress / 100 + maxSteps.intValue();
                RecordVideoActivity activity3 = (RecordVideoActivity)tertiary;
                LifecycleCamera camera = activity3.camera;
                // The camera must be bound before the bar moves; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(camera);
                camera.getCameraControl().setExposureCompensationIndex(zoom);
                break;
        }
    }



    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                databinding.PreviewResultBinding binding = ((PreviewResultActivity) primary).binding;
                Intrinsics.checkNotNull(binding);
                // Shows the label, then posts the runnable for 2000 ms later. A user progress
                // change or the end of the touch removes it first, so it runs only if the thumb is
                // held still that long.
                binding.angleText.setVisibility(View.VISIBLE);
                ((Handler) secondary).postDelayed((PreviewActionRunnable) tertiary, 2000L);
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                ((Handler) secondary).removeCallbacks((PreviewActionRunnable) tertiary);
                PreviewResultActivity previewResultActivity = (PreviewResultActivity) primary;
                // When isRotated is set, the label stays visible after release.
                if (!previewResultActivity.isRotated) {
                    databinding.PreviewResultBinding binding = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.angleText.setVisibility(View.GONE);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                break;
        }
    }
}
