// Stand-in for androidx.activity OnBackPressedDispatcher under its shrunk name (library code merged into app.tasks.TaskRunnable); called members only.
package androidx.activity;

public class E_2 {
}
