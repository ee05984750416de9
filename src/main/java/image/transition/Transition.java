package image.transition;

/**
 * Applies a loaded value to an ImageView target and reports whether it did.
 */
public interface Transition {
    boolean transition(Object current, com.bumptech.glide.request.target.ImageViewTarget target);
}
