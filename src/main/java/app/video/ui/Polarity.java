package app.video.ui;

/**
 * Three-valued sign marker: positive, negative, or balanced between them.
 */
public enum Polarity {
    POSITIVE,
    NEGATIVE,
    BALANCE
}
