// Stand-in for appcompat MenuBuilder (library code merged into app.compat.DispatchAdapter); called members only.
package menu;

public class MenuBuilder {
}
