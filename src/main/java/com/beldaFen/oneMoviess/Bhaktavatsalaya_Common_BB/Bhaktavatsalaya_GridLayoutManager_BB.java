package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class Bhaktavatsalaya_GridLayoutManager_BB extends GridLayoutManager {

    // create the same constructor as in GridLayoutManager...
    public Bhaktavatsalaya_GridLayoutManager_BB(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public View onFocusSearchFailed(View focused, int dir, RecyclerView.Recycler recycler, RecyclerView.State state) {


        // WHAT IS THE NEXT VIEW?
        View nextView = super.onFocusSearchFailed(focused, dir, recycler, state);

        // When the superclass finds no candidate, focus stays put rather than being moved by
        // position.
        if(nextView == null) return null;

        // GET THE FOCUSED VIEW POSITION(INDEX OF ADAPTER)
        int focusedPosition = getPosition(focused);

        // FIND THE NEXT FOCUS POSITION
        int nextPosition = getNextPosition(focusedPosition, dir);

        // FIND VIEW BY NEXT POSITION
        View view = findViewByPosition(nextPosition);

        return view;
    }

    public int getNextPosition(int focusedPosition, int dir) {
        // The offset is ±1 within a line or ±spanCount across lines; an unknown direction gives 0
        // and keeps the position.
        final int offset = getDirectionOffset(dir);

        //Step 1. get grid column layout
        final int spanCount = getSpanCount();

        //Step 2. whether its offset is out of bounds
        final boolean outOfBounds;

        final int difference = Math.abs(offset);
        if (difference == 1) { // if the offset is 1, then on the same line
            // Column in a vertical grid, e.g. position 7 with spanCount 3 is column 1, so -1
            // reaches 0 and +1 reaches 2.
            final int offsetWithinLine = focusedPosition % spanCount;
            boolean isLeftBound = offsetWithinLine + offset < 0; // the current position is beyond the leftmost boundary
            boolean isRightBound = offsetWithinLine + offset >= spanCount; // the current position is beyond the rightmost to the right side
            outOfBounds = isLeftBound || isRightBound;
        } else { //on a different line
            final int offsetWithinAdapter = focusedPosition + offset;
            boolean isTopBound = offsetWithinAdapter < 0;
            boolean isBottomBound = offsetWithinAdapter >= spanCount;
            // A value cannot be both below 0 and at least spanCount, so this is always false, and
            // moving across lines is never treated as out of bounds.
            outOfBounds = isTopBound && isBottomBound;
        }

        //Case one when we are out of bounds, then returning the current position.
        if (outOfBounds) {
            return focusedPosition;
        }

        //Case two when we are not at the bounds, then returning the current location movement.
        return focusedPosition + offset;
    }

    public int getDirectionOffset(int dir) {
        final int spanCount = getSpanCount();
        // VERTICAL lays rows of spanCount items, so up and down jump a whole row; HORIZONTAL swaps
        // the axes.
        final int orientation = getOrientation();
        if (orientation == VERTICAL) {
            switch (dir) {
                case View.FOCUS_UP:
                    return -spanCount;
                case View.FOCUS_DOWN:
                    return spanCount;
                case View.FOCUS_LEFT:
                    return -1;
                case View.FOCUS_RIGHT:
                    return 1;
            }
        } else if (orientation == HORIZONTAL) {
            switch (dir) {
                case View.FOCUS_UP:
                    return -1;
                case View.FOCUS_DOWN:
                    return 1;
                case View.FOCUS_LEFT:
                    return -spanCount;
                case View.FOCUS_RIGHT:
                    return spanCount;
            }
        }
        return 0;
    }

}
