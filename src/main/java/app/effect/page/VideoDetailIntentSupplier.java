package app.effect.page;

import android.content.Intent;

import com.prisaren.videoeffect.activity.VideoDetailActivity;

import app.model.Orientation;
import app.model.VideoItem;

import H5.m_2;
import U5.a_2;
import V5.h_2;

/**
 * Opens VideoDetailActivity for the item at position. position must be a valid index into items.
 */
public final class VideoDetailIntentSupplier implements a_2 {

    public final MediaPickerFragment callback;
    public final int position;

    public VideoDetailIntentSupplier(MediaPickerFragment callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final Object a() {

        Intent intent = new Intent(this.callback.e(), VideoDetailActivity.class);
        intent.putExtra("KEY_URL_FINAL_VIDEO", ((VideoItem) this.callback.items.get(this.position)).path);
        intent.putExtra("KEY_POSITION", this.position);
        // Orientation is sent as 1 for vertical and 2 for anything else. This matches the default
        // mode of ActionClickListener.
        intent.putExtra("KEY_ORIENTATION", ((VideoItem) this.callback.items.get(this.position)).orientation == Orientation.VERTICAL ? 1 : 2);
        if (this.callback.c() != null) {
            androidx.activity.n_2 fragmentActivity = this.callback.c();
            h_2.c(fragmentActivity);
            // Nothing starts without a host, though the intent is still built.
            fragmentActivity.startActivityForResult(intent, this.callback.maxSelection);
        }
        return m_2.a;
    }
}
