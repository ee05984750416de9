package app.ui.listeners;

/**
 * Empty base type. Subclasses get everything from h.i unchanged.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
