/*
 * A no-argument function that opens VideoDetailActivity for the picker item at the given position
 * and returns Unit. The item's path, the position and the orientation go as extras, with
 * orientation 1 for VERTICAL and 2 otherwise. maxSelection serves as the request code.
 */
package app.effect.page;

import android.content.Intent;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import app.video.ui.Orientation;
import model.VideoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VideoDetailIntentSupplier implements Function0<Object> {

    public final MediaPickerFragment callback;
    public final int position;

    public VideoDetailIntentSupplier(MediaPickerFragment callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final Object invoke() {

        // requireContext throws when the fragment is detached, before the activity check below.
        // The position must be a valid index into the fragment's items.
        Intent intent = new Intent(this.callback.requireContext(), VideoDetailActivity.class);
        intent.putExtra("KEY_URL_FINAL_VIDEO", ((VideoItem) this.callback.items.get(this.position)).path);
        intent.putExtra("KEY_POSITION", this.position);
        intent.putExtra("KEY_ORIENTATION", ((VideoItem) this.callback.items.get(this.position)).orientation == Orientation.VERTICAL ? 1 : 2);
        if (this.callback.getActivity() != null) {
            androidx.fragment.app.FragmentActivity fragmentActivity = this.callback.getActivity();
            Intrinsics.checkNotNull(fragmentActivity);
            fragmentActivity.startActivityForResult(intent, this.callback.maxSelection);
        }
        return Unit.INSTANCE;
    }
}
