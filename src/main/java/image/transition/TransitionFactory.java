package image.transition;

/**
 * Picks a Transition for a load based on the Glide data source it came from.
 */
public interface TransitionFactory {
    Transition build(com.bumptech.glide.load.DataSource dataSource);
}
