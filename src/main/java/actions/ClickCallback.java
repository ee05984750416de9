/*
 * Routes gallery item events either to the fragment's selection toggle or to opening the video's
 * detail. The fragment's inSelectionMode flag is the state both handlers share with the host
 * activity's selection bar.
 */
package actions;

import android.view.View;

import app.effect.page.MediaPickerFragment;
import app.effect.page.VideoDetailIntentSupplier;

import com.prisaren.videoeffect.activity.HomeActivity;

/**
 * Item taps of a list; kind picks the list. Kind 3, the gallery: a tap selects or deselects while
 * selection mode is on and opens the video otherwise; a long press turns selection mode on.
 */
public final class ClickCallback {
    public final int kind;
    public final Object target;

    public ClickCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onClick(View view, int position) {
        // The target is cast to the gallery fragment whatever kind holds.
        MediaPickerFragment fragment = (MediaPickerFragment) target;
        if (fragment.inSelectionMode) {
            MediaPickerFragment.toggleSelection(fragment, position);
        } else {
            new VideoDetailIntentSupplier(fragment, position).invoke();
        }
    }

    /**
     * A long press while already selecting does nothing, so it never toggles the same item twice.
     */
    public void onLongClick(View view, int position) {
        MediaPickerFragment fragment = (MediaPickerFragment) target;
        if (!fragment.inSelectionMode) {
            fragment.inSelectionMode = true;
            // A fragment that is no longer attached has no activity; only its own flag then
            // changes and no selection bar is turned on.
            if (fragment.getActivity() != null) {
                ((HomeActivity) fragment.getActivity()).setSelectionMode(true);
            }
            // The pressed item becomes the first one selected.
            MediaPickerFragment.toggleSelection(fragment, position);
        }
    }
}
