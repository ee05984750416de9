// Stand-in for appcompat MenuPresenter.Callback (library code merged into app.compat.DispatchAdapter); called members only.
package menu;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(MenuBuilder subMenu);
}
