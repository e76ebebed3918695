/*
 * Test helpers shared by Robolectric tests: a lazily started local StubServer, a polling wait, and
 * shortcuts that read a screen's text and the next launched activity.
 */
package com.solbeno.xincap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Starts the stand-in server as the app's HTTP proxy; waits for answers on the main looper; reads screens. */
public class StubHost {
    private static StubServer sServer;

    public static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            sServer = new StubServer();
            // The JVM proxy properties route the app's plain HTTP traffic to the local server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(sServer.port));
        }
        return sServer;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 10 s. Each pass idles the main looper so that responses
        // posted to the main thread are delivered before done is checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        fail("timed out");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String started(Activity activity) {
        // For example, a started com.solbeno.xincap.activity.MainActivity gives
        // ".activity.MainActivity".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }
}
