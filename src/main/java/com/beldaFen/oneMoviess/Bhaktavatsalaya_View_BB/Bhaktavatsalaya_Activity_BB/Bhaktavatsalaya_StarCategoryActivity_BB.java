/*
 * Shows a paged grid of movies fetched from the server's search endpoint for one keyword and
 * parameter type passed in the launch intent, with one layout for TV and another for phones.
 * onCreate picks the layout from the home activity's isTv flag, finds the shared views, starts the
 * banner and possibly an interstitial, then hands off to initTvViews or initPhoneViews, which read
 * the intent extras and request page 1 through loadMovies. loadMovies builds the adapter and
 * layout manager on each successful first-page load. After that, the scroll listener asks
 * loadSearchPage for the next page whenever the list reaches its bottom. page, isLoading and
 * lastItemCount are the shared paging state, and swipe refresh resets all three before reloading.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import adapter.MovieListAdapter;
import adapter.MovieGridAdapter;
import app.movies.common.callback.MovieListCallback;
import app.movies.core.config.AppConfig;
import app.movies.common.model.Movie;
import app.util.AppUtils;
import app.util.IndexChangeListener;
import app.util.NetworkUtils;
import app.network.MovieLoader;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;

public class Bhaktavatsalaya_StarCategoryActivity_BB extends AppCompatActivity {

    /**
     * Grid used on phones; the TV layout uses tvRecyclerView instead, and only the one for the
     * current mode is found by the init methods.
     */
    public RecyclerView recyclerView;
    /**
     * Passed to MovieLoader with each request, and read by the tap listeners at the tapped
     * position. Swipe refresh replaces it with a new empty list before reloading.
     */
    public ArrayList<Movie> movieList;
    public Toolbar toolbar;
    public TextView titleView;
    public String keyword;
    /**
     * Name of the query parameter the keyword is sent under; the init methods overwrite it from
     * the intent's type extra.
     */
    public String type = "";
    public String title;
    /**
     * Lets only one next-page request run at a time. It is set before a request, and cleared on
     * failure or on a success that changed the list size.
     */
    public boolean isLoading = false;
    /**
     * Last page requested. A new instance starts at 1, which the init methods check before loading
     * the first page.
     */
    public int page = 1;
    public RelativeLayout noConnectLayout;
    /**
     * Phone adapter, rebuilt on every successful loadMovies; listAdapter is the TV one, and only
     * the adapter for the current mode is ever created.
     */
    public MovieListAdapter gridAdapter;
    public MovieGridAdapter listAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * List size after the last next-page success, compared with the new size to decide whether
     * more pages may be requested.
     */
    public int lastItemCount = 0;
    public com.google.android.gms.ads.AdView adMobBannerView;
    public TextView emptyView;
    /**
     * Static, so these banner and container references are shared by every instance of this screen
     * and a newer instance overwrites them.
     */
    public static com.facebook.ads.AdView facebookBannerAd;
    public static RelativeLayout adContainer,adContainerFallback;
    public FrameLayout mainFrame;
    public RelativeLayout progressOverlay, contentLayout;
    // TV
    public RecyclerView menuRecycler, tvRecyclerView;
    /**
     * Span count of the phone grid, derived from minScreenDimension, which holds the shorter
     * screen side in pixels; its starting 120 is replaced before it is first read.
     */
    public int columnCount;
    public int minScreenDimension = 120;
    public GridLayoutManager gridLayoutManager;
    /**
     * Kept so the next loadMovies can remove the layout listener it added before adding a new one.
     */
    public ViewTreeObserver.OnGlobalLayoutListener spanListener;

    /**
     * Requests one further page. The URL carries the page, the type parameter set to the keyword,
     * the current time and a token made from AppConfig.tokenKey and that time. Inside the callback
     * the page parameter shadows the field, which is why onError names the activity to step the
     * field back.
     */
    public final void loadSearchPage(String keyword, final int page) {
        long curtime = NetworkUtils.getTime(this);
        // Time and token are made fresh for each request, so a retried page carries a new token.
        String hash = NetworkUtils.createToken(AppConfig.tokenKey, curtime);
        MovieLoader.load(this, movieList, Bhaktavatsalaya_HomeActivity_BB.baseUrl +Bhaktavatsalaya_HomeActivity_BB.apiPath+  "/search?page=" + page + "&" + type + "=" + keyword + "&time=" + curtime + "&token=" + hash, new MovieListCallback() {
            @Override
            public void onSuccess(ArrayList<Movie> movies) {
                // Only the adapter that loadMovies created for the current mode is notified.
                if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
                // Stops the spinner that the scroll listener turned on before this request.
                swipeRefresh.setRefreshing(false);
                // An unchanged size means no more pages, so loading stays blocked
                if (lastItemCount != movies.size()) {
                    // For example, a list of 20 that grows to 40 clears the flag, while a response
                    // that leaves it at 40 keeps isLoading true until a refresh resets it.
                    lastItemCount = movies.size();
                    isLoading = false;
                }
            }

            @Override
            public void onError(String error) {
                // The failed page is given back, so the next scroll to the bottom asks for it again.
                Bhaktavatsalaya_StarCategoryActivity_BB.this.page--;
                // Clearing the flag here is what allows the retry; without it the bottom listener
                // would ignore every later scroll.
                isLoading = false;
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Reads the intent extras and loads the first page for the TV layout. The extras must be
     * present and hold keyword, title, type and a numeric index string, since a missing bundle or
     * a non-numeric index throws here. titleView must already be found by onCreate, because its
     * text is set from the title.
     */
    public void initTvViews() {

        menuRecycler = findViewById(R.id.recycleMenuProl);
        movieList = new ArrayList<>();
        emptyView = findViewById(R.id.emptyy);
        tvRecyclerView = findViewById(R.id.gridview_movie);
        swipeRefresh = findViewById(R.id.refreshmain);
        // Get Data from Intent
        Bundle bundle = getIntent().getExtras();
        keyword = bundle.getString("keyword");
        title = bundle.getString("title");
        type = bundle.getString("type");
        Integer.parseInt(bundle.getString("index"));
        emptyView = findViewById(R.id.emptyy);

        titleView.setText(title);
        emptyView.setAlpha(1f);
        // The empty view keeps full opacity over a transparent background, so its text shows on
        // top of the screen's background image.
        emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (page == 1) {
            loadMovies(keyword);
        }
        // The listener needs tvRecyclerView, which is found above, so this call must stay after
        // the lookups.
        setupScrollListener();
        AppUtils.populateMenu(this, menuRecycler, 10);
    }


    /**
     * Puts a Facebook banner into layout_ad and runs the fallback chain when it fails. It also
     * decides whether this screen opens with an interstitial. It must run after progressOverlay is
     * found, because showInterstitialAd shows that overlay at once.
     */
    public void setupBannerAd() {

        adContainer = findViewById(R.id.layout_ad);
        facebookBannerAd = new com.facebook.ads.AdView(getApplicationContext(), AppConfig.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.loadAd();
        // Only onError acts; the other callbacks of this listener do nothing.
        facebookBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner, and to a StartApp banner if that fails too
                adContainerFallback=findViewById(R.id.layout_ad);
                // The AdMob view goes into the same layout_ad container that holds the failed
                // Facebook view, and is kept in a field so the lifecycle methods can pause, resume
                // and destroy it.
                adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBannerView.setAdUnitId(AppConfig.admobBannerId);
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adContainerFallback.addView(adMobBannerView);
                // The request marks one device as a test device through its id.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A StartApp banner at its own size, centred horizontally, is the last
                        // fallback; no listener is attached, so nothing follows if it fails too.
                        RelativeLayout adContainer = findViewById(R.id.layout_ad);
                        Banner banner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        adContainer.addView(banner, bannerParams);

                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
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

        // An interstitial is shown only once the shared counter passes the configured interval.
        // The counter is incremented on every screen open and reset to zero when the Facebook
        // interstitial or the AdMob fallback is shown.
        if (AppConfig.interstitialCount > AppConfig.interstitialInterval) {
            showInterstitialAd();
        }
        // The increment comes after the check, so the decision uses the count from before this
        // open. For example, with the counter at 0 and an interval of 3, opens that see 0, 1, 2
        // and 3 skip the ad, and the fifth, seeing 4, shows it.
        AppConfig.interstitialCount++;
    }


    /**
     * Phone counterpart of initTvViews. It sets up the toolbar with a back arrow and an
     * upper-cased title, loads page 1 only when online, and wires paging and pull to refresh. The
     * same extras are required, and title must not be null because toUpperCase is called on it.
     * noConnectLayout must already be found by onCreate.
     */
    public void initPhoneViews() {
        emptyView = findViewById(R.id.emptyy);
        recyclerView = findViewById(R.id.gridview_movie);
        swipeRefresh = findViewById(R.id.refreshmain);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Get Data from Intent
        Bundle bundle = getIntent().getExtras();
        keyword = bundle.getString("keyword");
        title = bundle.getString("title");
        type = bundle.getString("type");
        Integer.parseInt(bundle.getString("index"));
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This second set-up on the toolbar also hides the action bar's own title, so only
        // toolbar_title's text shows.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(title.toUpperCase());
        toolbar.setNavigationIcon(R.drawable.bhaktavatsalaya_baseline_keyboard_arrow_left_white_36dp);

        movieList = new ArrayList<>();
        if (page == 1) {
            // When offline nothing is requested, and the no-connection layout stays up until a
            // pull to refresh finds a connection.
            if (NetworkUtils.isConnected(this)) {
                noConnectLayout.setVisibility(View.GONE);
                loadMovies(keyword);

            } else {
                noConnectLayout.setVisibility(View.VISIBLE);
            }
        }
        setupScrollListener();
        setupSwipeRefresh();
        TypedValue typedValue = new TypedValue();
        int actionbarheight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionbarheight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources()
                    .getDisplayMetrics());
        }
    }


    /**
     * Loads a Facebook interstitial and covers the screen with the progress overlay meanwhile. On
     * a Facebook error an AdMob interstitial is requested instead. Whichever one loads is shown at
     * once and resets the shared counter to 0. The overlay comes down when either ad loads or when
     * AdMob also fails.
     */
    public void showInterstitialAd() {
        final com.facebook.ads.InterstitialAd interstitial = new InterstitialAd(getApplicationContext(), AppConfig.facebookInterstitialId);
        interstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Both networks failed, so the overlay is removed without any ad shown.
                        hideProgress();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                        AppConfig.interstitialCount = 0;
                        hideProgress();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitial.show();
                AppConfig.interstitialCount = 0;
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
        });
        interstitial.loadAd();
        // The overlay goes up right after the request starts, and the callbacks above take it
        // down.
        showProgress();
    }


    /**
     * Adds a listener to the grid used in the current mode that asks for the next page when the
     * list can no longer scroll down. It reacts to scroll state changes, and isLoading makes
     * repeated bottom hits wait for the running request. The grid must already be found, so the
     * init methods call this only after their lookups.
     */
    public void setupScrollListener() {
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            tvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!recyclerView.canScrollVertically(1)) {
                        if (isLoading == false) {
                            isLoading = true;
                            // The page advances before the request; an empty response keeps it,
                            // a failed one gives it back (loadSearchPage's onError).
                            page = page + 1;
                            swipeRefresh.setRefreshing(true);
                            // For example, after page 1 is shown, reaching the bottom sets page to
                            // 2 and requests page=2; reaching it again while that request runs
                            // does nothing.
                            loadSearchPage(keyword, page);
                        }

                    }
                }
            });
        } else {
            // Same paging logic for the phone grid.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!recyclerView.canScrollVertically(1)) {
                        if (isLoading == false) {
                            isLoading = true;
                            page = page + 1;
                            swipeRefresh.setRefreshing(true);
                            loadSearchPage(keyword, page);
                        }

                    }
                }
            });
        }

    }


    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }


    /**
     * Pull to refresh, wired only by the phone path. When online it shows the loading text and, a
     * second later, resets the paging state and reloads page 1. Offline it only shows the
     * no-connection layout.
     */
    public void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected(Bhaktavatsalaya_StarCategoryActivity_BB.this)) {
                    noConnectLayout.setVisibility(View.GONE);
                    emptyView.setText(R.string.loading);
                    emptyView.setVisibility(View.VISIBLE);
                    // The Handler is bound to the looper of the thread running onRefresh, which is
                    // the main thread, so the reload runs there after 1000 ms.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh starts over with a new list and page 1; the adapters are
                            // rebuilt in loadMovies' success callback with the new data.
                            movieList = new ArrayList<>();
                            page = 1;
                            // With lastItemCount back at 0, any non-empty next-page result counts
                            // as growth and lets paging go on.
                            lastItemCount = 0;
                            isLoading = false;
                            loadMovies(keyword);
                        }
                    }, 1000);
                } else {
                    noConnectLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Bhaktavatsalaya_HomeActivity_BB.isTv){
            setContentView(R.layout.bhaktavatsalaya_activity_star_category_tv);
            progressOverlay = findViewById(R.id.progress_overlay);
            setupBannerAd();

            mainFrame = findViewById(R.id.frame_main);
            contentLayout = findViewById(R.id.relative_layout);
            titleView = findViewById(R.id.title_category);
            noConnectLayout = findViewById(R.id.rltNoConnect);
            // On TV the content gets a margin of 5% of the screen size on each side, divided by
            // the display density. For example, a screenWidth of 1920 at density 2.0 gives 96,
            // then 48, for left and right.
            FrameLayout.LayoutParams paramsTemp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            int left = Bhaktavatsalaya_HomeActivity_BB.screenWidth * 5 / 100;
            left = (int) (left / getResources().getDisplayMetrics().density);
            int top = Bhaktavatsalaya_HomeActivity_BB.screenHeight * 5 / 100;
            top = (int) (top / getResources().getDisplayMetrics().density);
            int right = Bhaktavatsalaya_HomeActivity_BB.screenWidth * 5 / 100;
            right = (int) (right / getResources().getDisplayMetrics().density);
            int bottom = Bhaktavatsalaya_HomeActivity_BB.screenHeight * 5 / 100;
            bottom = (int) (bottom / getResources().getDisplayMetrics().density);
            paramsTemp.setMargins(left, top, right, bottom);
            contentLayout.setLayoutParams(paramsTemp);
            initTvViews();
        }else{
            setContentView(R.layout.bhaktavatsalaya_activity_star_category);

            progressOverlay = findViewById(R.id.progress_overlay);
            setupBannerAd();

            mainFrame = findViewById(R.id.frame_main);
            noConnectLayout = findViewById(R.id.rltNoConnect);

            initPhoneViews();
        }

        AppUtils.loadBackgroundImage(this, mainFrame);
    }

    @Override
    public void onDestroy() {
        // Releases whichever banners exist; the AdMob one exists only after the Facebook banner
        // failed.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.search_icon:
                Intent intentSearch = new Intent(this, Bhaktavatsalaya_SearchActivity_BB.class);
                startActivity(intentSearch);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The AdMob banner, present only if the fallback created it, is paused while the screen is
        // hidden and resumed when it returns.
        if (adMobBannerView != null) {
            adMobBannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobBannerView != null) {
            adMobBannerView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requests page 1 and, on success, rebuilds the grid for the current mode from the returned
     * list. TV gets a fixed five-column grid with spacing; phones get a grid sized to the screen.
     * Each success makes a fresh adapter and tap listener, which is how a refresh shows new data.
     * The empty view is shown first and stays up with the no-data text if the result is empty or
     * the request fails.
     */
    public final void loadMovies(String keyword) {

        emptyView.setVisibility(View.VISIBLE);
        long curtime = NetworkUtils.getTime(this);
        String hash = NetworkUtils.createToken(AppConfig.tokenKey, curtime);
        // The page is fixed at 1 here; later pages go through loadSearchPage.
        MovieLoader.load(this, movieList, Bhaktavatsalaya_HomeActivity_BB.baseUrl + Bhaktavatsalaya_HomeActivity_BB.apiPath + "/search?page=1&" + type + "=" + keyword + "&time=" + curtime + "&token=" + hash, new MovieListCallback() {
            @Override
            public void onSuccess(ArrayList<Movie> movies) {
                if (movies.size() == 0) {
                    emptyView.setText(R.string.no_data);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                        titleView.setVisibility(View.VISIBLE);
                    }
                }

                if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                    LinearLayout menuLayout = findViewById(R.id.lnr_menu_tv);
                    menuLayout.setVisibility(View.VISIBLE);
                    // Five columns on TV whatever the screen size.
                    tvRecyclerView.setLayoutManager(new GridLayoutManager(Bhaktavatsalaya_StarCategoryActivity_BB.this,5));
                    tvRecyclerView.addItemDecoration(new AppUtils.SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerView_item_space1)));
                    tvRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    listAdapter = new MovieGridAdapter(Bhaktavatsalaya_StarCategoryActivity_BB.this, movies);
                    tvRecyclerView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                    // A tap opens the detail screen with the movie's alias and title, read from
                    // movieList at the tapped position.
                    listAdapter.listener = new IndexChangeListener() {
                        @Override
                        public void onIndexChanged(int new_index) {
                            String keyword = movieList.get(new_index).title;
                            String id = movieList.get(new_index).alias;
                            Intent intent = new Intent(Bhaktavatsalaya_StarCategoryActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("alias", id);
                            bundle.putString("title", keyword);
                            intent.putExtras(bundle);

                            String idMovie = movieList.get(new_index).alias;
                            String image = movieList.get(new_index).image;
                            String name = movieList.get(new_index).name;
                            String genre = movieList.get(new_index).genre;
                            String movieTitle = movieList.get(new_index).title;
                            String quality = movieList.get(new_index).quality;
                            String rating = movieList.get(new_index).rating;
                            String year = movieList.get(new_index).year;
                            String duration = movieList.get(new_index).duration;
                            // The tapped movie's fields and a one-element ContentValues array are
                            // handed to AppUtils.fillMovieValues before the detail screen starts.
                            ContentValues[] movieToSave = new ContentValues[1];
                            AppUtils.fillMovieValues(idMovie, image, name, genre, movieTitle, quality, rating, year, duration, movieToSave);
                            startActivity(intent);
                        }
                    };
                    // Focus moves to the grid so directional key input starts there.
                    tvRecyclerView.requestFocus();
                } else {
                    // Example: a 1080 by 1920 portrait screen gives a shorter side of 1080 and
                    // 1080 / 540 = 2 columns. Turned to 1920 by 1080 it gives 1920 / 540 ≈ 3.56,
                    // rounded to 4. The halving is integer division, so an odd side such as 1081
                    // also gives 540.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int heightPixels = metrics.heightPixels;
                    int widthPixels = metrics.widthPixels;
                    minScreenDimension = heightPixels;
                    if (heightPixels > widthPixels) {
                        minScreenDimension = widthPixels;
                    }

                    // Columns fit the screen width at half the shorter screen side each
                    columnCount = (int) Math.round((double) widthPixels / (double) (minScreenDimension / 2));
                    gridAdapter = new MovieListAdapter(R.layout.bhaktavatsalaya_row_third, Bhaktavatsalaya_StarCategoryActivity_BB.this, movies, 2);
                    gridLayoutManager = new GridLayoutManager(Bhaktavatsalaya_StarCategoryActivity_BB.this, columnCount) {
                    };
                    // Column count is recomputed on each layout pass so a rotation or resize
                    // updates the grid. Each load replaces the listener of the load before it.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(spanListener);
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(spanListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int heightPixels = metrics.heightPixels;
                            int widthPixels = metrics.widthPixels;
                            minScreenDimension = heightPixels;
                            if (heightPixels > widthPixels) {
                                minScreenDimension = widthPixels;
                            }
                            columnCount = (int) Math.round((double) widthPixels / (double) (minScreenDimension / 2));
                            gridLayoutManager.setSpanCount(columnCount);
                        }
                    });
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                    gridAdapter.notifyDataSetChanged();
                    // On phones a tap opens the detail screen only while movieList is non-empty,
                    // passing the movie's alias and title.
                    gridAdapter.listener = new IndexChangeListener() {
                        @Override
                        public void onIndexChanged(int new_index) {
                            if (movieList.size() > 0) {
                                String keyword = movieList.get(new_index).title;
                                String id = movieList.get(new_index).alias;
                                Intent intent = new Intent(Bhaktavatsalaya_StarCategoryActivity_BB.this, Bhaktavatsalaya_DetailNewsActivity_BB.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("alias", id);
                                bundle.putString("title", keyword);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    };

                }
                // Stops the refresh spinner once either mode's grid is built.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                // The empty view, made visible at the start of this method, now shows the no-data
                // text.
                emptyView.setText(R.string.no_data);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
