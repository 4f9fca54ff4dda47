/*
 * An ImageView that measures normally, then forces its height to equal its measured width, so it
 * is always a square sized by its width.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Utils_AA;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Arimardanaya_SquareImageView_AA extends ImageView {
    public Arimardanaya_SquareImageView_AA(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a measured width of 300 the view becomes 300x300, whatever the height spec or the
        // image's aspect.
        super.setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public Arimardanaya_SquareImageView_AA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Arimardanaya_SquareImageView_AA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
