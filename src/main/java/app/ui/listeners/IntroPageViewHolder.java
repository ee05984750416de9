/*
 * Wraps one intro page, looking up its ImageView once when the holder is created.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import kotlin.jvm.internal.Intrinsics;

public final class IntroPageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ImageView image;

    public IntroPageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131362172);
        // A layout without this id fails here with NullPointerException.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
    }
}
