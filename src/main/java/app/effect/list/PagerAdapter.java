/*
 * Backs the home pager with four fragments, created lazily and cached by position. getItem and
 * getFragment both go through getPage, which builds a page only the first time it is asked for.
 * instantiateItem then overwrites the cache with the fragment the pager actually attached. After a
 * restore, getFragment therefore returns the live instance rather than an unattached copy.
 */
package app.effect.list;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.effect.page.BaseEffectFragment;
import app.effect.page.EffectListFragment;
import app.effect.page.LikedEffectsFragment;
import app.effect.page.MediaPickerFragment;

/**
 * The home pager's four pages: 0 explore (NEW effects), 1 home (TREND effects), 2 liked, 3 gallery.
 * Each page is one fragment for the life of the adapter.
 */
public final class PagerAdapter extends FragmentPagerAdapter {

    /**
     * One slot per page; its length is also what getCount returns, so positions must stay within 0
     * to 3 or the array index throws.
     */
    private final BaseEffectFragment[] pages = new BaseEffectFragment[4];

    public PagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public final BaseEffectFragment getPage(int position) {
        if (pages[position] == null) {
            switch (position) {
                case 0:
                case 1:
                    // KEY_CATEGORY 1 is NEW, any other value TREND.
                    EffectListFragment listFragment = new EffectListFragment();
                    Bundle arguments = new Bundle();
                    // Position 0 writes 1, so explore lists NEW effects; position 1 writes 0, so
                    // home lists TREND effects.
                    arguments.putInt("KEY_CATEGORY", position == 0 ? 1 : 0);
                    listFragment.setArguments(arguments);
                    pages[position] = listFragment;
                    break;
                case 2:
                    pages[position] = new LikedEffectsFragment();
                    break;
                // Given the four-slot array, only position 3 reaches this branch.
                default:
                    pages[position] = new MediaPickerFragment();
                    break;
            }
        }
        return pages[position];
    }

    public final BaseEffectFragment getFragment(int position) {
        return getPage(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /** Keeps the fragment the pager really shows, also one the fragment manager restored. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseEffectFragment fragment = (BaseEffectFragment) super.instantiateItem(container, position);
        pages[position] = fragment;
        return fragment;
    }
}
