package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.movies.core.config.AppConfig;
import host.StartApp;
import stubserver.StubServer;

/** TheaterPlus tests: the app pointed at a stub server, and a bounded wait on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class TheaterPlusTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        StartApp.startProviders();
        server = StubServer.startOnFreePort();
        AppConfig.setServer(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A server address where nothing answers. */
    protected static void pointAtDeadServer() {
        AppConfig.theaterPlusUrl = "http://127.0.0.1:9/theaterplus/";
    }

    /** Runs the main looper (its clock too) until the condition holds, up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
