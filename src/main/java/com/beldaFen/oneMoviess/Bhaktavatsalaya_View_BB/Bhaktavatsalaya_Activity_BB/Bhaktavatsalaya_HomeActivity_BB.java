/*
 * Builds the main screen and sets static values that other screens read: the TV flag, the screen
 * size, the base URL and the API path. onCreate fills the genre row from resources. For each of
 * the three types it then wires the "more" button and starts an asynchronous load of page 1. Each
 * response is Base64-decoded, decrypted with the configured key and parsed into items, and a
 * failure at any step hides that row. The first type also fills the large poster row. A
 * download-complete receiver is registered here and unregistered in onDestroy.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adapter.CategoryAdapter;
import adapter.PosterAdapter;
import adapter.TitleAdapter;
import app.model.MovieItem;
import app.movies.core.api.ApiService;
import app.movies.core.config.AppConfig;
import app.movies.core.request.ApiRequestHelper;
import app.network.ApiClient;
import app.util.ApkDownloadReceiver;
import app.util.AppUtils;
import app.util.IndexChangeListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The HD Movie home: the poster row, the genres row and the popular, trending and last-update rows,
 * each "more" button opening the category grid; the drawer on a phone, the side menu on a TV.
 */
public class Bhaktavatsalaya_HomeActivity_BB extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate. The history, genres and search screens read isTv for their column counts
     * and see false until this screen has run.
     */
    public static boolean isTv;
    public static int screenWidth, screenHeight;
    /**
     * Detail and search read these to build their request URLs.
     */
    public static String baseUrl, appKey, apiPath;

    /**
     * These four arrays are parallel. Index i gives the API category, its list, its more button
     * and its title, so all four must keep the same length and order.
     */
    static final String[] TYPES = {"getPopular", "getTrending", "getLastUpdate"};
    static final int[] ROWS = {R.id.rcv_popular, R.id.rcv_trending, R.id.rcv_last_update};
    static final int[] MORE = {R.id.btnPopularMore, R.id.btnTrendingMore, R.id.btnLastUpdateMore};
    static final int[] TITLES = {R.string.popular, R.string.trending, R.string.last_update};

    public ApkDownloadReceiver apkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and before anything below reads them.
        isTv = AppUtils.isTelevision(this);
        screenWidth = AppUtils.getDisplayWidth(this);
        screenHeight = AppUtils.getDisplayHeight(this);
        baseUrl = AppUtils.buildApiUrl(this);
        appKey = AppConfig.apiPath;
        apiPath = AppConfig.apiPath;
        setContentView(R.layout.bhaktavatsalaya_activity_home);
        if (isTv) {
            findViewById(R.id.lnr_menu_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            AppUtils.populateMenu(this, (RecyclerView) findViewById(R.id.recycleMenuProl), 0);
            AppUtils.loadBackgroundImage(this, findViewById(R.id.frame_main));
        } else {
            AppUtils.setupNavigationDrawer(this, getString(R.string.get_home)).setNavigationItemSelectedListener(this);
        }
        showGenres();
        for (int i = 0; i < TYPES.length; i++) {
            // Copied into a final local so each click listener and callback keeps its own row
            // index.
            final int row = i;
            findViewById(MORE[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Bhaktavatsalaya_HomeActivity_BB.this, Bhaktavatsalaya_CategoryActivity_BB.class);
                    intent.putExtra("keyword", TYPES[row]);
                    intent.putExtra("title", getString(TITLES[row]));
                    intent.putExtra("type", TYPES[row]);
                    intent.putExtra("index", "0");
                    startActivity(intent);
                }
            });
            // One request is sent per row with no ordering between them, and rows fill in as
            // responses arrive.
            loadRow(i);
        }
        apkReceiver = new ApkDownloadReceiver(this);
        registerReceiver(apkReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /** The genres row: each genre opens the category grid of that genre. */
    void showGenres() {
        final String[] genres = getResources().getStringArray(R.array.bhaktavatsalaya_genres);
        List<MovieItem> items = new ArrayList<>();
        for (String genre : genres) {
            items.add(new MovieItem(genre, AppUtils.genrePoster(this, genre), genre));
        }
        CategoryAdapter adapter = new CategoryAdapter(R.layout.bhaktavatsalaya_row_category, this, items);
        adapter.listener = new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                Intent intent = new Intent(Bhaktavatsalaya_HomeActivity_BB.this, Bhaktavatsalaya_CategoryActivity_BB.class);
                intent.putExtra("keyword", genres[position]);
                intent.putExtra("title", genres[position]);
                intent.putExtra("type", "genre");
                intent.putExtra("index", "2");
                startActivity(intent);
            }
        };
        setRow(R.id.rcv_second, adapter);
    }

    /** Loads page 1 of one row (popular, trending, last update) from the backend. */
    void loadRow(final int row) {
        // The category and page are added to the shared request parameters just before getParams
        // reads them for this call.
        ApiService request = ApiClient.getInstance().create(ApiService.class);
        ApiRequestHelper.addParam("CatID", TYPES[row]);
        ApiRequestHelper.addParam("PageNo", "1");
        request.searchMovies(ApiRequestHelper.getParams()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is Base64 text, and decoding it gives the encrypted payload as a
                    // UTF-8 string for decrypt.
                    String text = new String(Base64.decode(response.body().string(), Base64.DEFAULT), "UTF-8");
                    // The decrypted JSON must contain a "data" array whose entries all have name,
                    // cover and alias. getString throws on a missing key, and the whole row is
                    // then hidden.
                    JSONArray data = new JSONObject(ApiClient.decrypt(text, AppConfig.decryptKey)).getJSONArray("data");
                    List<MovieItem> items = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject movie = data.getJSONObject(i);
                        items.add(new MovieItem(movie.getString("name"), movie.getString("cover"), movie.getString("alias")));
                    }
                    showRow(row, items);
                } catch (Exception e) {
                    findViewById(ROWS[row]).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure hides the row in the same way.
                findViewById(ROWS[row]).setVisibility(View.GONE);
            }
        });
    }

    /**
     * One listener serves both the title row and the poster row, so a tap on either opens the item
     * at that position in the same list.
     */
    void showRow(int row, final List<MovieItem> items) {
        IndexChangeListener openDetail = new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                Intent intent = new Intent(Bhaktavatsalaya_HomeActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                intent.putExtra("alias", items.get(position).alias);
                intent.putExtra("title", items.get(position).title);
                intent.putExtra("poster", items.get(position).posterUrl);
                startActivity(intent);
            }
        };
        TitleAdapter adapter = new TitleAdapter(R.layout.bhaktavatsalaya_row_title, this, items, TYPES[row]);
        adapter.listener = openDetail;
        setRow(ROWS[row], adapter);
        // Row 0, popular, also supplies the items for the poster row.
        if (row == 0) {
            PosterAdapter posters = new PosterAdapter(R.layout.bhaktavatsalaya_row_poster, this, items);
            posters.listener = openDetail;
            setRow(R.id.rcv_first, posters);
        }
    }

    void setRow(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        // Every row gets its own horizontal layout manager, since a layout manager cannot be
        // shared between lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // 0 marks home as the current menu entry.
        AppUtils.navigateToMenuItem(item.getItemId(), this, 0);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Matches registerReceiver in onCreate. Unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(apkReceiver);
        super.onDestroy();
    }
}
