/*
 * Holds direct references to every view of the purchase screen's layout, so callers read fields
 * instead of searching the view tree. An instance comes from inflate, which inflates
 * R.layout.activity_purchase and hands the tree to bind, or from bind called on a tree that is
 * already inflated. bind looks up each required id in turn, stops at the first one that is absent
 * and throws, and otherwise passes every view to the private constructor. The fields never change
 * after construction, and several are second names for the same view objects, so a change made
 * through one name shows through the other.
 */
package databinding;

// View binding of res/layout/activity_purchase.xml, written the way the view-binding generator writes one
// (androidx.viewbinding is not on the class path, so it implements no ViewBinding interface).

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import com.prisaren.videoeffect.R;

/**
 * Final, with a private constructor, so bind is the only way to get an instance, and every
 * instance has all of its looked-up views non-null.
 */
public final class ActivityPurchaseBinding {

    /**
     * The layout's top view, returned by getRoot; bind passes the same object for this and for
     * rootLayout, so the two are always identical.
     */
    private final FrameLayout rootView;

    /**
     * Each public field holds the view that bind found under the R.id of the same name. The
     * declared type is the type bind's assignment casts to, so a view of another class under that
     * id makes bind throw ClassCastException.
     */
    public final TextView btnPrivacy;
    public final FrameLayout btnPurchase;
    public final TextView btnRestore;
    public final TextView btnTerms;
    public final TextView btnTitle;
    public final TextView discountText;
    public final FrameLayout hiddenFrame;
    public final LinearLayout hiddenLayout;
    public final TextView introPriceText;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final ImageView ivPreview1;
    public final ImageView ivPreview2;
    public final ImageView ivPreview3;
    public final ImageView ivPreview4;
    public final ImageView ivSelectFirst;
    public final ImageView ivSelectSecond;
    public final FrameLayout layoutHeader;
    public final LinearLayout layoutPlanFirst;
    public final LinearLayout layoutPlanSecond;
    public final LinearLayout planLayout;
    public final TextView planSavingText;
    public final TextView planTitleText;
    public final Button premiumButton;
    public final LinearLayout premiumPanel;
    public final TextView priceText;
    public final LinearLayout purchasedLayout;
    public final FrameLayout rootLayout;
    public final ImageView soundButton;
    public final TextView trialText;
    public final TextView tvSubtitle;
    public final VideoView videoView;
    public final TextView yearlyPriceText;

    // The same views under the names other callers read.
    public final ImageView closeButton;         // = ivClose: PurchaseActivityTask
    /**
     * The aliases cause no extra lookup: the constructor copies references already found, so
     * purchaseButton == btnPurchase always holds. A click listener set through either name
     * replaces one set through the other, because a View keeps a single OnClickListener.
     */
    public final FrameLayout purchaseButton;         // = btnPurchase: PurchaseActivityTask, RestoreResultTask
    public final ImageView monthlyCheck;        // = ivSelectFirst: PurchaseClickListener
    public final LinearLayout monthlyFrame;     // = layoutPlanFirst: PurchaseClickListener
    public final ImageView yearlyCheck;         // = ivSelectSecond: PurchaseClickListener
    public final LinearLayout yearlyFrame;      // = layoutPlanSecond: PurchaseClickListener
    public final VideoView promotionVideoView;  // = videoView: PurchaseClickListener
    public final ImageView placeholder;         // = ivPreview1 (sized like the video): VideoPreparedListener

    /**
     * Takes the views in the order bind looks them up, with the root twice, as rootView and as
     * rootLayout. It assigns them without checks and relies on bind having rejected nulls.
     */
    private ActivityPurchaseBinding(FrameLayout rootView, TextView btnPrivacy, FrameLayout btnPurchase, TextView btnRestore, TextView btnTerms, TextView btnTitle, TextView discountText, FrameLayout hiddenFrame, LinearLayout hiddenLayout, TextView introPriceText, ImageView ivBack, ImageView ivClose, ImageView ivPreview1, ImageView ivPreview2, ImageView ivPreview3, ImageView ivPreview4, ImageView ivSelectFirst, ImageView ivSelectSecond, FrameLayout layoutHeader, LinearLayout layoutPlanFirst, LinearLayout layoutPlanSecond, LinearLayout planLayout, TextView planSavingText, TextView planTitleText, Button premiumButton, LinearLayout premiumPanel, TextView priceText, LinearLayout purchasedLayout, FrameLayout rootLayout, ImageView soundButton, TextView trialText, TextView tvSubtitle, VideoView videoView, TextView yearlyPriceText) {
        this.rootView = rootView;
        this.btnPrivacy = btnPrivacy;
        this.btnPurchase = btnPurchase;
        this.btnRestore = btnRestore;
        this.btnTerms = btnTerms;
        this.btnTitle = btnTitle;
        this.discountText = discountText;
        this.hiddenFrame = hiddenFrame;
        this.hiddenLayout = hiddenLayout;
        this.introPriceText = introPriceText;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivPreview1 = ivPreview1;
        this.ivPreview2 = ivPreview2;
        this.ivPreview3 = ivPreview3;
        this.ivPreview4 = ivPreview4;
        this.ivSelectFirst = ivSelectFirst;
        this.ivSelectSecond = ivSelectSecond;
        this.layoutHeader = layoutHeader;
        this.layoutPlanFirst = layoutPlanFirst;
        this.layoutPlanSecond = layoutPlanSecond;
        this.planLayout = planLayout;
        this.planSavingText = planSavingText;
        this.planTitleText = planTitleText;
        this.premiumButton = premiumButton;
        this.premiumPanel = premiumPanel;
        this.priceText = priceText;
        this.purchasedLayout = purchasedLayout;
        this.rootLayout = rootLayout;
        this.soundButton = soundButton;
        this.trialText = trialText;
        this.tvSubtitle = tvSubtitle;
        this.videoView = videoView;
        this.yearlyPriceText = yearlyPriceText;
        // The aliases are filled from the same parameters as their source fields. Each final field
        // must be assigned exactly once here, so adding an alias needs both a field and a line in
        // this block, or the class does not compile.
        this.closeButton = ivClose;
        this.purchaseButton = btnPurchase;
        this.monthlyCheck = ivSelectFirst;
        this.monthlyFrame = layoutPlanFirst;
        this.yearlyCheck = ivSelectSecond;
        this.yearlyFrame = layoutPlanSecond;
        this.promotionVideoView = videoView;
        this.placeholder = ivPreview1;
    }

    /**
     * Returns the same FrameLayout that bind received, which is also exposed as rootLayout.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the LayoutInflater gives the root no LayoutParams from the
     * layout_ attributes in its XML until something adds it to a parent.
     */
    public static ActivityPurchaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflater returns the layout's own root
     * rather than the parent; that root is then added by hand when attachToParent is set. A
     * non-null parent still lets the inflater build LayoutParams of the parent's type. With
     * attachToParent true and a null parent, addView throws NullPointerException.
     */
    public static ActivityPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a layout that lacks a required view throws with its root
        // already added to the parent.
        return bind(root);
    }

    /**
     * Looks up the 32 child views in a fixed order. Each step first stores the id it is about to
     * search, so when a lookup returns null the break leaves id naming exactly that view. Example:
     * if btnTerms is absent, the lookups for btnPrivacy, btnPurchase and btnRestore succeed, id
     * holds R.id.btnTerms at the break, and the message names btnTerms. The views after it in the
     * list are never searched.
     */
    public static ActivityPurchaseBinding bind(View rootView) {
        int id;
        // The labeled block works as a forward jump. Control can leave it only through a break,
        // because its last statement returns, so the code after the block runs only on a failed
        // lookup.
        missingId: {
            id = R.id.btnPrivacy;
            TextView btnPrivacy = rootView.findViewById(id);
            if (btnPrivacy == null) {
                break missingId;
            }
            id = R.id.btnPurchase;
            FrameLayout btnPurchase = rootView.findViewById(id);
            if (btnPurchase == null) {
                break missingId;
            }
            id = R.id.btnRestore;
            TextView btnRestore = rootView.findViewById(id);
            if (btnRestore == null) {
                break missingId;
            }
            id = R.id.btnTerms;
            TextView btnTerms = rootView.findViewById(id);
            if (btnTerms == null) {
                break missingId;
            }
            id = R.id.btnTitle;
            TextView btnTitle = rootView.findViewById(id);
            if (btnTitle == null) {
                break missingId;
            }
            id = R.id.discountText;
            TextView discountText = rootView.findViewById(id);
            if (discountText == null) {
                break missingId;
            }
            id = R.id.hiddenFrame;
            FrameLayout hiddenFrame = rootView.findViewById(id);
            if (hiddenFrame == null) {
                break missingId;
            }
            id = R.id.hiddenLayout;
            LinearLayout hiddenLayout = rootView.findViewById(id);
            if (hiddenLayout == null) {
                break missingId;
            }
            id = R.id.introPriceText;
            TextView introPriceText = rootView.findViewById(id);
            if (introPriceText == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivPreview1;
            ImageView ivPreview1 = rootView.findViewById(id);
            if (ivPreview1 == null) {
                break missingId;
            }
            id = R.id.ivPreview2;
            ImageView ivPreview2 = rootView.findViewById(id);
            if (ivPreview2 == null) {
                break missingId;
            }
            id = R.id.ivPreview3;
            ImageView ivPreview3 = rootView.findViewById(id);
            if (ivPreview3 == null) {
                break missingId;
            }
            id = R.id.ivPreview4;
            ImageView ivPreview4 = rootView.findViewById(id);
            if (ivPreview4 == null) {
                break missingId;
            }
            id = R.id.ivSelectFirst;
            ImageView ivSelectFirst = rootView.findViewById(id);
            if (ivSelectFirst == null) {
                break missingId;
            }
            id = R.id.ivSelectSecond;
            ImageView ivSelectSecond = rootView.findViewById(id);
            if (ivSelectSecond == null) {
                break missingId;
            }
            id = R.id.layoutHeader;
            FrameLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }
            id = R.id.layoutPlanFirst;
            LinearLayout layoutPlanFirst = rootView.findViewById(id);
            if (layoutPlanFirst == null) {
                break missingId;
            }
            id = R.id.layoutPlanSecond;
            LinearLayout layoutPlanSecond = rootView.findViewById(id);
            if (layoutPlanSecond == null) {
                break missingId;
            }
            id = R.id.planLayout;
            LinearLayout planLayout = rootView.findViewById(id);
            if (planLayout == null) {
                break missingId;
            }
            id = R.id.planSavingText;
            TextView planSavingText = rootView.findViewById(id);
            if (planSavingText == null) {
                break missingId;
            }
            id = R.id.planTitleText;
            TextView planTitleText = rootView.findViewById(id);
            if (planTitleText == null) {
                break missingId;
            }
            id = R.id.premiumButton;
            Button premiumButton = rootView.findViewById(id);
            if (premiumButton == null) {
                break missingId;
            }
            id = R.id.premiumPanel;
            LinearLayout premiumPanel = rootView.findViewById(id);
            if (premiumPanel == null) {
                break missingId;
            }
            id = R.id.priceText;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.purchasedLayout;
            LinearLayout purchasedLayout = rootView.findViewById(id);
            if (purchasedLayout == null) {
                break missingId;
            }
            id = R.id.soundButton;
            ImageView soundButton = rootView.findViewById(id);
            if (soundButton == null) {
                break missingId;
            }
            id = R.id.trialText;
            TextView trialText = rootView.findViewById(id);
            if (trialText == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.videoView;
            VideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }
            id = R.id.yearlyPriceText;
            TextView yearlyPriceText = rootView.findViewById(id);
            if (yearlyPriceText == null) {
                break missingId;
            }
            // Reached only when all 32 lookups succeeded. rootLayout is not searched for; it
            // receives the root itself. The cast to FrameLayout happens only here, so a root of
            // another class throws ClassCastException after every child was found.
            return new ActivityPurchaseBinding((FrameLayout) rootView, btnPrivacy, btnPurchase, btnRestore, btnTerms, btnTitle, discountText, hiddenFrame, hiddenLayout, introPriceText, ivBack, ivClose, ivPreview1, ivPreview2, ivPreview3, ivPreview4, ivSelectFirst, ivSelectSecond, layoutHeader, layoutPlanFirst, layoutPlanSecond, planLayout, planSavingText, planTitleText, premiumButton, premiumPanel, priceText, purchasedLayout, (FrameLayout) rootView, soundButton, trialText, tvSubtitle, videoView, yearlyPriceText);
        }
        // getResourceName turns the int id into a name of the form package:id/entry, so the
        // message shows a readable resource name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a caller either gets a complete binding or an
        // exception that names the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
