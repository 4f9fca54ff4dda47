/*
 * Runs on focus gain or loss. The tile at the last adapter position sends D-pad right to
 * rcv_second. Any other tile resets its right target to View.NO_ID, which restores the default
 * focus search, so a recycled tile does not keep the old target.
 */
package adapter;

import android.view.View;

import com.beldaFen.oneMoviess.R;

public class LastItemFocusListener implements View.OnFocusChangeListener {
    public final PosterAdapter adapter;
    public final PosterAdapter.PosterViewHolder holder;

    public LastItemFocusListener(PosterAdapter adapter, PosterAdapter.PosterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
            holder.itemView.setNextFocusRightId(R.id.rcv_second);
        } else {
            holder.itemView.setNextFocusRightId(View.NO_ID);
        }
    }
}
