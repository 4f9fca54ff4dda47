package adapter;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose rows report clicks by position. */
public abstract class ClickableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
