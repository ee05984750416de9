package image.transition;

/**
 * Picks a transition for where the loaded data came from.
 */
public interface TransitionFactory {
    Transition a(U1.a_2 dataSource);
}
