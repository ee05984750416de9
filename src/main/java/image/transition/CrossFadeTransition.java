/*
 * Animates a newly loaded drawable into an ImageView by fading it in over whatever the view
 * already shows. It is also its own factory, so every load not from the memory cache reuses this
 * instance.
 */
package image.transition;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public final class CrossFadeTransition implements Transition, TransitionFactory {
    @Override
    public boolean transition(Object current, com.bumptech.glide.request.target.ImageViewTarget target) {
        // current must be a Drawable and the target's view an ImageView, or these casts throw.
        Drawable drawable = (Drawable) current;
        ImageView imageView = (ImageView) target.getView();
        Drawable previous = imageView.getDrawable();
        // An empty view fades from a transparent ColorDrawable, so the two-layer
        // TransitionDrawable always has a first layer.
        if (previous == null) {
            previous = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        // With cross-fade off, the first layer stays drawn while the new drawable fades in over it
        // across 300 ms.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        imageView.setImageDrawable(transitionDrawable);
        return true;
    }

    /**
     * Loads served from the memory cache appear without animation; any other source cross-fades.
     */
    @Override
    public Transition build(com.bumptech.glide.load.DataSource dataSource) {
        return dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE ? NoTransition.NONE : this;
    }
}
