// Replacement for TvRecyclerView (app.com.tvrecyclerview), not served: a RecyclerView usable from
// layouts, with the members its callers use (all inherited from RecyclerView).
package app.com.tvrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {

    public TvRecyclerView(Context context) {
        super(context);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
