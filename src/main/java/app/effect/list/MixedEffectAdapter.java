/*
 * Shows a mixed list in which each Effect becomes a random button cell, a tell-us cell or an
 * effect card, chosen by the effect's type and, for cards, its orientation. getItemViewType turns
 * that choice into a number, onCreateViewHolder turns the number into a layout and holder, and
 * onBindViewHolder switches on the type again and casts the holder, so all three mappings must
 * stay in step or a ClassCastException follows. Binding the last card lets EffectListFragment load
 * more, and addTellUsItem appends a tell-us cell. Card thumbnails are loaded with Glide and
 * cleared on recycling.
 */
package app.effect.list;

import app.effect.MultiActionClickListener;
import app.effect.likes.LikedEffectsDatabase;
import app.effect.page.EffectCategory;
import app.effect.page.EffectListFragment;

import handlers.HolderClickListener;

import model.Effect;
import app.model.EffectType;
import app.video.ui.Orientation;

import kotlin.jvm.internal.Intrinsics;

import utils.AppUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prisaren.videoeffect.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class MixedEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position passed to the adapter callbacks indexes this list.
     */
    public ArrayList items;
    public final Context context;
    public int effectCount;
    public final int spanCount;
    public final int spanOffset;
    /**
     * View type 1, returned for TELL_US items; RANDOM items use 0, vertical cards 2 and other
     * cards 3.
     */
    public final int typeRandom;
    public final int typeVertical;
    public final int typeHorizontal;
    public final EffectListFragment callback;
    public final EffectCategory typeCategory;
    public boolean enabled;

    public MixedEffectAdapter(final Context context, final EffectListFragment callback, final EffectCategory typeCategory) {
        Intrinsics.checkNotNullParameter(typeCategory, "typeCategory");
        this.items = new ArrayList();
        this.enabled = true;
        this.typeRandom = 1;
        this.typeVertical = 2;
        this.typeHorizontal = 3;
        this.context = context;
        this.callback = callback;
        this.typeCategory = typeCategory;
        // The context is stored before this check, so a null context throws here before any
        // resource is read.
        Intrinsics.checkNotNull(context);
        // Three spans when the isTablet boolean resource is true, two otherwise;
        // onCreateViewHolder divides screen sizes by this to size the random cell.
        this.spanCount = context.getResources().getBoolean(R.bool.isTablet) ? 3 : 2;
        this.spanOffset = (context.getResources().getBoolean(R.bool.isTablet) ? 1 : 0);
        new LikedEffectsDatabase(context);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int n) {
        // RANDOM maps to 0 and TELL_US to typeRandom; every other type becomes a card whose view
        // type depends only on whether the orientation is VERTICAL.
        switch (((Effect) this.items.get(n)).type) {
            case RANDOM: {
                return 0;
            }
            case TELL_US: {
                return this.typeRandom;
            }
            default: {
                if (((Effect) this.items.get(n)).getOrientation() == Orientation.VERTICAL) {
                    return this.typeVertical;
                }
                return this.typeHorizontal;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int n) {
        final EffectViewHolder effectViewHolder = (EffectViewHolder) baseViewHolder;
        // Cards take the default branch, so any type other than RANDOM and TELL_US is bound as an
        // EffectCardHolder, matching getItemViewType.
        switch (((Effect) this.items.get(n)).type) {
            default: {
                final EffectCardHolder effectCardHolder = (EffectCardHolder) effectViewHolder;
                final ImageView thumbnail = effectCardHolder.thumbnail;
                final ImageView unselectedIcon = effectCardHolder.unselectedIcon;
                final ImageView selectedIcon = effectCardHolder.selectedIcon;
                final Object item = this.items.get(n);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                final Effect effectModel = (Effect) item;
                final Boolean selected = effectModel.isPremium();
                Intrinsics.checkNotNull(selected);
                // Exactly one of the two icons is visible and the hidden one keeps its space; a
                // null isPremium throws at the check above.
                if (selected) {
                    selectedIcon.setVisibility(View.VISIBLE);
                    unselectedIcon.setVisibility(View.INVISIBLE);
                }
                else {
                    selectedIcon.setVisibility(View.INVISIBLE);
                    unselectedIcon.setVisibility(View.VISIBLE);
                }
                final Context context = this.context;
                Intrinsics.checkNotNull(context);
                com.bumptech.glide.Glide.with(context).load(effectModel.getThumbnail()).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
                final EffectListFragment callback = this.callback;
                thumbnail.setOnClickListener(new MultiActionClickListener(this, effectViewHolder, effectModel, 4));
                // Binding the last item asks the fragment for the next page.
                if (n == this.items.size() - 1 && !callback.reachedEnd) {
                    callback.loadEffects();
                }
                return;
            }
            case RANDOM: {
                final RandomEffectHolder randomEffectHolder = (RandomEffectHolder) effectViewHolder;
                // Only a click listener is attached; these rows show nothing taken from the item.
                randomEffectHolder.button.setOnClickListener(new HolderClickListener(3, randomEffectHolder, this));
                return;
            }
            case TELL_US: {
                final TellUsEffectHolder tellUsEffectHolder = (TellUsEffectHolder) effectViewHolder;
                tellUsEffectHolder.container.setOnClickListener(new HolderClickListener(4, tellUsEffectHolder, this));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater from = LayoutInflater.from(this.context);
        // View type 0: the random cell is sized from the screen. For a 1080 by 1920 screen and 2
        // spans the container gets 1080/2 = 540 wide and 1920/2*2/3 = 640 high, and the button is
        // square at 540/2 = 270, all integer division from left to right.
        if (viewType == 0) {
            final View inflate = from.inflate(R.layout.item_random_effect, viewGroup, false);
            Intrinsics.checkNotNull(inflate);
            final RandomEffectHolder randomEffectHolder = new RandomEffectHolder(inflate);
            final View viewById = inflate.findViewById(R.id.imageView_random);
            Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
            final ImageButton button = (ImageButton)viewById;
            randomEffectHolder.button = button;
            // Looked up by a numeric id; the tell-us layout below uses the same id for its
            // container.
            final View viewById2 = inflate.findViewById(2131362119);
            Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
            final FrameLayout container = (FrameLayout)viewById2;
            randomEffectHolder.container = container;
            final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            Intrinsics.checkNotNull(this.context);
            final int screenWidth = AppUtils.getScreenWidth(this.context);
            final int spanCount = this.spanCount;
            layoutParams.width = screenWidth / spanCount;
            layoutParams.height = AppUtils.getScreenHeight(this.context) / spanCount * 2 / 3;
            final ViewGroup.LayoutParams layoutParams2 = button.getLayoutParams();
            final int buttonSize = layoutParams.width / spanCount;
            layoutParams2.height = buttonSize;
            layoutParams2.width = buttonSize;
            // Setting the params back requests a new layout with the new sizes.
            container.setLayoutParams(layoutParams);
            button.setLayoutParams(layoutParams2);
            return randomEffectHolder;
        }
        // typeRandom builds the tell-us cell; only its container is kept in the holder.
        if (viewType == this.typeRandom) {
            final View inflate2 = from.inflate(R.layout.preference_item_tell_us, viewGroup, false);
            Intrinsics.checkNotNull(inflate2);
            final TellUsEffectHolder tellUsEffectHolder = new TellUsEffectHolder(inflate2);
            final View viewById3 = inflate2.findViewById(2131362119);
            Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
            tellUsEffectHolder.container = (FrameLayout)viewById3;
            final View viewById4 = inflate2.findViewById(R.id.imageViewInfo);
            Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
            final ImageView imageView = (ImageView)viewById4;
            return tellUsEffectHolder;
        }
        // Both card view types build an EffectCardHolder; only the layout differs.
        if (viewType == this.typeVertical) {
            final View inflate3 = from.inflate(R.layout.card_effect_vertical, viewGroup, false);
            Intrinsics.checkNotNull(inflate3);
            return new EffectCardHolder(inflate3);
        }
        final View inflate4 = from.inflate(R.layout.card_effect, viewGroup, false);
        Intrinsics.checkNotNull(inflate4);
        return new EffectCardHolder(inflate4);
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder baseViewHolder) {
        final EffectViewHolder effectViewHolder = (EffectViewHolder) baseViewHolder;
        Intrinsics.checkNotNullParameter(effectViewHolder, "baseViewHolder");
        // Glide.with can throw IllegalArgumentException, for instance for a destroyed activity;
        // that case is printed and skipped. Only card holders carry a Glide thumbnail to clear.
        try {
            final Context context = this.context;
            if (context != null && effectViewHolder instanceof EffectCardHolder) {
                com.bumptech.glide.Glide.with(context).clear(((EffectCardHolder) effectViewHolder).thumbnail);
            }
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends one tell-us row and sets effectCount to the new size; with 10 items the row goes in
     * at index 10 and effectCount becomes 11.
     */
    public final void addTellUsItem() {
        this.items.add(new Effect(EffectType.TELL_US));
        final int n = this.items.size() - 1;
        this.notifyItemRangeInserted(n, 1);
        this.effectCount = this.items.size();
    }
}
