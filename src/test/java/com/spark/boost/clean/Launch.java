package com.spark.boost.clean;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Entry point for starting the app by hand, outside "mvn test":
 *   mvn -q test-compile exec:java            (in Maven's JVM; exec plugin configured in the pom)
 * or, once compiled, in a plain JVM:
 *   java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.spark.boost.clean.Launch
 */
public class Launch {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(LaunchApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "app started OK" : "app FAILED to start");
        // Robolectric leaves non-daemon threads behind: exit explicitly, or exec:java waits for them forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
