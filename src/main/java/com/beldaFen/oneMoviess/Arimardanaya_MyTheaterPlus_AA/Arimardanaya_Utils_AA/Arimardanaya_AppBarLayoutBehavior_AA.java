/*
 * Stops a fling from running on once the app bar is fully expanded or fully collapsed. Both
 * nested-scroll callbacks first let the stock behavior move the bar, then pass the vertical delta
 * to one check. That check acts only on non-touch (fling) scrolls and ends the target's fling when
 * the bar is already at the end it is moving toward.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Utils_AA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

public class Arimardanaya_AppBarLayoutBehavior_AA extends AppBarLayout.Behavior {

    public Arimardanaya_AppBarLayoutBehavior_AA(){}

    public Arimardanaya_AppBarLayoutBehavior_AA(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
      // The part of the scroll the child left over is used as the direction: negative pulls the
      // bar down, positive pushes it up.
      updateNestedScrollState(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Here the full requested delta is checked, after the parent has taken its share.
        updateNestedScrollState(dy, child, target, type);
    }

    private void updateNestedScrollState(int dy, AppBarLayout abl, View target, int type) {
        // a non-touch (fling) scroll is stopped once the app bar hits either end
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int top = getTopAndBottomOffset();
            // Since && binds tighter than ||, this reads as (down and expanded) or (up and
            // collapsed); with a range of 200, an upward fling at top -200 stops.
            if (dy < 0 && top == 0 || dy > 0 && top == -abl.getTotalScrollRange()) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
