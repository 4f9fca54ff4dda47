/*
 * A RelativeLayout that animates its own scale when focus changes, playing a grow animation on
 * focus gain and a shrink animation on focus loss. Each animation is loaded from its resource the
 * first time it is needed and then reused from a field.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_Common_BB;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.beldaFen.oneMoviess.R;

public class Bhaktavatsalaya_FocusRelativeLayout_BB extends RelativeLayout {

    public Bhaktavatsalaya_FocusRelativeLayout_BB(Context context) {
        super(context);
    }
    /**
     * Public, so a caller can set its own animation before the first focus change and it will be
     * used instead of the resource.
     */
    public Animation growAnimation;
    public Animation shrinkAnimation;
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);


        if(gainFocus){

            if(growAnimation == null){
                // Loaded only once and then reused on each later focus gain.
                growAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bhaktavatsalaya_animscalebig);
            }

            startAnimation(growAnimation);

        }
        else{
            if (shrinkAnimation == null) {
                shrinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bhaktavatsalaya_animscalesmall);
            }

            // Starting a new animation replaces the grow animation if it is still running, so fast
            // focus changes do not stack.
            startAnimation(shrinkAnimation);
        }

    }

    public Bhaktavatsalaya_FocusRelativeLayout_BB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bhaktavatsalaya_FocusRelativeLayout_BB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
