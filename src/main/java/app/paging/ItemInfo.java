package app.paging;

import androidx.fragment.app.Fragment;

/**
 * Mutable per-page record pairing a position with its Fragment, offset and weight.
 */
public final class ItemInfo {

    public int position;
    public boolean scrolling;
    public float offset;
    public Fragment fragment;
    public float weight;
}
