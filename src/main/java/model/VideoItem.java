/*
 * A mutable record with public fields and no behaviour; adapters and the picker read and write it
 * directly.
 */
package model;

import app.video.ui.Orientation;

/**
 * A finished video of the gallery tab: its file, its length in ms (0 or less until the adapter
 * has measured it), the picker's selection mark, and the orientation read from its thumbnail.
 */
public class VideoItem {
    public String path;
    public long duration;
    public boolean selected;
    public Orientation orientation;
}
