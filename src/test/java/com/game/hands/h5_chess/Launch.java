/*
 * Runs LaunchApp through JUnitCore, prints each failure and its trace to stderr, and exits with 0
 * on success or 1 otherwise.
 */
package com.game.hands.h5_chess;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** `mvn -q test-compile exec:java`: starts the app under Robolectric outside surefire (see LaunchApp). */
public class Launch {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> { System.err.println(f); System.err.println(f.getTrace()); });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
