/*
 * Feeds a RecyclerView one page per entry of a fixed list of three resource ids; each bound page
 * has its ImageView filled by Glide from the id at that position.
 */
package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisaren.videoeffect.activity.IntroductionActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class IntroAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public final IntroductionActivity activity;
    public final List imageIds;

    public IntroAdapter(IntroductionActivity activity) {
        this.activity = activity;
        // getItemCount reads this list's size, so the page count always equals the number of ids
        // here.
        this.imageIds = kotlin.collections.CollectionsKt.listOf(new Integer[]{2131231099, 2131231100, 2131231101});
    }

    @Override
    public final int getItemCount() {
        return this.imageIds.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        IntroPageViewHolder introPageViewHolder = (IntroPageViewHolder) holder;
        // The position must stay below getItemCount(), or get throws IndexOutOfBoundsException.
        Object obj = this.imageIds.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle; the empty
        // RequestOptions keeps the default loading behaviour.
        com.bumptech.glide.Glide.with(this.activity).load((Integer) obj).apply(new com.bumptech.glide.request.RequestOptions()).into(introPageViewHolder.image);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558469, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new IntroPageViewHolder(inflate);
    }
}
