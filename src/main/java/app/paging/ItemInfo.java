package app.paging;

import androidx.fragment.app.q_2;

/**
 * Mutable per-page record pairing a position with its q_2, offset and weight.
 */
public final class ItemInfo {

    public int position;
    public boolean scrolling;
    public float offset;
    public q_2 fragment;
    public float weight;
}
