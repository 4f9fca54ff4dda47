package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;

import java.util.ArrayList;

import app.model.MenuItem;
import app.util.AppUtils;

/** The TV side menu: each entry navigates as the phone drawer's item of the same id does. */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

    /** Drawer item of each menu id ("0".."7", see AppUtils.populateMenu). */
    static final int[] DRAWER_IDS = {R.id.mov_search, R.id.mov_now_playing, R.id.genre_menu, R.id.download_menu,
            R.id.mov_bookmarks, R.id.mov_history, R.id.settings, R.id.twitter};

    public int itemLayout;
    public Activity activity;
    public ArrayList<MenuItem> items;
    public int selectedPos;

    public MenuAdapter(int itemLayout, Activity activity, ArrayList<MenuItem> items, int selectedPos) {
        this.itemLayout = itemLayout;
        this.activity = activity;
        this.items = items;
        this.selectedPos = selectedPos;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(activity).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.iconView.setImageResource(item.icon);
        holder.itemView.setSelected(position == selectedPos);
    }

    public class MenuHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public MenuHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_menu);
            titleView = itemView.findViewById(R.id.tv_menu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(items.get(getAdapterPosition()).id);
                    AppUtils.navigateToMenuItem(DRAWER_IDS[id], activity, selectedPos);
                }
            });
        }
    }
}
