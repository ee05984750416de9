package app.effect.page;

import androidx.fragment.app.q_2;

/**
 * Base for effect pages. Subclasses override reloadIfAttached to refresh their own content.
 */
public class BaseEffectFragment extends q_2 {

    /**
     * Reloads the page content; does nothing by default.
     */
    public void reloadIfAttached() {}
}
