/*
 * Checks under Robolectric that EnableViewRunnable turns a disabled View back on whatever mode
 * value it is given.
 */
package app.effect;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EnableViewRunnableTest {
    @Test
    public void runEnablesTheViewInEveryMode() {
        // Only modes 0 and 1 are tried, each on a fresh view that starts disabled, so an enabled
        // result comes from run() alone.
        for (int mode = 0; mode < 2; mode++) {
            View view = new View(RuntimeEnvironment.getApplication());
            view.setEnabled(false);
            new EnableViewRunnable(view, mode).run();
            assertTrue(view.isEnabled());
        }
    }
}
