package app.ui.listeners;

/**
 * Empty base type. Subclasses get everything from AppCompatActivity unchanged.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
}
