// Stand-in for appcompat MenuBuilder.Callback (library code merged into app.compat.DispatchAdapter); called members only.
package pager;

public interface MenuListener {
    boolean onMenuItemSelected(menu.MenuBuilder menu, android.view.MenuItem item);

    void onMenuChanged(menu.MenuBuilder menu);
}
