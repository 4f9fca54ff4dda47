// Stand-in for the StartApp SDK banner (not served): the last link of every banner chain, a plain view
// that reaches no ad network and shows a grey "Ad" strip.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setMinimumWidth((int) (320 * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
