package app.effect.page;

import androidx.fragment.app.Fragment;

/**
 * Base for effect pages. Subclasses override reloadIfAttached to refresh their own content.
 */
public class BaseEffectFragment extends Fragment {

    /**
     * Reloads the page content; does nothing by default.
     */
    public void reloadIfAttached() {}
}
