package app.movies.core.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Re-measures a wrap-content pager when another page is selected, so its height follows the
 * pages now in range.
 */
public class WrapContentPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final ViewPager viewPager;

    public WrapContentPageListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.requestLayout();
    }
}
