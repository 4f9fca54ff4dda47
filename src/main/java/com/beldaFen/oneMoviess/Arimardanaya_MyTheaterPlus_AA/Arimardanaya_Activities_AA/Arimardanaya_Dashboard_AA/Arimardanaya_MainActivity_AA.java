/*
 * Hosts the main screen: a navigation drawer swaps the fragment container between one shared tabs
 * fragment, whose pages 0 to 2 the drawer selects, and a favorites fragment, or opens the
 * downloads and search activities. onCreate wires the views, starts the ad chain and, on a fresh
 * start only, sends genre and year list requests to callback classes. The filter dialog reads
 * genre and year lists as JSON from shared preferences and passes spinner choices to TV or movie
 * listener classes, chosen by the current tab. Some state shared between calls sits in static
 * fields: the options menu, the drawer index and the ad views. Banners fall back from Facebook to
 * AdMob to StartApp in one container, and an interstitial is tried once a creation counter passes
 * a threshold.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Serach_AA.Arimardanaya_ActivitySearch_AA;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DownloadActivity_BB;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.ads.helper.AdHelper;
import app.network.ApiClient;
import app.movies.core.ui.screens.home.GenreListCallback;
import app.movies.core.ui.screens.home.CategoryYearListCallback;
import app.movies.core.ui.screens.home.MovieYearListCallback;
import app.movies.core.ui.screens.home.FavoritesFragment;
import app.movies.core.ui.screens.home.MovieFilterApplyListener;
import app.movies.core.ui.screens.home.MovieFilterCancelListener;
import app.movies.core.ui.screens.home.MovieGenreSelectListener;
import app.movies.core.ui.screens.home.MovieYearSelectListener;
import app.movies.core.ui.screens.home.TvFilterApplyListener;
import app.movies.core.ui.screens.home.TvFilterCancelListener;
import app.movies.core.ui.screens.home.TvGenreSelectListener;
import app.movies.core.ui.screens.home.TvYearSelectListener;
import app.movies.core.ui.screens.home.tabs.MainTabsFragment;
import app.movies.core.ui.prefs.AppPreferences;
import app.movies.core.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Arimardanaya_MainActivity_AA extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {



    /**
     * Static and reassigned by every setupAds call, so it holds the banner of the most recently
     * created instance; onDestroy destroys whatever it holds at that time.
     */
    public static AdView bannerAdView;
    /**
     * Both containers are looked up from the same R.id.adView view, so each fallback banner goes
     * into the slot the Facebook banner used.
     */
    public static RelativeLayout facebookAdContainer;
    public static RelativeLayout adMobContainer;
    /**
     * Set only in onCreateOptionsMenu; onNavigationItemSelected uses it without a null check, so
     * it relies on the options menu having been created first.
     */
    public static Menu optionsMenu;

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;

    /**
     * Drawer position of the current section: 0 recent, 1 category, 2 movie, 3 favorites. For 0 to
     * 2 it equals the tab page the drawer selects, and onCreate uses the saved value as a menu
     * position, so the drawer menu's item order must follow the same numbering.
     */
    public static int selectedNavIndex = 0;
    /**
     * One instance serves every tabs section: each drawer pick replaces the container with this
     * same object, and after recreation onCreate puts the restored fragment in its place.
     */
    public MainTabsFragment mainTabsFragment = new MainTabsFragment();

    public LayoutInflater layoutInflater;
    public AppPreferences appPreferences;

    public RelativeLayout progressOverlay;

    public com.google.android.gms.ads.AdView adMobBannerView;

    /**
     * 0 means no press yet; the clock is far more than 2000 ms past the epoch, so the first back
     * press always shows the toast.
     */
    public long lastBackPressTime = 0;


    /**
     * The filter action is hidden first, so only the recent, category and movie branches set it
     * again; favorites and downloads leave it hidden. A checked item is already on screen, so
     * picking it again only closes the drawer and does not replace the fragment. Unknown ids
     * return false, which leaves the item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        optionsMenu.findItem(R.id.filter).setVisible(false);
        switch (menuItem.getItemId()) {

            case R.id.drawer_category:
                optionsMenu.findItem(R.id.filter).setVisible(true);
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedNavIndex = 1;
                    // a tabs fragment not shown yet (re-created on Favourites) takes selectedNavIndex as its page
                    if (mainTabsFragment.viewPager != null) {
                        mainTabsFragment.viewPager.setCurrentItem(1, true);
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, mainTabsFragment, "collapsing_toolbar");
                    transaction.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.drawer_movie:
                optionsMenu.findItem(R.id.filter).setVisible(true);
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedNavIndex = 2;
                    if (mainTabsFragment.viewPager != null) {
                        mainTabsFragment.viewPager.setCurrentItem(2, true);
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, mainTabsFragment, "collapsing_toolbar");
                    transaction.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.drawer_recent:
                optionsMenu.findItem(R.id.filter).setVisible(false);
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedNavIndex = 0;
                    if (mainTabsFragment.viewPager != null) {
                        mainTabsFragment.viewPager.setCurrentItem(0, true);
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, mainTabsFragment, "collapsing_toolbar");
                    transaction.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;

            case R.id.drawer_favorite:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedNavIndex = 3;
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, new FavoritesFragment(), "collapsing_toolbar");
                    transaction.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;

            // Starts a separate activity instead of swapping the container, so the item is not
            // checked, selectedNavIndex keeps its value and the drawer is not closed here.
            case R.id.drawer_downloads:
                Intent downloadsIntent = new Intent(Arimardanaya_MainActivity_AA.this, Bhaktavatsalaya_DownloadActivity_BB.class);
                // The downloads screen's drawer position, which its TV layout reads.
                downloadsIntent.putExtra("index", "3");
                startActivity(downloadsIntent);
                return true;

            default:
                return false;
        }
    }

    /**
     * Builds the banner chain and counts one creation toward the interstitial threshold. onCreate
     * calls it only after progressOverlay is found, because showInterstitialAd shows that overlay
     * before it returns.
     */
    public void setupAds() {

        facebookAdContainer = (RelativeLayout) findViewById(R.id.adView);
        // The Facebook banner is attached and loaded first; the AdMob view is created only inside
        // the error callback, so it exists only after Facebook fails.
        bannerAdView = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        facebookAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Facebook banner failed: fall back to an AdMob banner
                adMobContainer = (RelativeLayout) findViewById(R.id.adView);
                adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBannerView.setAdUnitId(AppConfig.adMobBannerId);
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                AdRequest request = AdHelper.buildAdRequest(adMobContainer, adMobBannerView, "B3EEABB8EE11C2BE770B684D95219ECB");

                adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // AdMob failed too: show a StartApp banner instead
                        RelativeLayout adView = (RelativeLayout) findViewById(R.id.adView);
                       AdHelper.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, adView,new Banner(getApplicationContext()));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                adMobBannerView.loadAd(request);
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

        // The comparison is strict. With a threshold of 2 and a counter starting at 0, the first
        // three creations (counter 0, 1, 2) skip, and the fourth (counter 3) tries an
        // interstitial.
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {

            showInterstitialAd();

        }

        // A shown interstitial, Facebook or AdMob, resets this counter to 0; while none is shown
        // the counter keeps growing, so every later creation tries again.
        AppConfig.interstitialCounter++;
    }

    /**
     * Loads a Facebook interstitial, shows it when it loads, and covers the screen with the
     * progress overlay in the meantime. On a Facebook error it tries an AdMob interstitial. The
     * overlay is hidden when either ad loads or when AdMob fails too, so after a Facebook error it
     * stays up until AdMob answers.
     */
    public void showInterstitialAd() {

        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.fbInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                AppConfig.interstitialCounter = 0;

                hideProgressOverlay();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // This local shadows the outer Facebook ad, so show() in the listener below acts
                // on the AdMob interstitial.
                final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(AppConfig.adMobInterstitialId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

                    @Override
                    public void onAdLoaded() {

                        interstitialAd.show();
                        // The counter is reset once an interstitial actually loads. A failure
                        // leaves it unchanged, so the next creation retries.
                        AppConfig.interstitialCounter = 0;
                        hideProgressOverlay();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        hideProgressOverlay();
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
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
        // The overlay stays visible until one of the load callbacks above hides it.
        showProgressOverlay();
    }

    /**
     * Double press to exit. A press more than 2000 ms after the last recorded press only shows a
     * toast and records its time; a press inside that window finishes the activity. Example:
     * presses at 10000 and 11500 differ by 1500, so the second one exits. Presses at 10000 and
     * 13000 differ by 3000, so the second shows the toast again and becomes the new reference
     * time.
     */
    public void handleBackPress() {

        long backPressTolerance = 2000;

        if (System.currentTimeMillis() - lastBackPressTime > backPressTolerance) {

            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();

        } else {
            finish();
        }
    }


    public void hideProgressOverlay() {

        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgressOverlay() {

        progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * An open drawer takes the back press, so closing the drawer never counts toward the exit
     * window.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            handleBackPress();
        }
    }

    /**
     * The drawer listener is registered before drawerLayout is assigned. Drawer picks arrive only
     * through user input after onCreate has run, so by then both fields are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.arimardanaya_activity_main);

        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        setupAds();
        appPreferences = new AppPreferences(this);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (savedInstanceState != null) {
            // The saved index is written back into the static field and also used as a menu
            // position. A missing key reads as 0, the recent item.
            MenuItem item = navigationView.getMenu().getItem(selectedNavIndex = savedInstanceState.getInt("selected_index"));
            item.setChecked(true);
            // the restored fragment, not the fresh field, holds the tabs the drawer and filter use
            Fragment restored = getSupportFragmentManager().findFragmentByTag("collapsing_toolbar");
            if (restored instanceof MainTabsFragment) {
                mainTabsFragment = (MainTabsFragment) restored;
            }
            // The fragment manager re-attaches saved fragments by itself, so adding another one
            // here would put a second fragment in the container. Returning here also skips the
            // three list requests at the end, so they are sent only on a fresh start.
            return;
        } else {

            selectedNavIndex = 0;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fresh start has an empty container, so add is enough. The restore branch and the
            // drawer's replace calls look the fragment up by this same tag.
            transaction.add(R.id.fragment_container, mainTabsFragment, "collapsing_toolbar");
            transaction.commit();
        }


        // The three requests are queued without waiting on each other, and each callback is given
        // this activity. The order in which they finish is not fixed.
        ApiClient.getService().getGenreList().enqueue(new GenreListCallback(this));
        ApiClient.getService().getCategoryYearList().enqueue(new CategoryYearListCallback(this));
        ApiClient.getService().getMovieYearList().enqueue(new MovieYearListCallback(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Stored in the static field so that drawer picks can change the filter item outside this
        // callback.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.arimardanaya_menu_main, menu);
        // a fragment's setSupportActionBar rebuilds the menu: it keeps the drawer's choice
        menu.findItem(R.id.filter).setVisible(selectedNavIndex == 1 || selectedNavIndex == 2);
        return true;

    }

    /**
     * Only the two banner views kept in fields are destroyed here.
     */
    @Override
    public void onDestroy() {
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each filter tap builds a new dialog based on the tab position. Position 1 uses the TV keys
     * and listeners, position 2 the movie ones. Any other tab opens nothing, but the tap still
     * counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.filter:
                final AlertDialog.Builder alertDialogBuilder;

                // Reads the tab layout of the MainTabsFragment this field holds, which is why
                // onCreate puts the restored instance into the field.
                if (mainTabsFragment.tabLayout.getSelectedTabPosition() == 1) {

                    layoutInflater = getLayoutInflater();
                    View alertLayout = layoutInflater.inflate(R.layout.arimardanaya_filter_layout, null);
                    Spinner spGenre = (Spinner) alertLayout.findViewById(R.id.spGenreFilter);
                    Spinner spYear = (Spinner) alertLayout.findViewById(R.id.spYearFilter);

                    JSONArray genreArray = new JSONArray();
                    try {
                        // A missing GenreList key gives an empty string, and the JSONArray
                        // constructor rejects it with a JSONException. The catch then leaves the
                        // genre spinner without an adapter, and the year part below still runs.
                        genreArray = new JSONArray(appPreferences.sharedPreferences.getString("GenreList", ""));
                        ArrayList<String> spinnerArray = new ArrayList<String>();
                        spinnerArray.add("Select Genre");

                        // The spinner is filled only for two or more entries. Position 0 is the
                        // placeholder, so genre element i appears at position i+1, and a stored
                        // position of 0 means no genre was chosen. The whole loop shares one try,
                        // so a single entry without a name drops the entire genre list.
                        if (genreArray.length() > 1) {
                            for (int i = 0; i < genreArray.length(); i++) {
                                spinnerArray.add(genreArray.getJSONObject(i).getString("name"));
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Arimardanaya_MainActivity_AA.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                            spGenre.setAdapter(spinnerArrayAdapter);
                            spGenre.setSelection(appPreferences.sharedPreferences.getInt("GenreCategoryFilterPosition", 0));
                            spGenre.setOnItemSelectedListener(new TvGenreSelectListener(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    JSONArray yearArray = new JSONArray();
                    try {
                        // The TV branch reads its years from CategoryYearList and the movie branch
                        // from MovieYearList; both use the same GenreList genres.
                        yearArray = new JSONArray(appPreferences.sharedPreferences.getString("CategoryYearList", ""));
                        ArrayList<String> spinnerArray = new ArrayList<String>();

                        spinnerArray.add("Select Year");

                        if (yearArray.length() > 1) {
                            for (int i = 0; i < yearArray.length(); i++) {

                                // Unlike the genre loop, each year entry has its own try, so a
                                // malformed entry is skipped and the other entries stay.
                                try {
                                    // Years "0" and "null" are dropped, so spinner positions stop
                                    // following array indices. For entries 2020, 0, null, 2019 the
                                    // spinner holds Select Year, 2020, 2019: element 3 ends up at
                                    // position 2. The stored YearCategoryFilterPosition counts
                                    // spinner positions.
                                    if (!yearArray.getJSONObject(i).getString("releaseyear").equals("0")) {
                                        if (!yearArray.getJSONObject(i).getString("releaseyear").equals("null")) {
                                            spinnerArray.add(yearArray.getJSONObject(i).getString("releaseyear"));

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Arimardanaya_MainActivity_AA.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                            spYear.setAdapter(spinnerArrayAdapter);
                            spYear.setSelection(appPreferences.sharedPreferences.getInt("YearCategoryFilterPosition", 0));
                            spYear.setOnItemSelectedListener(new TvYearSelectListener(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setView(alertLayout);
                    // title, positive button text and positive button listener
                    alertDialogBuilder.setTitle("Sort Your TV Show list");
                    alertDialogBuilder.setPositiveButton("Apply",
                            new TvFilterApplyListener(this));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new TvFilterCancelListener(this));
                    // The builder is not kept, so every filter tap creates a new dialog with newly
                    // built adapters.
                    alertDialogBuilder.create().show();

                } else if (mainTabsFragment.tabLayout.getSelectedTabPosition() == 2) {

                    // Built the same way as the TV branch. Only the preference keys
                    // GenreMovieFilterPosition, MovieYearList and YearMovieFilterPosition, the
                    // title and the movie listener classes differ.
                    layoutInflater = getLayoutInflater();
                    View alertLayout = layoutInflater.inflate(R.layout.arimardanaya_filter_layout, null);
                    Spinner spGenre = (Spinner) alertLayout.findViewById(R.id.spGenreFilter);
                    Spinner spYear = (Spinner) alertLayout.findViewById(R.id.spYearFilter);

                    JSONArray genreArray = new JSONArray();
                    try {
                        genreArray = new JSONArray(appPreferences.sharedPreferences.getString("GenreList", ""));
                        ArrayList<String> spinnerArray = new ArrayList<String>();
                        spinnerArray.add("Select Genre");

                        if (genreArray.length() > 1) {
                            for (int i = 0; i < genreArray.length(); i++) {
                                spinnerArray.add(genreArray.getJSONObject(i).getString("name"));
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Arimardanaya_MainActivity_AA.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                            spGenre.setAdapter(spinnerArrayAdapter);
                            spGenre.setSelection(appPreferences.sharedPreferences.getInt("GenreMovieFilterPosition", 0));
                            spGenre.setOnItemSelectedListener(new MovieGenreSelectListener(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray yearArray = new JSONArray();
                    try {
                        yearArray = new JSONArray(appPreferences.sharedPreferences.getString("MovieYearList", ""));
                        ArrayList<String> spinnerArray = new ArrayList<String>();

                        spinnerArray.add("Select Year");

                        if (yearArray.length() > 1) {
                            for (int i = 0; i < yearArray.length(); i++) {

                                try {
                                    if (!yearArray.getJSONObject(i).getString("releaseyear").equals("0")) {
                                        if (!yearArray.getJSONObject(i).getString("releaseyear").equals("null")) {
                                            spinnerArray.add(yearArray.getJSONObject(i).getString("releaseyear"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Arimardanaya_MainActivity_AA.this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                            spYear.setAdapter(spinnerArrayAdapter);
                            spYear.setSelection(appPreferences.sharedPreferences.getInt("YearMovieFilterPosition", 0));
                            spYear.setOnItemSelectedListener(new MovieYearSelectListener(this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setView(alertLayout);
                    // title, positive button text and positive button listener
                    alertDialogBuilder.setTitle("Sort Your Movies List");
                    alertDialogBuilder.setPositiveButton("Apply",
                            new MovieFilterApplyListener(this));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new MovieFilterCancelListener(this));
                    alertDialogBuilder.create().show();
                }
                // Returns true even when the tab is neither 1 nor 2 and no dialog opened.
                return true;

            case R.id.search:
                startActivity(new Intent(getApplicationContext(), Arimardanaya_ActivitySearch_AA.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the AdMob banner is paused and resumed here, and that banner exists only after the
     * Facebook banner failed.
     */
    @Override
    public void onPause() {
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back; it checks the drawer item at this position and resets
        // the static field from it.
        outState.putInt("selected_index", selectedNavIndex);
    }

    /**
     * Not called within this file. It needs drawerLayout, so it must run after onCreate has set
     * that field, and it links the given toolbar's navigation button to the drawer.
     */
    public void setupDrawerToggle(Toolbar toolbar) {

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Hides any open soft keyboard when the drawer opens, so the keyboard does not
                // cover the drawer.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();
    }


}
