// Stand-in for the datatransport Priority (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.priority;

public enum Priority {
    /**
     * Only DEFAULT exists here; the datatransport Priority also has VERY_LOW and HIGHEST.
     */
    DEFAULT
}
