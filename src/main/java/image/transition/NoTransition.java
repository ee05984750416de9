/*
 * Provides the do-nothing Transition, whose transition always returns false, along with shared
 * NONE and CROSS_FADE instances.
 */
package image.transition;

public final class NoTransition implements Transition {
    public static final NoTransition NONE = new NoTransition();
    public static final CrossFadeTransition CROSS_FADE = new CrossFadeTransition();

    @Override
    public final boolean transition(Object current, com.bumptech.glide.request.target.ImageViewTarget target) {
        return false;
    }
}
