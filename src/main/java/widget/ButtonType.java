/*
 * Two constants; their declaration order fixes their ordinals, POSITIVE 0 and NEGATIVE 1.
 */
package widget;

/** Which of the two buttons of an {@link dialog.AlertBuilder} dialog is drawn emphasised. */
public enum ButtonType {
    POSITIVE,
    NEGATIVE
}
