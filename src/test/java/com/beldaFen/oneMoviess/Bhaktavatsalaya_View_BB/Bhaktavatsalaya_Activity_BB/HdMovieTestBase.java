/*
 * Each test gets a new stub server on a free port, and the app's server settings and
 * HomeActivity's static fields are pointed at it; the server is stopped after each test. Because
 * those fields are static, they keep values set by earlier tests until setup overwrites them.
 * start, extras and next open a screen and read what it launches, while await and awaitCount poll
 * for asynchronous results. clickRow lays a list out before clicking.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.movies.core.config.AppConfig;
import host.StartApp;
import stubserver.StubServer;

/** The stub server, the app's addresses pointed at it, and waiting for answers on the main looper. */
public abstract class HdMovieTestBase {

    /**
     * Package-private so subclasses can build expected URLs from server.url().
     */
    StubServer server;

    @Before
    public void startServer() throws Exception {
        // The server is started before its URL is handed to AppConfig and HomeActivity.
        server = StubServer.startOnFreePort();
        StartApp.startProviders();
        AppConfig.setServer(server.url());
        // what the home screen sets on a phone
        Bhaktavatsalaya_HomeActivity_BB.isTv = false;
        Bhaktavatsalaya_HomeActivity_BB.baseUrl = server.url();
        // apiPath and appKey both receive AppConfig.apiPath through one chained assignment.
        Bhaktavatsalaya_HomeActivity_BB.apiPath = Bhaktavatsalaya_HomeActivity_BB.appKey = AppConfig.apiPath;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The condition is checked first, so one that already holds returns at once. Otherwise up to
     * 200 rounds of a 50 ms sleep, which lets background work finish, and a main-looper idle,
     * which runs what it posted, wait about 10 s. The final assertTrue reports a timeout.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * A list with no adapter yet counts as 0, so awaiting a count keeps polling until an adapter
     * is set.
     */
    static int count(final RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void awaitCount(final RecyclerView list, final int expected) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return count(list) == expected;
            }
        });
    }

    /** Clicks row i of a list, laid out first so the row has a view. */
    static void clickRow(RecyclerView list, int i) {
        // Only rows that fit in 1080 by 1920 get a view holder; a later row returns null and the
        // click fails.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Idling runs work the click posted, such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments are key, value pairs of strings; an odd count runs past the end of the array.
     */
    static Intent extras(String... pairs) {
        Intent intent = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass changes the passed intent itself, and setup takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns, and returns null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
