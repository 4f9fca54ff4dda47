package adapter;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

/**
 * The downloads list over a cursor of CursorColumns.PROJECTION: title (2), status (4), thumb (6).
 * A click on a finished row (status "1") reports click type 0, on another row 1; Remove reports 2.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

    public Cursor cursor;
    public Activity activity;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, int clickType);
    }

    public DownloadAdapter(Cursor cursor, Activity activity) {
        this.cursor = cursor;
        this.activity = activity;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(activity).inflate(R.layout.bhaktavatsalaya_row_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position) {
        cursor.moveToPosition(position);
        holder.titleView.setText(cursor.getString(2));
        holder.finished = "1".equals(cursor.getString(4));
        holder.statusView.setText(holder.finished ? R.string.download_done
                : "-1".equals(cursor.getString(4)) ? R.string.download_failed : R.string.download_running);
        String thumb = cursor.getString(6);
        if (thumb == null || thumb.isEmpty()) {
            holder.imageView.setImageResource(R.drawable.bhaktavatsalaya_default_movie);
        } else {
            Picasso.get().load(thumb).noFade().into(holder.imageView, new ImageLoadCallback(this, thumb, holder));
        }
    }

    public class DownloadHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView, statusView;
        public boolean finished;

        public DownloadHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_download);
            titleView = itemView.findViewById(R.id.tv_download_title);
            statusView = itemView.findViewById(R.id.tv_download_status);
            Button remove = itemView.findViewById(R.id.btn_download_remove);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(finished ? 0 : 1);
                }
            });
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(2);
                }
            });
        }

        void report(int clickType) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), clickType);
            }
        }
    }
}
