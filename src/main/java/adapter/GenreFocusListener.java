/*
 * Sets a title tile's D-pad targets from its adapter's row type whenever the tile gains or loses
 * focus, so they are in place before the next key press. Each of the three known types sends up to
 * its own section button. Down goes to the next section, and right from the last item also goes
 * there. Any other type leaves the tile's targets unchanged.
 */
package adapter;

import android.view.View;

import com.beldaFen.oneMoviess.R;

public class GenreFocusListener implements View.OnFocusChangeListener {

    public final TitleAdapter adapter;
    public final TitleAdapter.TitleViewHolder holder;

    public GenreFocusListener(TitleAdapter adapter,TitleAdapter.TitleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // adapter.type is compared with equals, so it must be non-null.
        if (adapter.type.equals("getPopular")) {
            holder.itemView.setNextFocusDownId(R.id.btnTrendingMore);
            holder.itemView.setNextFocusUpId(R.id.btnPopularMore);
            // Only the last item is sent right to the next section, so focus leaves the row at its
            // end; any other item moves right within the row.
            if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
                holder.itemView.setNextFocusRightId(R.id.btnTrendingMore);
            } else {
                holder.itemView.setNextFocusRightId(View.NO_ID);
            }
        } else if (adapter.type.equals("getTrending")) {
            // Trending row: down, and right from the last item, lead to btnLastUpdateMore; up
            // returns to btnTrendingMore.
            holder.itemView.setNextFocusDownId(R.id.btnLastUpdateMore);
            holder.itemView.setNextFocusUpId(R.id.btnTrendingMore);
            if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
                holder.itemView.setNextFocusRightId(R.id.btnLastUpdateMore);
            } else {
                holder.itemView.setNextFocusRightId(View.NO_ID);
            }
        } else if (adapter.type.equals("getLastUpdate")) {
            // Last-update row: down, and right from the last item, lead to the rcv_fifth view
            // rather than a button.
            holder.itemView.setNextFocusDownId(R.id.rcv_fifth);
            holder.itemView.setNextFocusUpId(R.id.btnLastUpdateMore);
            if (holder.getAdapterPosition() == adapter.getItemCount() - 1) {
                holder.itemView.setNextFocusRightId(R.id.rcv_fifth);
            } else {
                holder.itemView.setNextFocusRightId(View.NO_ID);
            }
        }
    }
}
