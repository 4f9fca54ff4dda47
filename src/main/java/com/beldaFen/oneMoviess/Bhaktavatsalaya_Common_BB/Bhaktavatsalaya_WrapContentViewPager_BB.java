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
        // Child indexes are not page indexes once pages have been added and removed, so every
        // page in range is measured and the tallest one's height is kept.
        int height = 0;
        int i=0;
        while (i < getChildCount()) {
            View view = getChildAt(i);
            // An UNSPECIFIED height lets the child report the full height of its content.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, view.getMeasuredHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,  MeasureSpec.EXACTLY);
            i++;
        }
        // The height is now EXACTLY the tallest page's height, so the pager wraps the shown page.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public Bhaktavatsalaya_WrapContentViewPager_BB(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new WrapContentPageListener(this));
    }


}
