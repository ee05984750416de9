// Stand-in for appcompat ActionMenuPresenter (library code merged into app.compat.DispatchAdapter); called members only.
package app.compat;

public class MenuHost {
    public menu.MenuPresenterCallback callback;
    public menu.MenuBuilder menu;

    public boolean handleNavigation() {
        return false;
    }
}
