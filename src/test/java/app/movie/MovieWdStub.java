package app.movie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.Callable;

import app.movies.core.config.AppConfig;
import host.StartApp;
import stubserver.StubServer;

/** The MovieWD tests' stub server (on stubs/data or a given data folder) and their waiting. */
public class MovieWdStub {

    public static StubServer start(File dataDir) throws Exception {
        StartApp.startProviders();
        StubServer server = new StubServer(0, dataDir);
        server.start(5000, true);
        AppConfig.setServer(server.url());
        return server;
    }

    public static StubServer start() throws Exception {
        return start(new File("stubs/data"));
    }

    /** Idles the main looper until the condition holds (background fetches finish), up to 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
