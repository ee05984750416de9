/*
 * Alpha falls linearly with distance from the centre. A position of -0.25 gives 0.75, and pages
 * one full width away or more are fully transparent.
 */
package transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of the home pager: a page fades as it moves off screen.
 */
public final class PagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f - Math.abs(position));
    }
}
