package app.video.ui;

/**
 * Two layout directions, with an empty implicitly private constructor and no state.
 */
public enum Orientation {
    VERTICAL, HORIZONTAL;

    Orientation() {

    }
}
