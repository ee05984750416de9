/*
 * Shows search results as effect cards, choosing a vertical or a plain card layout from each
 * effect's orientation. Binding fills the title, a shortened like count, a badge and a Glide
 * thumbnail, paints the like button from the LikedEffectsDatabase state, and gives the like button
 * and the thumbnail their own SearchEffectClickListener. Binding the last result asks the host
 * activity for more, and recycled rows have their Glide load cleared.
 */
package app.effect.list;

import app.effect.likes.LikedEffectsDatabase;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.SearchEffectsActivity;

import model.Effect;
import app.video.ui.Orientation;

import kotlin.jvm.internal.Intrinsics;


import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from outside this class; while it is null, binding the last row requests nothing. It is
     * separate from activity, which supplies strings, resources and the inflater.
     */
    public SearchEffectsActivity host;
    public final LikedEffectsDatabase likeStore;
    public final SearchEffectsActivity activity;
    public final List effects;
    public boolean active;
    public final int columns;

    public SearchEffectAdapter(final SearchEffectsActivity activity, final ArrayList effects) {
        Intrinsics.checkNotNullParameter(effects, "listEffects");
        this.activity = activity;
        this.effects = effects;
        this.active = true;
        // A boolean resource picks three columns when true, two otherwise.
        this.columns = (activity.getResources().getBoolean(2131034117) ? 3 : 2);
        this.likeStore = new LikedEffectsDatabase((Context)activity);
    }

    @Override
    public final int getItemCount() {
        return this.effects.size();
    }

    @Override
    public final int getItemViewType(final int n) {
        // The view type is the orientation's ordinal, matched against VERTICAL's ordinal in
        // onCreateViewHolder; a null orientation throws.
        return ((Effect) this.effects.get(n)).getOrientation().ordinal();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int n) {
        final SearchEffectHolder searchEffectHolder = (SearchEffectHolder) baseViewHolder;
        final ImageView thumbnail = searchEffectHolder.thumbnail;
        final ImageView likeButton = searchEffectHolder.likeButton;
        final Effect effectModel = (Effect) this.effects.get(n);
        final Context activity = this.activity;
        final String string = activity.getString(2131886478);
        // The effect's name is formatted into a string resource to make the title.
        final String format = String.format(string, effectModel.getName());
        searchEffectHolder.titleView.setText((CharSequence)format);
        final long likes = effectModel.getLikeCount();
        String s;
        // Whole thousands with one suffix string from 1000 to 999999, whole millions with another
        // from a million up, and the plain number below 1000, negatives included; 45300 gives 45
        // and 2750000 gives 2, since division truncates.
        if (likes >= 1000L && likes < 1000000L) {
            s = likes / 1000L + activity.getString(2131886493);
        }
        else if (likes >= 1000000L) {
            s = likes / 1000000L + activity.getString(2131886494);
        }
        else {
            s = String.valueOf(likes);
        }
        final Object[] args = { s };
        final String format2 = String.format("%s likes", Arrays.copyOf(args, args.length));
        searchEffectHolder.likesView.setText((CharSequence)format2);
        final ImageView likedBadge = searchEffectHolder.likedBadge;
        final Boolean selected = effectModel.isPremium();
        Intrinsics.checkNotNull(selected);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the badge appears only when isPremium is
        // true and keeps its space otherwise; a null isPremium throws at the check above.
        likedBadge.setVisibility((int)(selected ? 0 : 4));
        com.bumptech.glide.Glide.with(activity).load(effectModel.getThumbnail()).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
        // The icon and a Boolean tag are both set from the stored like state on every bind, so a
        // recycled cell never keeps the previous effect's state.
        if (this.likeStore.isLiked(effectModel.getId())) {
            likeButton.setImageResource(R.drawable.ic_favorite_filled);
            likeButton.setTag((Object)true);
        }
        else {
            likeButton.setImageResource(R.drawable.ic_highlight);
            likeButton.setTag((Object)false);
        }
        // The like button and the thumbnail get separate SearchEffectClickListener instances,
        // built through constructors with different argument orders.
        likeButton.setOnClickListener(new SearchEffectClickListener(searchEffectHolder, this, effectModel));
        thumbnail.setOnClickListener(new SearchEffectClickListener(this, searchEffectHolder, effectModel));
        // Binding the last result asks the activity for more results.
        if (n == this.effects.size() - 1) {
            final SearchEffectsActivity host = this.host;
            // Each bind of the last row while isSearching is false starts a search, so a repeat
            // bind after the previous search has finished starts another.
            if (host != null && !host.isSearching) {
                host.startSearch();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater from = LayoutInflater.from((Context)this.activity);
        View inflate;
        // Any view type other than VERTICAL's ordinal gets the plain card layout.
        if (viewType == Orientation.VERTICAL.ordinal()) {
            inflate = from.inflate(R.layout.card_effect_vertical, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
        }
        else {
            inflate = from.inflate(R.layout.card_effect, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
        }
        // The holder's views are assigned only here; a layout lacking one of the ids fails with
        // NullPointerException at its lookup.
        final SearchEffectHolder searchEffectHolder = new SearchEffectHolder(inflate);
        final View viewById = inflate.findViewById(R.id.layoutInfo);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        searchEffectHolder.infoLayout = (LinearLayout)viewById;
        final View viewById2 = inflate.findViewById(R.id.frameThumb);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        searchEffectHolder.thumbnailFrame = (FrameLayout)viewById2;
        final View viewById3 = inflate.findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        searchEffectHolder.titleView = (TextView)viewById3;
        final View viewById4 = inflate.findViewById(R.id.text_likes);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        searchEffectHolder.likesView = (TextView)viewById4;
        final View viewById5 = inflate.findViewById(R.id.button_like);
        Intrinsics.checkNotNullExpressionValue(viewById5, "findViewById(...)");
        searchEffectHolder.likeButton = (ImageView)viewById5;
        final View viewById6 = inflate.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(viewById6, "findViewById(...)");
        searchEffectHolder.thumbnail = (ImageView)viewById6;
        final View viewById7 = inflate.findViewById(R.id.icon_selected);
        Intrinsics.checkNotNullExpressionValue(viewById7, "findViewById(...)");
        searchEffectHolder.likedBadge = (ImageView)viewById7;
        return searchEffectHolder;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder baseViewHolder) {
        final SearchEffectHolder searchEffectHolder = (SearchEffectHolder) baseViewHolder;
        // Clearing cancels any Glide load still running for this row's thumbnail and frees its
        // image, so a late result cannot show in a cell rebound to another result.
        Intrinsics.checkNotNullParameter(searchEffectHolder, "holder");
        com.bumptech.glide.Glide.with((Context)this.activity).clear(searchEffectHolder.thumbnail);
    }
}
