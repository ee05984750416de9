/*
 * Holds a toolbar's display settings and pushes them onto a Toolbar. setDisplayOptions compares
 * the new flags with the old ones and touches only the parts whose bits changed. It uses
 * updateNavigationDescription and updateLogo for the navigation and logo bits. The toolbar field
 * must be set before updateLogo runs or a flag change reaches it.
 */
package app.compat;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarState implements ToolbarHost {
    public Toolbar toolbar;
    public Drawable defaultLogo;

    public CharSequence title;
    public CharSequence subtitle;
    public Drawable logo;
    public View customView;
    public Drawable navIcon;
    public Drawable defaultNavIcon;
    /**
     * A bit set read by the methods below: 0x4 is the navigation icon and description, 0x8 the
     * title and subtitle, 0x10 the custom view, and 0x2 and 0x1 the logo.
     */
    public int displayOptions;
    public CharSequence navDescription;
    public int navDescriptionRes;

    public MenuHost menuBuilder;

    public boolean navIconShown;
    public boolean menuShown;

    public Window.Callback windowCallback;

    public ToolbarState() {
    }

    public final void setDisplayOptions(int options) {
        Toolbar toolbar1 = this.toolbar;
        int oldOptions = displayOptions;
        // Only bits that differ between the old and new options are applied. Going from 0x8 to 0xC
        // gives changes 0x4, so the navigation icon and description are refreshed while title and
        // subtitle are left alone.
        int changes = options ^ oldOptions;
        displayOptions = options;
        if (changes != 0) {
            if ((changes & 0x4) != 0) {
                if ((options & 0x4) != 0) {
                    updateNavigationDescription();
                }
                // displayOptions already holds the new value. A cleared bit gives a null icon, and
                // a set bit uses navIcon, falling back to defaultNavIcon.
                Drawable icon = (displayOptions & 0x4) != 0 ? (navIcon != null ? navIcon : defaultNavIcon) : null;
                toolbar1.setNavigationIcon(icon);
            }
            if ((changes & 0x3) != 0) {
                updateLogo();
            }
            if ((changes & 0x8) != 0) {
                if ((options & 0x8) != 0) {
                    toolbar1.setTitle(title);
                    toolbar1.setSubtitle(subtitle);
                } else {
                    toolbar1.setTitle(null);
                    toolbar1.setSubtitle(null);
                }
            }
            if ((changes & 0x10) != 0) {
                View customView1 = customView;
                // With no custom view set, toggling 0x10 changes nothing on the toolbar.
                if (customView1 != null) {
                    if ((options & 0x10) != 0) {
                        toolbar1.addView(customView1);
                    } else {
                        toolbar1.removeView(customView1);
                    }
                }
            }
        }
    }

    public final void updateNavigationDescription() {
        Toolbar toolbar1 = this.toolbar;
        if ((displayOptions & 0x4) != 0) {
            CharSequence nav = navDescription;
            // A null or empty description falls back to the resource id.
            if (TextUtils.isEmpty(nav)) {
                toolbar1.setNavigationContentDescription(navDescriptionRes);
            } else {
                toolbar1.setNavigationContentDescription(navDescription);
            }
        }
    }

    public final void updateLogo() {
    int flags = displayOptions;
    Drawable resolvedLogo;
    
    // 0x2 enables a logo and 0x1 picks logo over defaultLogo. Flags 0x3 with a null logo still
    // give defaultLogo, and without 0x2 the logo is cleared with null.
    if ((flags & 0x2) != 0) {
        if ((flags & 0x1) != 0) {
            Drawable customLogo = logo;
            resolvedLogo = (customLogo != null) ? customLogo : defaultLogo;
        } else {
            resolvedLogo = defaultLogo;
        }
    } else {
        resolvedLogo = null;
    }
    
    toolbar.setLogo(resolvedLogo);
}
}
