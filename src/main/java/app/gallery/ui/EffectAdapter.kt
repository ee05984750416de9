/*
 * Feeds a RecyclerView grid of effect tiles plus two special rows, a random-pick button and a
 * feedback tile, all held in one list of EffectItem. getItemViewType maps each item's type and
 * orientation to one of four view types. onCreateViewHolder inflates and sizes the matching
 * holder, and onBindViewHolder either wires a click listener or fills an effect tile. The fragment
 * listener supplies data through setEffects and setRandomEffects and is called back for the next
 * page and for more random effects. Like state lives in LikedEffectsHelper and is mirrored in each
 * like icon's tag, while the clickable flag gates preview launches.
 */
package app.gallery.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.DownLoadEffectActivity
import app.effect.ui.EffectListFragment
import app.effect.ui.EffectListFragment.Category
import model.EffectItem
import model.EffectItem.ItemType
import model.EffectItem.Orientation
import effects.storage.LikedEffectsHelper
import app.media.AppHelper
import app.media.AppUtils

class EffectAdapter(
    private val context: Context?,
    listener: EffectListFragment,
    category: Category
) : RecyclerView.Adapter<EffectAdapter.BaseViewHolder>() {
    /**
     * setEffects replaces this with the caller's own list object, so rows inserted here (the
     * random row, the tell-us row) also appear in that list.
     */
    private var effects = ArrayList<EffectItem>()
    /**
     * Pool for the random button, set by setRandomEffects; entries are removed as they are used,
     * and an empty pool makes onRandomClicked pick from effects instead.
     */
    private var randomEffects: List<EffectItem> = ArrayList()
    /**
     * Three columns on large screens and two otherwise; onCreateViewHolder divides the screen size
     * by it to size the random tile.
     */
    var spanCount = if (AppUtils.isLargeScreen(context!!)) 3 else 2
    /**
     * Position where setEffects inserts the random row: 1 on large screens, 0 otherwise.
     */
    private val randomIndex = if (AppUtils.isLargeScreen(
            context!!
        )
    ) 1 else 0
    private val listener: EffectListFragment
    private val category: Category
    /**
     * Persistent like store: bindEffectItem reads it and onLikeClicked writes it.
     */
    private val likeStore: LikedEffectsHelper

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Each view is looked up once here, so binding does no findViewById.
     */
    inner class EffectViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var itemLayout: LinearLayout
        val nameView: TextView
        val likeCountView: TextView
        val premiumIcon: ImageView
        val freeIcon: ImageView
        val thumbnailView: ImageView
        val likeButton: FrameLayout
        val likeIcon: ImageView
        val cardView: CardView

        init {
            thumbnailView = itemView.findViewById(R.id.image_view_thumb_nail)
            likeButton = itemView.findViewById(R.id.ln_button_like)
            nameView = itemView.findViewById(R.id.text_view_name_theme)
            likeCountView = itemView.findViewById(R.id.text_view_count_like)
            premiumIcon = itemView.findViewById(R.id.iv_premium_icon)
            freeIcon = itemView.findViewById(R.id.iv_free_icon)
            likeIcon = itemView.findViewById(R.id.iv_like)
            itemLayout = itemView.findViewById(R.id.ln_item_effect)
            cardView = itemView.findViewById(R.id.card_view)
        }
    }

    inner class RandomViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val randomButton: ImageButton = itemView.findViewById(R.id.randomButton)
        val frameLayout: FrameLayout = itemView.findViewById(R.id.frameLayout)
    }

    inner class TellUsViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tellUsImage: ImageView = itemView.findViewById(R.id.iv_tell_us)
        val frameLayout: FrameLayout = itemView.findViewById(R.id.frameLayout)
    }

    /**
     * Gate for preview launches: onPreviewClicked sets it false before opening an effect, and
     * nothing in this adapter sets it back, so it stays false until the owner resets this public
     * field.
     */
    @JvmField
    var clickable = true

    /**
     * Fills the tile with the name, the abbreviated like count, the premium or free badge, the
     * thumbnail and the like state, then wires the like and preview clicks.
     */
    private fun bindEffectItem(holder: EffectViewHolder, position: Int) {
        val effect = effects[position]
        holder.nameView.text = context!!.getString(R.string.name_effect) + effect.name
        val l = effect.likeCount
        val likeCount: String?
        likeCount = if (1000 <= l && l < 1000000) {
            (l / 1000).toString() + context.getString(R.string.k)
        } else {
            if (l >= 1000000) {
                (l / 1_000_000).toString() + context.getString(R.string.m)
            } else {
                l.toString()
            }
        }
        holder.likeCountView.text = String.format(
            "%s %s", likeCount, context.getString(
                R.string.likes
            )
        )
        // The !! requires isPremium to be set on every effect row. Both badges use INVISIBLE
        // rather than GONE, so they keep their space and the tile layout stays the same for
        // premium and free items.
        if (effect.isPremium!!) {
            holder.premiumIcon.visibility = View.VISIBLE
            holder.freeIcon.visibility = View.INVISIBLE
        } else {
            holder.premiumIcon.visibility = View.INVISIBLE
            holder.freeIcon.visibility = View.VISIBLE
        }
        Glide.with(context).load(effect.thumbnailUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.thumbnailView)
        // The tag mirrors the stored state so onLikeClicked can toggle without asking the store
        // again; it has to be set here before any click can arrive.
        if (likeStore.isLiked(effect.id)) {
            holder.likeIcon.setImageResource(R.drawable.ic_like)
            holder.likeIcon.tag = true
        } else {
            holder.likeIcon.setImageResource(R.drawable.ic_default_like)
            holder.likeIcon.tag = false
        }
        // Listeners are set again on every bind, so they capture the current holder and item
        // rather than those from an earlier binding of a recycled view.
        holder.likeIcon.setOnClickListener { v: View -> onLikeClicked(holder, effect, v) }
        holder.thumbnailView.setOnClickListener { v: View -> onPreviewClicked(holder, effect, v) }

        // binding the last item requests the next page
        if (position == effects.size - 1) listener.loadNextPage()
    }

    /**
     * Flips the icon and its tag, then updates the store to match, saving the current time with a
     * new like. setLikedEffectListEnabled(true) is called after both liking and unliking.
     */
    private fun onLikeClicked(holder: EffectViewHolder, effect: EffectItem, v: View) {
        val isLiked = holder.likeIcon.tag as Boolean
        if (isLiked) {
            holder.likeIcon.setImageResource(R.drawable.ic_default_like)
            holder.likeIcon.tag = false
            likeStore.removeLikedEffect(effect.id)
        } else {
            holder.likeIcon.setImageResource(R.drawable.ic_like)
            holder.likeIcon.tag = true
            likeStore.saveLikedEffect(context, effect, System.currentTimeMillis())
        }
        AppUtils.setLikedEffectListEnabled(context, true)
    }

    /**
     * Runs only while clickable is true; the lambda handed to animateClick clears the flag and
     * then launches the effect.
     */
    private fun onPreviewClicked(holder: EffectViewHolder, effect: EffectItem, v: View) {
        if (clickable) {
            AppUtils.animateClick(holder.itemLayout) {
                clickable = false
                launchEffectActivity(effect)
            }
        }
    }

    /**
     * The item travels as an extra keyed by the effect_model string resource, so the receiving
     * activity has to read it with the same key.
     */
    private fun launchEffectActivity(effect: EffectItem) {
        val intent = Intent(context, DownLoadEffectActivity::class.java)
        intent.putExtra(context!!.getString(R.string.effect_model), effect)
        context.startActivity(intent)
    }

    /**
     * The button is disabled at once and re-enabled 2000 ms later, so rapid taps cannot open
     * several screens.
     */
    private fun onRandomClicked(holder: RandomViewHolder, v: View) {
        holder.randomButton.isEnabled = false
        val randomEffect: EffectItem
        if (randomEffects.size > 0) {
            val randomIndex =
                if (randomEffects.size > 1) AppHelper.randomInt(randomEffects.size - 1) + 1 else 0
            try {
                // The pool entry is cloned for the launch and then removed, so the same effect is
                // not drawn again until the pool is refilled.
                randomEffect = randomEffects[randomIndex].clone() as EffectItem
                launchEffectActivity(randomEffect)
                (randomEffects as MutableList<EffectItem?>).remove(randomEffects[randomIndex])
                // A refill is requested only once the pool is empty.
                if (randomEffects.isEmpty()) {
                    listener.loadRandomEffects()
                }
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        } else {
            // no preloaded random effects: pick one from the current list
            var c: EffectItem
            // Draws again until the row is a real effect, skipping the random and tell-us rows.
            do {
                val i = AppHelper.randomInt(effects.size - 1) + 1
                c = effects[i]
            } while (c.type == ItemType.RANDOM || c.type == ItemType.TELL_US)
            // Asks for a new pool for the next tap while this pick is launched.
            listener.loadRandomEffects()
            launchEffectActivity(c)
        }
        holder.randomButton.postDelayed({ enableRandomButton(holder) }, 2000)
    }

    private fun enableRandomButton(holder: RandomViewHolder) {
        holder.randomButton.isEnabled = true
    }

    /**
     * Applies the same 2000 ms lockout as the random button, here on the whole tile.
     */
    private fun onTellUsClicked(holder: TellUsViewHolder, v: View) {
        holder.frameLayout.isEnabled = false
        AppUtils.sendFeedback(context!!, context.getString(R.string.tell_us_message))
        holder.frameLayout.postDelayed({ enableTellUsButton(holder) }, 2000)
    }

    private fun enableTellUsButton(holder: TellUsViewHolder) {
        holder.frameLayout.isEnabled = true
    }

    override fun getItemCount(): Int {
        return effects.size
    }

    fun addTellUsItem() {
        // Appended as the last row; bindEffectItem never runs for it, so its last-position check
        // cannot fire while this row is last.
        effects.add(EffectItem(ItemType.TELL_US))
        notifyItemInserted(effects.size - 1)
    }

    /**
     * The type checks here must agree with getItemViewType so that each cast matches the holder
     * built by onCreateViewHolder; special rows only get their click listener set.
     */
    override fun onBindViewHolder(baseHolder: BaseViewHolder, position: Int) {
        if (effects[position].type == ItemType.RANDOM) {
            val holder = baseHolder as RandomViewHolder
            holder.randomButton.setOnClickListener { v: View -> onRandomClicked(holder, v) }
        } else if (effects[position].type == ItemType.TELL_US) {
            val holder = baseHolder as TellUsViewHolder
            holder.frameLayout.setOnClickListener { v: View -> onTellUsClicked(holder, v) }
        } else {
            val holder = baseHolder as EffectViewHolder
            bindEffectItem(holder, position)
        }
    }

    /**
     * viewType names the layout (see getItemViewType), so the layout is chosen from it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val holder: BaseViewHolder = when (viewType) {
            TYPE_RANDOM -> {
                val itemView: View = inflater.inflate(
                    R.layout.item_random_effect,
                    parent,
                    false
                )
                val randomHolder = RandomViewHolder(itemView)
                val frameLayoutParams: ViewGroup.LayoutParams = randomHolder.frameLayout.layoutParams
                val buttonRandomLayoutParams: ViewGroup.LayoutParams = randomHolder.randomButton.layoutParams
                // For example, a screen 1080 px wide and 1920 px high with 2 columns gives a 540 x
                // 640 frame and a 270 px square button.
                frameLayoutParams.width = AppUtils.getScreenWidth(context!!) / spanCount
                // Integer steps: 1920 / 2 = 960, then * 2 = 1920, then / 3 = 640.
                frameLayoutParams.height = (AppUtils.getScreenHeight(context) / spanCount * 2 / 3)
                buttonRandomLayoutParams.width = (frameLayoutParams.width / spanCount)
                buttonRandomLayoutParams.height = buttonRandomLayoutParams.width

                randomHolder.frameLayout.layoutParams = frameLayoutParams
                randomHolder.randomButton.layoutParams = buttonRandomLayoutParams
                randomHolder
            }

            TYPE_TELL_US -> {
                val itemView: View = inflater.inflate(
                    R.layout.item_tell_us,
                    parent,
                    false
                )
                TellUsViewHolder(itemView)
            }

            else -> {
                val itemView: View = inflater.inflate(
                    if (viewType == TYPE_VERTICAL) R.layout.item_effect_vertical else R.layout.item_effect,
                    parent,
                    false
                )
                EffectViewHolder(itemView)
            }
        }
        return holder
    }

    /**
     * Clears the Glide load on a recycled effect tile so that a late result or the old image does
     * not show on its next item. An IllegalArgumentException from Glide is printed and ignored so
     * recycling can continue.
     */
    override fun onViewRecycled(baseHolder: BaseViewHolder) {
        super.onViewRecycled(baseHolder)
        try {
            if (context != null) {
                // Only effect tiles load a thumbnail.
                if (baseHolder is EffectViewHolder) {
                    Glide.with(context).clear(baseHolder.thumbnailView)
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun setEffects(effectModelArrayList: ArrayList<EffectItem>) {
        // The retry prompt appears only when offline with an empty list; an empty list while
        // online just empties the grid.
        if (!AppHelper.isNetworkConnected(context!!)) {
            if (effectModelArrayList.size == 0) listener.showRetry()
        }
        effects = effectModelArrayList

        //add unique random view item (for new effects)
        if (category == Category.NEW && effectModelArrayList.size > 1) {
            if (effects[randomIndex].type != ItemType.RANDOM) effects.add(
                randomIndex,
                EffectItem(ItemType.RANDOM)
            )
        }

        notifyDataSetChanged()
    }

    fun setRandomEffects(listRandomEffects: List<EffectItem>) {
        // Kept by reference; onRandomClicked removes entries from it, so the list passed in has to
        // be mutable.
        this.randomEffects = listRandomEffects
    }

    /**
     * The view type is the tile's layout, so a reused holder, even one from an earlier list, always
     * has the layout of the item it is bound to.
     */
    override fun getItemViewType(position: Int): Int {
        val item = effects[position]
        return when (item.type) {
            ItemType.RANDOM -> TYPE_RANDOM
            ItemType.TELL_US -> TYPE_TELL_US
            else -> if (item.orientation == Orientation.VERTICAL) TYPE_VERTICAL else TYPE_HORIZONTAL
        }
    }

    /**
     * Runs after the property initializers above, which already apply !! to context, so a null
     * context fails there first.
     */
    init {
        this.listener = listener
        this.category = category
        likeStore = LikedEffectsHelper(context)
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    companion object {
        private const val TYPE_RANDOM = 0
        private const val TYPE_TELL_US = 1
        private const val TYPE_VERTICAL = 2
        private const val TYPE_HORIZONTAL = 3
    }
}
