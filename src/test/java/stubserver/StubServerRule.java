/*
 * Ties StubServer's lifetime to each test through JUnit's ExternalResource. after() runs in a
 * finally once the test body ends, pass or fail, but it is skipped if before() itself throws.
 */
package stubserver;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests that reach the app's API server: {@code @Rule public StubServerRule server = new
 * StubServerRule();} starts the stand-in server (StubServer) before each test, under Robolectric
 * with the test's application, and stops it after.
 */
public final class StubServerRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        StubServer.start(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        StubServer.stop();
    }
}
