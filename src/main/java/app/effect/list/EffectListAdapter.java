/*
 * Shows a list of effects as cards, choosing a vertical or a plain card layout from each effect's
 * orientation. Binding fills the title, a shortened like count, a badge and a Glide thumbnail,
 * paints the like button filled, and hands its taps to LikeClickListener, which removes the effect
 * from the same effects list this adapter counts and reads and then notifies this adapter.
 * Thumbnail taps go to MultiActionClickListener, and recycled rows have their Glide load cleared.
 */
package app.effect.list;

import app.effect.MultiActionClickListener;
import app.effect.likes.LikedEffectsDatabase;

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

import com.prisaren.videoeffect.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EffectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Holds the list passed to the constructor, so removals made through LikeClickListener are
     * seen directly by getItemCount and onBindViewHolder.
     */
    public final List effects;
    public boolean active;
    public final int columns;
    public final LikedEffectsDatabase likeStore;

    public EffectListAdapter(final Context context, final ArrayList effects) {
        Intrinsics.checkNotNullParameter(effects, "effectModelArrayList");
        this.context = context;
        this.effects = effects;
        this.active = true;
        // Three columns when the isTablet boolean resource is true, two otherwise.
        this.columns = context.getResources().getBoolean(R.bool.isTablet) ? 3 : 2;
        // One LikedEffectsDatabase per adapter; LikeClickListener reaches it through this field to
        // delete an effect.
        this.likeStore = new LikedEffectsDatabase(context);
    }

    @Override
    public final int getItemCount() {
        return this.effects.size();
    }

    @Override
    public final int getItemViewType(final int n) {
        // The view type is the orientation's ordinal, which onCreateViewHolder compares with
        // VERTICAL's ordinal to choose a layout; a null orientation throws here.
        return ((Effect) this.effects.get(n)).getOrientation().ordinal();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int n) {
        final LikeableEffectHolder likeableEffectHolder = (LikeableEffectHolder) baseViewHolder;
        final ImageView likeButton = likeableEffectHolder.likeButton;
        final ImageView thumbnail = likeableEffectHolder.thumbnail;
        final Effect effectModel = (Effect) this.effects.get(n);
        final Context context = this.context;
        // The effect's name is formatted into a string resource to make the title.
        String title = String.format(context.getString(2131886478), effectModel.getName());
        likeableEffectHolder.titleView.setText((CharSequence)title);
        final long likes = effectModel.getLikeCount();
        // Counts from 1000 to 999999 show whole thousands plus one suffix string, counts of a
        // million or more show whole millions plus another, and smaller counts, negatives
        // included, show as they are; division truncates, so 2500 gives 2 and 1999999 gives 1
        // before the suffix.
        title = (1000L <= likes && likes < 1000000L) ? (likes / 1000L + context.getString(2131886493)) : ((likes > 1000000L || (likes == 1000000L)) ? (likes / 1000000L + context.getString(2131886494)) : String.valueOf(likes));
        likeableEffectHolder.likesView.setText((CharSequence)String.format("%s likes", Arrays.copyOf(new Object[] { title }, 1)));
        final ImageView likedBadge = likeableEffectHolder.likedBadge;
        final Boolean selected = effectModel.isPremium();
        Intrinsics.checkNotNull(selected);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the badge shows only when isPremium is
        // true and otherwise keeps its space; a null isPremium throws at the check above.
        likedBadge.setVisibility(selected ? 0 : 4);
        com.bumptech.glide.Glide.with(context).load(effectModel.getThumbnail()).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
        // Every bound row starts with the filled icon; LikeClickListener switches it when tapped.
        likeButton.setImageResource(R.drawable.ic_favorite_filled);
        // n is the row's position when bound; the removal notice uses the row's index at the tap.
        likeButton.setOnClickListener(new LikeClickListener(likeableEffectHolder, this, effectModel, n));
        thumbnail.setOnClickListener(new MultiActionClickListener(this, likeableEffectHolder, effectModel, 5));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Any view type other than VERTICAL's ordinal gets the plain card layout.
        final LayoutInflater from = LayoutInflater.from(this.context);
        View inflate;
        if (n == Orientation.VERTICAL.ordinal()) {
            inflate = from.inflate(R.layout.card_effect_vertical, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
        }
        else {
            inflate = from.inflate(R.layout.card_effect, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
        }
        // The holder's fields are assigned only here, so its views are null until this method
        // finishes; each lookup fails with NullPointerException if the inflated layout lacks that
        // id.
        final LikeableEffectHolder likeableEffectHolder = new LikeableEffectHolder(inflate);
        final View viewById = inflate.findViewById(R.id.layoutInfo);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        likeableEffectHolder.infoLayout = (LinearLayout)viewById;
        final View viewById2 = inflate.findViewById(R.id.frameThumb);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        likeableEffectHolder.thumbnailFrame = (FrameLayout)viewById2;
        final View viewById3 = inflate.findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        likeableEffectHolder.titleView = (TextView)viewById3;
        final View viewById4 = inflate.findViewById(R.id.text_likes);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        likeableEffectHolder.likesView = (TextView)viewById4;
        final View viewById5 = inflate.findViewById(R.id.button_like);
        Intrinsics.checkNotNullExpressionValue(viewById5, "findViewById(...)");
        likeableEffectHolder.likeButton = (ImageView)viewById5;
        final View viewById6 = inflate.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(viewById6, "findViewById(...)");
        likeableEffectHolder.thumbnail = (ImageView)viewById6;
        final View viewById7 = inflate.findViewById(R.id.icon_selected);
        Intrinsics.checkNotNullExpressionValue(viewById7, "findViewById(...)");
        likeableEffectHolder.likedBadge = (ImageView)viewById7;
        return likeableEffectHolder;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder baseViewHolder) {
        // Clearing cancels any Glide load still running for this row's thumbnail and frees its
        // image, so a late result cannot land in a cell rebound to another effect.
        final LikeableEffectHolder likeableEffectHolder = (LikeableEffectHolder) baseViewHolder;
        Intrinsics.checkNotNullParameter(likeableEffectHolder, "holder");
        com.bumptech.glide.Glide.with(this.context).clear(likeableEffectHolder.thumbnail);
    }
}
