/*
 * Names three playback modes; no constant carries any behavior of its own.
 */
package app.effect;

public enum PlaybackMode {
    PreviewHD,

    FastMode,

    XPlayer
}
