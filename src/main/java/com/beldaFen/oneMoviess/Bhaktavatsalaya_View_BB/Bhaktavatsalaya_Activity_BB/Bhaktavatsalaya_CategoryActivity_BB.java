/*
 * Shows a paged grid of movies for one category passed in the launching Intent, with a TV or a
 * phone layout chosen by Bhaktavatsalaya_HomeActivity_BB.isTv. onCreate builds the views and the
 * banner. Then setupTvViews or setupPhoneViews reads the keyword, title, type and index extras and
 * calls firstTimeLoad for page 1, which creates the adapter over movieLst. Scrolling to the bottom
 * calls gridData for the next page, which appends to that same movieLst; page, isLoading and
 * lastItemCount together stop overlapping requests and stop paging once a page adds nothing. Each
 * server reply is Base64-decoded, decrypted and parsed from its "data" array into MovieItem
 * objects. Banners fall back from Facebook to AdMob to StartApp, and interstitials from Facebook
 * to AdMob.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import app.network.ApiClient;
import adapter.MovieGridAdapter;
import adapter.MovieListAdapter;
import app.movies.core.api.ApiService;
import app.movies.core.config.AppConfig;
import app.movies.core.model.MovieItem;
import app.movies.core.request.ApiRequestHelper;
import app.util.AppUtils;
import app.util.IndexChangeListener;
import app.util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in public fields shared by the lifecycle methods and the Retrofit callbacks
 * below, which read and write the same fields.
 */
public class Bhaktavatsalaya_CategoryActivity_BB extends AppCompatActivity {
    public RecyclerView gridRecycler;
    /**
     * Phone adapter, created anew by each firstTimeLoad that returns rows; gridData only notifies
     * it, so it must be the adapter built over the current movieLst.
     */
    public MovieListAdapter listAdapter;
    /**
     * The one list both adapters display. gridData appends to it, and a swipe refresh swaps in a
     * new empty list, which is why firstTimeLoad builds a fresh adapter instead of reusing the old
     * one.
     */
    public ArrayList<MovieItem> movieLst;
    /**
     * Category value from the "keyword" extra; it is passed as Category to both loaders and sent
     * as the CatID request parameter.
     */
    public String keyword;
    public GridLayoutManager gridLayoutManager;
    /**
     * Phone span count, derived from the display size at the first load and again on every layout
     * pass.
     */
    public int columnCount;
    public com.google.android.gms.ads.AdView adMobBannerView;
    /**
     * Static, so every instance of this activity shares them; setupBannerAd reassigns them on each
     * onCreate.
     */
    public static AdView fbBannerAd;
    public static RelativeLayout adMobContainer;
    public static RelativeLayout adContainer;
    /**
     * Number of the last page requested. The scroll listener raises it before calling gridData,
     * and giveBackPage lowers it again when that request fails.
     */
    public int page = 1;
    /**
     * Gate for the scroll listener: true while a next page is in flight, and also left true to
     * stop paging for good after an empty first page, a non-success first reply, or a next page
     * that added no rows.
     */
    public boolean isLoading = false;
    public TextView txtKeyword,emptyyText;
    /**
     * type starts empty but is replaced by the "type" extra, which is null when that extra is
     * absent; only a non-null type selects the cat= search form of the URL.
     */
    public String title,type = "";
    public SwipeRefreshLayout refreshMain;
    public FrameLayout frameMain;
    /**
     * movieLst size after the last next page that grew it. gridData clears isLoading only when the
     * size differs from this value, so an empty page leaves isLoading true and no later scroll
     * asks for more.
     */
    public int lastItemCount = 0;
    public Toolbar toolbar;
    public RelativeLayout contentLayout, rltNoConnect,progressOverlay;
    public RecyclerView recycleMenuPro;

    /**
     * TV grid, while gridRecycler is the phone grid. Both are looked up by the same view id inside
     * their own layout, and only the one for the current mode is assigned.
     */
    public RecyclerView gridViewMovie;
    /**
     * Shorter display side in pixels; 120 holds only until the first phone load measures the
     * screen.
     */
    public int shortSide = 120;
    public MovieGridAdapter gridAdapter;
    /**
     * Kept so each phone load can remove the previous load's layout listener before adding its
     * own.
     */
    public ViewTreeObserver.OnGlobalLayoutListener spanListener;


    /**
     * Requests one next page and appends its rows to movieLst. It is called only from the scroll
     * listener, which has already set isLoading and raised page. The token is derived from
     * AppConfig.secretKey and the current timestamp.
     */
    public final void gridData(String Category,int page)
    {
        long currentTime = NetworkUtils.getTimestamp(this);
        String token = NetworkUtils.generateToken(AppConfig.secretKey,currentTime);

        String url = null;

        url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/search?page="+page+"&"+Category+"&time="+currentTime+"&token="+token;
        // Example: Category "Trending" with page 3 takes the path form baseUrl + appKey +
        // "/Trending?page=3&time=...&token=..."; any other category with a non-null type takes the
        // search form with cat=Category and adult=false; otherwise the first form, with Category
        // as raw query text, stays.
        if (Category.contains("Popular") || Category.contains("Trending") || Category.contains("LastUpdate"))
        {
            url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/"+Category+"?page="+page+"&time="+currentTime+"&token="+token;
        } else {
            if (type != null)
            {
                url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/search?page="+page+"&q=&cat="+Category+"&time="+currentTime+"&token="+token+"&adult=false";
            }
        }

        ApiService request = ApiClient.getInstance().create(ApiService.class);
        // The request sends Category as CatID and the page number as PageNo through the shared
        // ApiRequestHelper parameters.
        ApiRequestHelper.addParam("CatID",Category);
        ApiRequestHelper.addParam("PageNo", String.valueOf(page));

        Call<ResponseBody> call = request.searchMovies(ApiRequestHelper.getParams());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String encodedString = response.body().string();
                        byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
                        // The body is Base64 text: it is decoded to bytes, read back as UTF-8 and
                        // then decrypted with AppConfig.decryptKey into JSON; text keeps the raw
                        // body if the UTF-8 conversion throws.
                        String text = encodedString;
                        try {
                            text = new String(data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String stringJson = ApiClient.decrypt(text, AppConfig.decryptKey);

                        try {
                            JSONObject jsonObj = new JSONObject(stringJson);

                            JSONArray row_array = jsonObj.getJSONArray("data");
                            // Every row must carry all twenty keys; getString throws JSONException
                            // on a missing one, which ends the loop and lands in the catch below.
                            for(int i=0; i < row_array.length(); i++) {

                                JSONObject row_object = row_array.getJSONObject(i);

                                String name = row_object.getString("name");
                                String alias = row_object.getString("alias");
                                String cover = row_object.getString("cover");
                                String backdrop = row_object.getString("backdrop");
                                String description = row_object.getString("description");
                                String director = row_object.getString("director");
                                String star = row_object.getString("star");
                                String tvshow = row_object.getString("tvshow");
                                String rating = row_object.getString("rating");
                                String tags = row_object.getString("tags");
                                String subtitle = row_object.getString("subtitle");
                                String duration = row_object.getString("duration");
                                String releaseDate = row_object.getString("releaseDate");
                                String trailer = row_object.getString("trailer");
                                String quality = row_object.getString("quality");
                                String year = row_object.getString("year");
                                String episodesCount = row_object.getString("episodesCount");
                                String imdb = row_object.getString("imdb");
                                String trakt = row_object.getString("trakt");
                                String season = row_object.getString("season");

                                MovieItem movieItem = new MovieItem(name,alias,cover,backdrop,description,director,star,tvshow,rating,tags,subtitle,duration,releaseDate,trailer,quality,year,episodesCount,imdb,trakt,season);
                                movieLst.add(movieItem);
                            }

                            // Only the adapter for the current mode exists, so this branch follows
                            // the same isTv flag that firstTimeLoad used to create it.
                            if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                listAdapter.notifyDataSetChanged();
                            }

                            refreshMain.setRefreshing(false);
                            // Example: 20 rows before and a page adding 20 gives 40, so
                            // lastItemCount becomes 40 and paging resumes; a page adding 0 keeps
                            // 40 equal to 40 and isLoading stays true.
                            if(lastItemCount != movieLst.size()){
                                lastItemCount = movieLst.size();
                                isLoading = false;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A non-success HTTP status gives the page back, as a failed request does.
                    giveBackPage();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call gives the page back the same way as a non-success status.
                giveBackPage();
            }
        });
    }

    /** A failed next page is given back, so the next scroll to the bottom asks for it again. */
    private void giveBackPage() {
        // Example: page 3 fails and drops to 2, so the next trigger raises it to 3 again rather
        // than skipping to 4.
        page--;
        isLoading = false;
        refreshMain.setRefreshing(false);
    }

    /**
     * Loads page 1 and, when it has rows, builds the grid for the current mode: five fixed columns
     * with a click listener on TV, or a display-sized grid with a layout listener on phone. It
     * must run before any gridData call, since gridData only notifies the adapter made here.
     */
    public final void firstTimeLoad(String Category)
    {
        // emptyyText stays visible with whatever text it holds, such as the loading text set by a
        // refresh, until rows arrive.
        emptyyText.setVisibility(View.VISIBLE);
        long currentTime = NetworkUtils.getTimestamp(this);
        String token = NetworkUtils.generateToken(AppConfig.secretKey,currentTime);

        String url = null;
        url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/search?page=1&" + Category + "&time=" + currentTime + "&token=" + token;

        if (Category.contains("Popular") || Category.contains("Trending") || Category.contains("LastUpdate"))
        {
            url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/"+Category+"?page="+1+"&time="+currentTime+"&token="+token;
        } else {
            if (type != null)
            {
                url = Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.appKey + "/search?page="+1+"&q=&cat="+Category+"&time="+currentTime+"&token="+token+"&adult=false";
            }
        }

        ApiService request = ApiClient.getInstance().create(ApiService.class);

        ApiRequestHelper.addParam("CatID",Category);
        // The page is always 1 here, independent of the page field, which a refresh has reset to 1
        // before calling.
        ApiRequestHelper.addParam("PageNo", String.valueOf(1));


        Call<ResponseBody> call = request.searchMovies(ApiRequestHelper.getParams());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {



                    try {
                        String encodedString = response.body().string();
                        byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
                        // Same decoding chain as gridData: Base64, then UTF-8, then decryption
                        // into JSON text.
                        String text = encodedString;

                        try {
                            text = new String(data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String stringJson = ApiClient.decrypt(text, AppConfig.decryptKey);

                        try {
                            JSONObject jsonObj = new JSONObject(stringJson);

                            JSONArray row_array = jsonObj.getJSONArray("data");
                            for(int i=0; i < row_array.length(); i++) {

                                JSONObject row_object = row_array.getJSONObject(i);

                                String name = row_object.getString("name");
                                String alias = row_object.getString("alias");
                                String cover = row_object.getString("cover");
                                String backdrop = row_object.getString("backdrop");
                                String description = row_object.getString("description");
                                String director = row_object.getString("director");
                                String star = row_object.getString("star");
                                String tvshow = row_object.getString("tvshow");
                                String rating = row_object.getString("rating");
                                String tags = row_object.getString("tags");
                                String subtitle = row_object.getString("subtitle");
                                String duration = row_object.getString("duration");
                                String releaseDate = row_object.getString("releaseDate");
                                String trailer = row_object.getString("trailer");
                                String quality = row_object.getString("quality");
                                String year = row_object.getString("year");
                                String episodesCount = row_object.getString("episodesCount");
                                String imdb = row_object.getString("imdb");
                                String trakt = row_object.getString("trakt");
                                String season = row_object.getString("season");


                                MovieItem movieItem = new MovieItem(name,alias,cover,backdrop,description,director,star,tvshow,rating,tags,subtitle,duration,releaseDate,trailer,quality,year,episodesCount,imdb,trakt,season);
                                movieLst.add(movieItem);
                            }

                            // An empty first page shows "no data", stops the refresh spinner and
                            // sets isLoading true so scrolling cannot request page 2.
                            if(movieLst.size() == 0){
                                isLoading = true;
                                emptyyText.setText(R.string.no_data);
                                refreshMain.setRefreshing(false);
                                return;
                            }

                            if (movieLst.size() == 0) {
                                emptyyText.setText(R.string.no_data);
                                emptyyText.setVisibility(View.VISIBLE);
                            } else {
                                // Rows exist, so the empty text hides; on TV the category title is
                                // shown only from this point.
                                emptyyText.setVisibility(View.GONE);
                                if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                                    txtKeyword.setVisibility(View.VISIBLE);
                                }
                            }

                            if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                                // The TV side menu is revealed only after a load that returned
                                // rows.
                                LinearLayout lnrMenuTv = findViewById(R.id.lnr_menu_tv);
                                lnrMenuTv.setVisibility(View.VISIBLE);
                                // TV always uses five columns, whatever the screen size.
                                gridViewMovie.setLayoutManager(new GridLayoutManager(Bhaktavatsalaya_CategoryActivity_BB.this, 5));
                                // Each call adds another spacing decoration; on TV this runs once
                                // per onCreate, since no swipe refresh is wired there.
                                gridViewMovie.addItemDecoration(new AppUtils.SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1)));
                                gridViewMovie.setItemAnimator(new DefaultItemAnimator());
                                gridAdapter = new MovieGridAdapter(Bhaktavatsalaya_CategoryActivity_BB.this, movieLst);
                                gridViewMovie.setAdapter(gridAdapter);
                                gridAdapter.notifyDataSetChanged();
                                // A click opens the detail screen with that row's alias and title;
                                // before starting it, the row's fields are written through
                                // AppUtils.fillMovieValues into a one-element ContentValues array.
                                gridAdapter.listener = new IndexChangeListener() {
                                    @Override
                                    public void onIndexChanged(int checkedIndex) {
                                        String title = movieLst.get(checkedIndex).name;
                                        String alias = movieLst.get(checkedIndex).alias;
                                        Intent intent = new Intent(Bhaktavatsalaya_CategoryActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("alias", alias);
                                        bundle.putString("title", title);
                                        intent.putExtras(bundle);
                                        ContentValues[] values = new ContentValues[1];
                                        AppUtils.fillMovieValues(movieLst.get(checkedIndex).alias,movieLst.get(checkedIndex).cover,movieLst.get(checkedIndex).backdrop,movieLst.get(checkedIndex).year,movieLst.get(checkedIndex).name,movieLst.get(checkedIndex).duration,movieLst.get(checkedIndex).releaseDate,movieLst.get(checkedIndex).description,movieLst.get(checkedIndex).rating,values);
                                        startActivity(intent);
                                    }
                                };

                                // Gives the grid focus so key navigation starts inside it.
                                gridViewMovie.requestFocus();
                            } else {

                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int heightPixels = displayMetrics.heightPixels;
                                int widthPixels = displayMetrics.widthPixels;
                                // Example: a 1080 x 2340 portrait screen gives shortSide 1080 and
                                // 1080 / 540 = 2 columns; turned to 2340 x 1080 it gives 2340 /
                                // 540 = 4.33, rounded to 4. shortSide / 2 is integer division.
                                shortSide = heightPixels;
                                if (heightPixels > widthPixels) {
                                    shortSide = widthPixels;
                                }

                                // one column per half of the screen's shorter side
                                columnCount = (int) Math.round((double) widthPixels / (shortSide / 2));

                                // The adapter is handed movieLst, the same list gridData appends
                                // to, along with the row layout and the value 2.
                                listAdapter = new MovieListAdapter(R.layout.bhaktavatsalaya_row_third, Bhaktavatsalaya_CategoryActivity_BB.this, movieLst, 2);
                                gridLayoutManager = new GridLayoutManager(Bhaktavatsalaya_CategoryActivity_BB.this, columnCount) {

                                };

                                // This runs after every layout pass, so the column count is
                                // recomputed when the window changes size or orientation. A
                                // refresh's load replaces the listener of the load before it.
                                gridRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(spanListener);
                                gridRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                                        spanListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                                int heightPixels = displayMetrics.heightPixels;
                                                int widthPixels = displayMetrics.widthPixels;
                                                shortSide = heightPixels;
                                                if (heightPixels > widthPixels) {
                                                    shortSide = widthPixels;
                                                }
                                                // Same formula as the first measurement, applied to
                                                // the manager built in this load.
                                                columnCount = (int) Math.round((double) widthPixels / (shortSide / 2));
                                                gridLayoutManager.setSpanCount(columnCount);
                                            }
                                        });

                                gridRecycler.setLayoutManager(gridLayoutManager);
                                gridRecycler.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                                // Unlike the TV listener, this one first checks that the list is
                                // non-empty, and it passes only alias and title to the detail
                                // screen.
                                listAdapter.listener = new IndexChangeListener() {
                                    @Override
                                    public void onIndexChanged(int checkedIndex) {

                                        if(movieLst.size() > 0) {
                                            String title = movieLst.get(checkedIndex).name;
                                            String alias = movieLst.get(checkedIndex).alias;
                                            Intent intent = new Intent(Bhaktavatsalaya_CategoryActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("alias", alias);
                                            bundle.putString("title", title);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                };

                            }

                            // Reached only after a non-empty page 1 has been bound to its grid.
                            refreshMain.setRefreshing(false);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success first reply blocks paging through isLoading and shows the
                    // no-data text.
                    isLoading = true;
                    emptyyText.setText(R.string.no_data);
                    refreshMain.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // isLoading is left as it was, so the scroll listener can still request page 2
                // after a failed first load.
                emptyyText.setText(R.string.no_data);
                refreshMain.setRefreshing(false);
            }
        });
    }

    /**
     * setupBannerAd must follow setContentView because it looks up layout_ad, and progressOverlay
     * must be found first because showInterstitialAd, which setupBannerAd may call, shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            setContentView(R.layout.bhaktavatsalaya_activity_category_tv);


            progressOverlay = findViewById(R.id.progress_overlay);
            setupBannerAd();

            frameMain = findViewById(R.id.frame_main);
            contentLayout = findViewById(R.id.relative_layout);

            // txtKeyword is found here because setupTvViews sets the title on it.
            txtKeyword = findViewById(R.id.title_category);

            rltNoConnect = findViewById(R.id.rltNoConnect);


            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Each margin is 5% of the stored screen size divided by density; for example a
            // screenWidth of 1920 at density 2.0 gives 5 * 1920 / 100 = 96, then 48 px left and
            // right.
            int leftPadding = (int) (((5 * Bhaktavatsalaya_HomeActivity_BB.screenWidth) / 100) / getResources().getDisplayMetrics().density);
            int topPadding = (int) (((5 * Bhaktavatsalaya_HomeActivity_BB.screenHeight) / 100) / getResources().getDisplayMetrics().density);
            int rightPadding = (int) (((5 * Bhaktavatsalaya_HomeActivity_BB.screenWidth) / 100) / getResources().getDisplayMetrics().density);
            int bottomPadding = (int) (((5 * Bhaktavatsalaya_HomeActivity_BB.screenHeight) / 100) / getResources().getDisplayMetrics().density);
            params.setMargins(leftPadding, topPadding, rightPadding, bottomPadding);
            contentLayout.setLayoutParams(params);


            setupTvViews();
        } else {
            setContentView(R.layout.bhaktavatsalaya_activity_category);
            progressOverlay = findViewById(R.id.progress_overlay);
            setupBannerAd();

            frameMain = findViewById(R.id.frame_main);
            rltNoConnect = findViewById(R.id.rltNoConnect);
            setupPhoneViews();
        }

        // Applied last, to the frame found in either branch.
        AppUtils.loadBackgroundImage(Bhaktavatsalaya_CategoryActivity_BB.this, frameMain);
    }



    /**
     * Reads the launch extras and starts the first load without a network check. The extras bundle
     * and the "index" string must be present, since getExtras() is used without a null check and
     * parseInt throws on a null or non-numeric value.
     */
    public void setupTvViews() {
        recycleMenuPro = findViewById(R.id.recycleMenuProl);
        movieLst = new ArrayList<>();
        emptyyText = findViewById(R.id.emptyy);
        gridViewMovie = findViewById(R.id.gridview_movie);
        refreshMain = findViewById(R.id.refreshmain);

        keyword = getIntent().getExtras().getString("keyword");
        title = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");
        Integer.parseInt(getIntent().getExtras().getString("index"));

        emptyyText = findViewById(R.id.emptyy);

        txtKeyword.setText(title);

        emptyyText.setAlpha(1f);
        emptyyText.setBackgroundColor(this.getResources().getColor(R.color.transparent));

        // page is still 1 after a fresh onCreate, so this first load runs each time the screen is
        // created.
        if (page == 1) {
            firstTimeLoad(keyword);
        }

        // Registered on gridViewMovie, which was found above.
        setupScrollListener();

        // Fills the TV side menu RecyclerView through AppUtils.populateMenu.
        AppUtils.populateMenu(this, recycleMenuPro, 10);


    }

    /**
     * Adds a Facebook banner to layout_ad. Only if it reports an error is an AdMob banner added to
     * the same container, and if that one fails too, a horizontally centred StartApp banner is
     * added. It then runs the interstitial counter check.
     */
    public void setupBannerAd() {
        adContainer = findViewById(R.id.layout_ad);
        fbBannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);

        adContainer.addView(fbBannerAd);

        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

                // adMobContainer is the same layout_ad view as adContainer, so the fallback banner
                // is added into that container.
                adMobContainer = findViewById(R.id.layout_ad);
                adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBannerView.setAdUnitId(AppConfig.adMobBannerId);
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                adMobContainer.addView(adMobBannerView);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

                adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }


                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // Last fallback, reached only after both the Facebook and the AdMob banner
                        // have failed.
                        RelativeLayout bannerContainer = findViewById(R.id.layout_ad);
                        Banner banner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerContainer.addView(banner, bannerParams);


                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
                adMobBannerView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // The shared counter grows by one each time this screen is created. An interstitial is
        // attempted only once the counter exceeds the threshold. It is reset to 0 when either the
        // Facebook interstitial or the AdMob fallback is shown.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            showInterstitialAd();
        }
        // The increment follows the check, so the value compared is the count from before this
        // screen was created.
        AppConfig.interstitialCounter++;
    }

    /**
     * Phone counterpart of setupTvViews: sets the toolbar as the action bar, reads the same extras
     * and starts page 1 only when NetworkUtils reports a connection. title must be non-null
     * because toUpperCase is called on it.
     */
    public void setupPhoneViews() {
        emptyyText = findViewById(R.id.emptyy);
        gridRecycler = findViewById(R.id.gridview_movie);
        refreshMain = findViewById(R.id.refreshmain);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        keyword = getIntent().getExtras().getString("keyword");
        title = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");
        Integer.parseInt(getIntent().getExtras().getString("index"));

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar is looked up again and set as the action bar, now also hiding the default
        // title, since toolbarTitle carries the text.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbarTitle.setText(title.toUpperCase());
        toolbar.setNavigationIcon(R.drawable.bhaktavatsalaya_baseline_keyboard_arrow_left_white_36dp);

        // Created before firstTimeLoad, whose callback appends to this list.
        movieLst = new ArrayList<>();

        if (page == 1) {
            if (NetworkUtils.isNetworkAvailable(Bhaktavatsalaya_CategoryActivity_BB.this)) {
                rltNoConnect.setVisibility(View.GONE);
                firstTimeLoad(keyword);
            } else {
                // With no connection nothing loads until a swipe refresh finds one.
                rltNoConnect.setVisibility(View.VISIBLE);
            }
        }

        setupScrollListener();
        // Swipe refresh is wired only in phone mode.
        setupSwipeRefresh();

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }

    /**
     * Adds the same bottom-of-list trigger to whichever grid the current mode uses.
     */
    public void setupScrollListener() {
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            gridViewMovie.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // canScrollVertically(1) is false once the list cannot move further down, and
                    // isLoading blocks a second trigger while a page is pending. The check runs on
                    // scroll state changes, not on every scrolled pixel.
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true;
                        page++;
                        refreshMain.setRefreshing(true);
                        gridData(keyword, page);
                    }
                }
            });
        } else {
            gridRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // Same trigger as on TV: mark loading, move to the next page, show the
                    // spinner, then request it.
                    if (!recyclerView.canScrollVertically(1) && !isLoading) {
                        isLoading = true;
                        page++;
                        refreshMain.setRefreshing(true);
                        gridData(keyword, page);
                    }
                }
            });
        }
    }

    /**
     * A refresh waits one second on a Handler, then resets paging and reloads page 1 into a
     * brand-new list; that list appears only once firstTimeLoad gets rows and rebuilds the
     * adapter.
     */
    public void setupSwipeRefresh() {
        refreshMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(Bhaktavatsalaya_CategoryActivity_BB.this)) {
                    rltNoConnect.setVisibility(View.GONE);
                    emptyyText.setText(R.string.loading);
                    emptyyText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The four values are reset together: a new list, page 1, no rows
                            // counted and paging allowed, so later scrolling starts from page 2
                            // again.
                            movieLst = new ArrayList<>();
                            page = 1;
                            lastItemCount = 0;
                            isLoading = false;
                            firstTimeLoad(keyword);
                        }
                    }, 1000);
                } else {
                    // Offline, only the no-connection panel is shown.
                    rltNoConnect.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * Loads a Facebook interstitial and shows the progress overlay while it loads. On load it is
     * shown, AppConfig.interstitialCounter goes back to 0 and the overlay hides. On error an AdMob
     * interstitial is loaded instead, with the same show, reset and hide on success and only a
     * hide on failure.
     */
    public void showInterstitialAd() {

        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to an AdMob interstitial
                final com.google.android.gms.ads.InterstitialAd adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                adMobInterstitialAd.setAdUnitId(AppConfig.adMobInterstitialId);

                AdRequest adRequest = new AdRequest.Builder().build();

                adMobInterstitialAd.loadAd(adRequest);

                adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The counter resets only when an ad is actually shown, so a failed
                        // attempt is retried when the next screen is created.
                        adMobInterstitialAd.show();
                        AppConfig.interstitialCounter = 0;
                        hideProgress();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        hideProgress();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                AppConfig.interstitialCounter = 0;
                hideProgress();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        // The overlay stays visible until one of the load or failure callbacks above hides it.
        showProgress();
    }

    public void hideProgress() {
        // INVISIBLE keeps the overlay's space in the layout, unlike GONE.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu here.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onResume() {

        super.onResume();

        // adMobBannerView is set only after the Facebook banner reports an error, so it may still
        // be null.
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }


    }

    @Override
    public void onPause() {
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Releases both banners; fbBannerAd is static and holds the banner of the most recently
        // created instance.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
        if (id == android.R.id.home) {
            finish();

        } else if (id == R.id.search_icon) {
            // Opens the search screen for the search menu item.
            Intent intentSearch = new Intent(this, Bhaktavatsalaya_SearchActivity_BB.class);
            startActivity(intentSearch);
        }
        return super.onOptionsItemSelected(item);
    }

}
