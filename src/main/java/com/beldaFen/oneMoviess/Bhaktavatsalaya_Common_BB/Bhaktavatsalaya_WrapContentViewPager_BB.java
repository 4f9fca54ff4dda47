package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.movies.core.widget.WrapContentPageListener;

public class Bhaktavatsalaya_WrapContentViewPager_BB extends ViewPager {



    public Bhaktavatsalaya_WrapContentViewPager_BB(Context context) {
        super(context);
        addOnPageChangeListener(new WrapContentPageListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // getChildAt takes a child index, not a page index, so after reuse this can pick a child
        // other than the current page.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            // An UNSPECIFIED height lets the child report the full height of its content.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        } else {
            int i=0;
            // With no child at that index, every child is measured and only the last one's height
            // is kept.
            while (i < getChildCount()) {
                view = getChildAt(i);
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(),  MeasureSpec.EXACTLY);
                i++;
            }
        }
        // The height is now EXACTLY the chosen child's height, so the pager wraps it.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public Bhaktavatsalaya_WrapContentViewPager_BB(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new WrapContentPageListener(this));
    }


}
