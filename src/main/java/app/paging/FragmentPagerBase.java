package app.paging;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Subclasses supply and release pages; instantiateItem returns the Fragment for one position.
 */
public abstract class FragmentPagerBase
{
    public abstract Fragment instantiateItem(ViewGroup container, int position);


    public abstract void startUpdate(ViewPager container);

    public abstract void destroyItem(Object object);

    public abstract void finishUpdate();

}
