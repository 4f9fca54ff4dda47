/*
 * Lets a RecyclerView inside a scrolling parent keep vertical drags until it reaches an edge, then
 * hands them to the parent. On touch-down it stops the parent from intercepting. On each move it
 * works out the drag direction from the previous y position. When the list is at its top and
 * dragged down, or at its bottom and dragged up, it lifts that ban. It always returns false, so
 * the list still handles every event itself. The layout manager must be a LinearLayoutManager, and
 * an adapter must be set.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OverscrollTouchListener implements View.OnTouchListener {
    public final RecyclerView recyclerView;
    public float deltaY;
    public boolean atBottom;
    public boolean atTop;
    public float lastY;

    public OverscrollTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        deltaY = 0;
        atBottom = false;
        atTop = false;
        lastY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // save the initial touch location; the list keeps the touch until it reaches an edge
                try {
                    recyclerView.requestDisallowInterceptTouchEvent(true);
                } catch (Exception e) {
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // get y delta
                deltaY = event.getY() - lastY;
                lastY = event.getY();

                // at the top or bottom, let the parent take over the touch
                atTop = false;
                atBottom = false;

                View firstView = recyclerView.getChildAt(0);
                View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

                // At the top means the first adapter item is visible with its top edge at 0; a
                // positive deltaY is a downward drag.
                if (firstView != null && ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0 && firstView.getTop() == 0 && deltaY > 0) {
                    atTop = true;
                }

                // At the bottom means the last adapter item is visible with its bottom inside the
                // list's height, and the finger is moving up, so deltaY is negative.
                if (lastView != null && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1 && lastView.getBottom() <= recyclerView.getHeight() && deltaY < 0) {
                    atBottom = true;
                }

                if ((atTop && deltaY > 0) || (atBottom && deltaY < 0)) {
                    recyclerView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                deltaY = 0;
                break;
        }

        return false;
    }
}
