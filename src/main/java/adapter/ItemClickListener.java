/*
 * Click handler for a poster tile that reads the adapter's listener at click time and passes it
 * the holder's current adapter position; if no listener is set, the click does nothing.
 */
package adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final PosterAdapter adapter;
    public final PosterAdapter.PosterViewHolder holder;

    public ItemClickListener(PosterAdapter adapter, PosterAdapter.PosterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(holder.getAdapterPosition());
        }
    }
}
