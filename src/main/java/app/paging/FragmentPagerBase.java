package app.paging;

import android.view.ViewGroup;

import androidx.fragment.app.q_2;
import androidx.viewpager.widget.ViewPager;

/**
 * Subclasses supply and release pages; instantiateItem returns the q_2 for one position.
 */
public abstract class FragmentPagerBase
{
    public abstract q_2 instantiateItem(ViewGroup container, int position);


    public abstract void startUpdate(ViewPager container);

    public abstract void destroyItem(Object object);

    public abstract void finishUpdate();

}
