package image.transition;

/**
 * Applies current to target, returning whether the transition handled it.
 */
public interface Transition {
    boolean b(Object current, m2.a_2 target);
}
