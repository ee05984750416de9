/*
 * Installs a JVM-wide default handler when the test run starts, which prints the thread's name and
 * the error to standard error so the run goes on.
 */
package com.prisaren.videoeffect;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: gives the test JVM a default handler for uncaught errors before the app
 * starts. Crashlytics, which the app starts, hands an error of a library's background thread on to
 * the default handler, and without one it ends the whole JVM (System.exit), losing the test run.
 */
public class UncaughtErrorsListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // testRunStarted fires before any test, and this replaces whatever default handler was set
        // before.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) ->
                System.err.println("Uncaught in " + thread.getName() + ": " + error));
    }
}
