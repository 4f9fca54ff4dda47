/*
 * Checks that the custom app bar behavior stops its scrolling sibling's fling only when the bar
 * sits at an end. A NestedScrollView subclass counts the stopNestedScroll calls made for non-touch
 * scrolls. The bar gets a 200-pixel scrolling header inside a 480 by 800 coordinator. The
 * behavior's pre-scroll and scroll callbacks are then called directly with chosen deltas, and the
 * bar offset and stop count are checked after each call.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Utils_AA;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Arimardanaya_AppBarLayoutBehavior_AATest {

    /** A scrolling child that counts the non-touch scrolls it was told to stop. */
    static class Target extends NestedScrollView {
        int flingStops;

        Target(Context context) {
            super(context);
        }

        @Override
        public void stopNestedScroll(int type) {
            // Only TYPE_NON_TOUCH stops are counted because those end a fling. The call still
            // reaches the superclass so the view's own nested-scroll state is updated.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                flingStops++;
            }
            super.stopNestedScroll(type);
        }
    }

    @Test
    public void aFlingStopsOnlyWhenTheBarReachesAnEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        View header = new View(activity);
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        // SCROLL_FLAG_SCROLL lets the header scroll off, giving the bar a 200-pixel range in which
        // offset 0 is expanded and -200 collapsed.
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        Arimardanaya_AppBarLayoutBehavior_AA behavior = new Arimardanaya_AppBarLayoutBehavior_AA();
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.setBehavior(behavior);
        coordinator.addView(appBar, barParams);
        Target target = new Target(activity);
        coordinator.addView(target, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(coordinator);
        // Exact measure and layout give the header its 200-pixel height, so the behavior has that
        // range to move within.
        coordinator.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        coordinator.layout(0, 0, 480, 800);
        // Shared output array for consumed distances; its values are never checked.
        int[] consumed = new int[2];

        // expanded: a downward fling stops at once
        behavior.onNestedPreScroll(coordinator, appBar, target, 0, -30, consumed, ViewCompat.TYPE_NON_TOUCH);
        // dy -30 asks the already expanded bar to expand further, so it is at its top end and the
        // fling is stopped.
        assertEquals(1, target.flingStops);
        // half way up: the fling goes on
        behavior.onNestedPreScroll(coordinator, appBar, target, 0, 50, consumed, ViewCompat.TYPE_NON_TOUCH);
        // dy 50 moves the bar to offset -50, inside its range, so no new stop is counted.
        assertEquals(-50, behavior.getTopAndBottomOffset());
        assertEquals(1, target.flingStops);
        // a touch scroll is never stopped, even at the collapsed end
        behavior.onNestedPreScroll(coordinator, appBar, target, 0, 500, consumed, ViewCompat.TYPE_TOUCH);
        // dy 500 is clamped at the collapsed end, -200, and as a touch scroll it is still not
        // stopped.
        assertEquals(-200, behavior.getTopAndBottomOffset());
        assertEquals(1, target.flingStops);
        // collapsed: an upward fling stops
        behavior.onNestedScroll(coordinator, appBar, target, 0, 0, 0, 40, ViewCompat.TYPE_NON_TOUCH);
        // An unconsumed dy of 40 reaching the collapsed bar through onNestedScroll hits the bottom
        // end, so a second stop is counted.
        assertEquals(2, target.flingStops);
    }
}
