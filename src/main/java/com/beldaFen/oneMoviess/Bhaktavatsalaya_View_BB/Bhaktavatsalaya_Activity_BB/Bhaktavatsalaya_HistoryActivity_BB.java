/*
 * Lists bookmarks or history in a grid, chosen by the numeric "index" extra. Index 4 reads
 * bookmark_film directly; any other value reads the show history through MediaDatabase. onCreate
 * sets up the TV side menu or the phone drawer and, for index 5, starts the history sync. onResume
 * rebuilds the list, so entries added on a detail screen appear on return. showList is
 * package-visible so a subclass can supply different content, as the genres screen does.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import adapter.ClickableAdapter;
import adapter.MoreLikeAdapter;
import app.database.media.HistoryItem;
import app.database.media.MediaDatabase;
import app.util.AppUtils;

/**
 * The bookmarks or the history (extras "title" Bookmarks/History, "index" 4/5), newest first; an
 * entry opens its detail. The history is first sent for syncing with Trakt.
 */
public class Bhaktavatsalaya_HistoryActivity_BB extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Parsed from the "index" extra. It picks both the highlighted menu entry and the table that
     * is read.
     */
    public int selectedIndex;
    public MediaDatabase mediaDatabase;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhaktavatsalaya_activity_history);
        String title = getIntent().getStringExtra("title");
        // A launch without a title falls back to the genres label, which is what the genres
        // subclass relies on.
        if (title == null) {
            title = getString(R.string.genres);
        }
        // parseInt throws on a missing or non-numeric value, so every caller must pass the index
        // as a digit string such as "4".
        selectedIndex = Integer.parseInt(getIntent().getStringExtra("index"));
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            findViewById(R.id.lnr_menu_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            AppUtils.populateMenu(this, (RecyclerView) findViewById(R.id.recycleMenuProl), selectedIndex);
        } else {
            AppUtils.setupNavigationDrawer(this, title).setNavigationItemSelectedListener(this);
        }
        mediaDatabase = new MediaDatabase(this);
        // Started only for the history view, and before onResume first queries the list.
        if (selectedIndex == 5) {
            mediaDatabase.syncHistoryWithTrakt(this);
        }
        list = findViewById(R.id.rcv_history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showList(list);
    }

    void showList(RecyclerView list) {
        // Index 4 reads bookmarks newest first by create_at. Any other index takes
        // getHistoryForShow("0").
        Cursor cursor = selectedIndex == 4
                ? MediaDatabase.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM bookmark_film ORDER BY create_at DESC", null)
                : mediaDatabase.getHistoryForShow("0");
        final ArrayList<HistoryItem> items = new ArrayList<>();
        // moveToPosition(-1) places the cursor before the first row, so moveToNext visits every
        // row starting with the first.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            items.add(new HistoryItem(text(cursor, "alias"), text(cursor, "is_show"), text(cursor, "trakt_id"),
                    text(cursor, "season"), text(cursor, "title"), text(cursor, "poster"), text(cursor, "create_at")));
        }
        // The cursor is closed once its rows are copied, because the adapter keeps only the
        // HistoryItem list.
        cursor.close();
        ((TextView) findViewById(R.id.emptyy)).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new GridLayoutManager(this, Bhaktavatsalaya_HomeActivity_BB.isTv ? 5 : 2));
        // A new adapter is built on each resume, replacing the old list rather than updating it.
        final MoreLikeAdapter adapter = new MoreLikeAdapter(items, this);
        adapter.listener = new ClickableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(Bhaktavatsalaya_HistoryActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                intent.putExtra("alias", items.get(index).alias);
                intent.putExtra("title", items.get(index).title);
                // The detail screen shown here reads only alias, title and poster from these
                // extras.
                intent.putExtra("trakt_id", items.get(index).traktId);
                intent.putExtra("is_show", items.get(index).isShow);
                intent.putExtra("season", items.get(index).season);
                intent.putExtra("poster", items.get(index).poster);
                startActivity(intent);
            }
        };
        list.setAdapter(adapter);
    }

    static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws when a column is absent, so both queries must return all
        // seven named columns.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppUtils.navigateToMenuItem(item.getItemId(), this, selectedIndex);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }
}
