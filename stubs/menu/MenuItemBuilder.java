// Stand-in for appcompat SubMenuBuilder (library code merged into app.compat.DispatchAdapter); called members only.
package menu;

public class MenuItemBuilder extends MenuBuilder {
    public MenuBuilder owner;
    public Collapsible collapsible = new Collapsible();

    /** The root menu whose state is changed. */
    public static class Collapsible {
        public State getState() {
            return new State();
        }
    }

    /** The state of the root menu. */
    public static class State {
        public void setEnabled(boolean enabled) {
        }
    }
}
