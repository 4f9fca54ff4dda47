/*
 * Checks how the grid turns a focus direction into the next adapter position for three spans,
 * first in vertical and then in horizontal orientation.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Bhaktavatsalaya_GridLayoutManager_BBTest {

    @Test
    public void focusStepsStayInTheirRowAndCrossRowsBySpan() {
        // With three spans, position 7 is row 7/3 = 2 and column 7%3 = 1. Left and right give 6
        // and 8, and up and down move a whole row, to 4 and 10.
        Bhaktavatsalaya_GridLayoutManager_BB grid = new Bhaktavatsalaya_GridLayoutManager_BB(RuntimeEnvironment.getApplication(), 3);
        // vertical: position 7 sits in column 1 of row 2
        assertEquals(6, grid.getNextPosition(7, View.FOCUS_LEFT));
        assertEquals(8, grid.getNextPosition(7, View.FOCUS_RIGHT));
        // Column 2 is the last column, so a right step from 8 stays at 8. A left step from 6, in
        // column 0, also stays put.
        assertEquals(8, grid.getNextPosition(8, View.FOCUS_RIGHT));
        assertEquals(6, grid.getNextPosition(6, View.FOCUS_LEFT));
        assertEquals(4, grid.getNextPosition(7, View.FOCUS_UP));
        assertEquals(10, grid.getNextPosition(7, View.FOCUS_DOWN));
        assertEquals(7, grid.getNextPosition(7, View.FOCUS_FORWARD));

        // Horizontal orientation swaps the axes. Left now moves by a span, from 7 to 4. Up steps
        // back by one, from 7 to 6, and does not go past 6.
        grid.setOrientation(GridLayoutManager.HORIZONTAL);
        assertEquals(4, grid.getNextPosition(7, View.FOCUS_LEFT));
        assertEquals(6, grid.getNextPosition(7, View.FOCUS_UP));
        assertEquals(6, grid.getNextPosition(6, View.FOCUS_UP));
    }
}
