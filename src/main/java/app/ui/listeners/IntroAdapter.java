package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisaren.videoeffect.activity.IntroductionActivity;

import java.util.List;

/**
 * Adapter for the introduction pages. The page count equals the number of image resource ids,
 * three here.
 */
public final class IntroAdapter extends i1.y_2 {

    public final IntroductionActivity activity;
    public final List imageIds;

    public IntroAdapter(IntroductionActivity activity) {
        this.activity = activity;
        this.imageIds = I5.k_2.l(new Integer[]{2131231099, 2131231100, 2131231101});
    }

    @Override
    public final int a() {
        return this.imageIds.size();
    }

    @Override
    public final void e(i1.W_2 holder, int position) {
        IntroPageViewHolder introPageViewHolder = (IntroPageViewHolder) holder;
        // The position must stay below a(), or get throws IndexOutOfBoundsException.
        Object obj = this.imageIds.get(position);
        com.bumptech.glide.b_2.d(this.activity).m((Integer) obj).x(f2.b_2.b()).u(introPageViewHolder.image);
    }

    @Override
    public final i1.W_2 f(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the list container attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558469, viewGroup, false);
        V5.h_2.c(inflate);
        return new IntroPageViewHolder(inflate);
    }
}
