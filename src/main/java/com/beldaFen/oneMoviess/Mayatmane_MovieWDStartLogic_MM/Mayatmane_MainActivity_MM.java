/*
 * Runs the app's main screen, which swaps three fragment panes in place from a bottom bar and a
 * side drawer, and opens other screens for search, requests, favourites and genres. Each pane is a
 * FrameLayout that is shown or hidden, and its fragment is added the first time the pane is
 * opened. A banner falls back from Facebook Audience Network to AdMob to StartApp as each one
 * reports failure. Each banner load also advances the static AppConfig.adShowCount, and an
 * interstitial is requested once that count passes AppConfig.adShowThreshold. A background task
 * reads the provider name and public IP from AppConfig.ipLookupUrl into static fields.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import app.movie.fragment.FeaturedFragment;
import app.movie.fragment.HomeFragment;
import app.movie.fragment.MoviesFragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.movies.core.config.AppConfig;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The side drawer reports to this activity through onNavigationItemSelected. The bottom bar uses
 * the separate navListener field.
 */
public class Mayatmane_MainActivity_MM extends AppCompatActivity

        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Stays null unless the Facebook banner reports an error, which is why onPause, onResume and
     * onDestroy check it first.
     */
    public com.google.android.gms.ads.AdView adMobView;

    /**
     * Created again on each call to loadBannerAd and released in onDestroy.
     */
    public AdView bannerAdView;

    /**
     * Both containers are looked up from the same R.id.adView, so each fallback banner lands in
     * one shared container.
     */
    public RelativeLayout adContainerAlt;
    public RelativeLayout adContainer;

    /**
     * Written only by IpLookupTask.onPostExecute, so they stay null when the device is offline or
     * the reply is empty or fails to parse.
     */
    public static String isp;
    public static String publicIp;
    public static String pendingQuery;


    /**
     * Shown while an interstitial loads and hidden by the interstitial callbacks.
     */
    public RelativeLayout progressOverlay;
    public ImageView channelImage;


    /**
     * Each branch makes one pane visible and hides the other three, so only one pane shows at a
     * time. Returning true marks the tapped item as selected. An id not listed here returns false
     * and leaves both the selection and the panes unchanged.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    homeContainer.setVisibility(View.VISIBLE);
                    // Fragments are added lazily on the first visit. The isAdded check stops a
                    // second add of the same instance, which FragmentManager would reject, when
                    // the user comes back to this tab.
                    if (!homeFragment.isAdded()) {
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.ContainerHome, homeFragment, null);
                        fragmentTransaction.commit();
                    }

                    seriesContainer.setVisibility(View.GONE);
                    moviesContainer.setVisibility(View.GONE);
                    featuredContainer.setVisibility(View.GONE);


                    return true;
                case R.id.navigation_movies:

                    moviesContainer.setVisibility(View.VISIBLE);
                    if (!moviesFragment.isAdded()) {
                        FragmentTransaction moviesFragmentTransaction = fragmentManager.beginTransaction();
                        moviesFragmentTransaction.add(R.id.ContainerMovies, moviesFragment, null);
                        moviesFragmentTransaction.commit();
                    }

                    homeContainer.setVisibility(View.GONE);
                    seriesContainer.setVisibility(View.GONE);
                    featuredContainer.setVisibility(View.GONE);


                    return true;

                case R.id.navigation_featured:


                    featuredContainer.setVisibility(View.VISIBLE);
                    if (!featuredFragment.isAdded()) {
                        FragmentTransaction featuredFragmentTransaction = fragmentManager.beginTransaction();
                        featuredFragmentTransaction.add(R.id.ContainerFeatured, featuredFragment, null);
                        featuredFragmentTransaction.commit();
                    }

                    homeContainer.setVisibility(View.GONE);
                    seriesContainer.setVisibility(View.GONE);
                    moviesContainer.setVisibility(View.GONE);

                    return true;


            }

            return false;
        }
    };


    //setup fragments
    public FeaturedFragment featuredFragment = new FeaturedFragment();
    public HomeFragment homeFragment = new HomeFragment();
    public MoviesFragment moviesFragment = new MoviesFragment();


    public FragmentManager fragmentManager;

    /**
     * No branch here makes seriesContainer visible. Every branch hides it, as does onCreate.
     */
    public FrameLayout homeContainer, seriesContainer, moviesContainer, featuredContainer;


    /**
     * Builds the banner fallback chain and then counts this call toward the interstitial
     * threshold. Facebook is tried first. Its onError creates an AdMob banner, and AdMob's
     * onAdFailedToLoad adds a StartApp banner, so each later network is requested only after the
     * one before it has failed.
     */
    public void loadBannerAd() {

        adContainer = findViewById(R.id.adView);
        bannerAdView = new AdView(getApplicationContext(), AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Request an ad
        bannerAdView.loadAd();

        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // The failed Facebook view is not removed, so the AdMob view is added beside it in
                // the same RelativeLayout.
                adContainerAlt = findViewById(R.id.adView);
                adMobView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobView.setAdUnitId(AppConfig.adMobBannerId);
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                adContainerAlt.addView(adMobView);
                AdRequest bannerRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                // Set the AdListener to know if the ad was loaded
                adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // fall back to a StartApp banner centered in the ad container
                        RelativeLayout bannerContainer = findViewById(R.id.adView);
                        // StartApp is the last fallback and gets no listener, so nothing follows
                        // if it fails too.
                        Banner startAppBanner = new Banner(getApplicationContext());
                        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerContainer.addView(startAppBanner, bannerParameters);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the user is about to return
                        // to the app after tapping on an ad.
                    }
                });

                adMobView.loadAd(bannerRequest);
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

        // load Fb interstitial ad based on config
        if (AppConfig.adShowCount > AppConfig.adShowThreshold) {
            showInterstitialAd();
        }

        // The check runs before the increment. If the threshold were 2, calls that see counts 0, 1
        // and 2 show no interstitial. The fourth call sees 3 > 2, requests one, and raises the
        // count to 4. The count stays above the threshold, asking again on each later call, until
        // a shown interstitial sets it to 0.
        AppConfig.adShowCount++;
    }

    /**
     * Tries a Facebook interstitial first. Only if Facebook reports an error does it load an AdMob
     * one. The progress overlay covers the screen from the request until an ad shows or the AdMob
     * load fails.
     */
    public void showInterstitialAd() {

        // Initialize the facebook interstitial
        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Built only inside Facebook's onError, so at most one interstitial network is
                // shown per request.
                final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());

                interstitial.setAdUnitId(AppConfig.adMobInterstitialId);
                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitial.show();
                        // A shown interstitial resets the counter, which restarts the count toward
                        // the next interstitial.
                        AppConfig.adShowCount = 0;

                        // hide progress loader
                        hideProgress();
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }

                    // No further fallback exists for interstitials, and the counter is not reset,
                    // so the next loadBannerAd call requests one again.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // hide progress loader
                        hideProgress();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing it resets adShowCount, as the AdMob path does.
                interstitialAd.show();
                AppConfig.adShowCount = 0;

                // hide progress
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

        // show progress
        showProgress();
    }

    public void hideProgress() {
        // INVISIBLE hides the overlay but keeps its space in the layout, unlike GONE.
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the lookup URL off the main thread with ApiClient.fetch, then parses the JSON on the
     * main thread in onPostExecute.
     */
    public class IpLookupTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            String url = strings[0];

            return ApiClient.fetch(url);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);


            // An empty or null reply leaves isp and publicIp as they were.
            if (response == null || response.length() == 0) {
                return;
            }

            try {
                JSONObject object = new JSONObject(response);

                // The fields are read in order. If "isp" parses but "query" is missing, isp is
                // updated while publicIp keeps its old value, and the JSONException is only
                // printed.
                isp = object.getString("isp");
                publicIp = object.getString("query");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mayatmane_activity_main);


        // Must be found before loadBannerAd, which may call showInterstitialAd and then
        // showProgress on this view.
        progressOverlay = findViewById(R.id.progress_overlay);
        // load banner ad
        loadBannerAd();


        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be the action bar before the drawer toggle is built on it below.
        setSupportActionBar(toolbar);


        // The lookup is skipped entirely when offline, so no retry happens later in this activity.
        if (ApiClient.isOnline(this)) {
            new IpLookupTask().execute(AppConfig.ipLookupUrl);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the hamburger icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        BottomNavigationView navView = findViewById(R.id.navigation);

        navView.setOnNavigationItemSelectedListener(navListener);


        channelImage = this.findViewById(R.id.img_channel2);
        // load and blur background image

        RequestCreator imageRequest = Picasso.get().load(R.drawable.mayatmane_bg);
        // Blur radius 13 with sampling 1, so the image is blurred at full resolution. The null
        // callback means load errors are not reported.
        BlurTransformation blurTransformation = new BlurTransformation(this, 13, 1);
        imageRequest.transform(blurTransformation);
        imageRequest.into(channelImage, null);


        //Define Ids
        homeContainer = findViewById(R.id.ContainerHome);
        seriesContainer = findViewById(R.id.ContainerSeries);
        moviesContainer = findViewById(R.id.ContainerMovies);
        featuredContainer = findViewById(R.id.ContainerFeatured);


        // show only the home container
        moviesContainer.setVisibility(View.GONE);
        seriesContainer.setVisibility(View.GONE);
        featuredContainer.setVisibility(View.GONE);


        //make & display main fragments
        fragmentManager = getSupportFragmentManager();
        // After a rotation or a process restore the fragment manager has brought back the fragments
        // it held; they are taken up here, so neither this add nor the navigation handlers add one
        // a second time.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof HomeFragment) {
                homeFragment = (HomeFragment) restored;
            } else if (restored instanceof MoviesFragment) {
                moviesFragment = (MoviesFragment) restored;
            } else if (restored instanceof FeaturedFragment) {
                featuredFragment = (FeaturedFragment) restored;
            }
        }
        // On a fresh start, the loop above finds nothing and the field's own instance is added.
        // After a restore, the home fragment is already added and this step is skipped.
        if (!homeFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.ContainerHome, homeFragment, null);
            fragmentTransaction.commit();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mayatmane_main, menu);


        // Refresh starts a new instance of this activity and finishes the current one, so the new
        // instance starts with no saved state.
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // recreate activity
                Intent intent = new Intent(getApplicationContext(), Mayatmane_MainActivity_MM.class);
                startActivity(intent);
                finish();
                return true;
            }
        });

        final MenuItem searchItem = menu.findItem(R.id.search);
        // The search item's action view is expected to be an androidx SearchView. The cast fails
        // otherwise.
        SearchView searchView = (SearchView) searchItem.getActionView();


        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                // When the field loses focus, the search item collapses and the query is cleared
                // without submitting it.
                if (!queryTextFocused) {
                    searchItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent searchIntent = new Intent(Mayatmane_MainActivity_MM.this, Mayatmane_FindActivity_MM.class);
                searchIntent.putExtra("search", query);
                startActivity(searchIntent);
                // Clearing focus fires the focus listener above, so a submitted search also
                // collapses the item and empties the field.
                searchView.clearFocus();
                // Returning false leaves SearchView's own submit handling in place after the
                // search screen is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does nothing until the query is submitted.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // nav_home repeats the bottom bar's home branch. The other ids start separate activities
        // and leave the panes as they are.
        if (id == R.id.nav_home) {

            homeContainer.setVisibility(View.VISIBLE);
            if (!homeFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.ContainerHome, homeFragment, null);
                fragmentTransaction.commit();
            }

            seriesContainer.setVisibility(View.GONE);
            moviesContainer.setVisibility(View.GONE);
            featuredContainer.setVisibility(View.GONE);

        } else if (id == R.id.nav_request) {

            Intent intent = new Intent(Mayatmane_MainActivity_MM.this, Mayatmane_RequestallActivity_MM.class);
            startActivity(intent);

        } else if (id == R.id.nav_favorite) {

            Intent intent = new Intent(Mayatmane_MainActivity_MM.this, Mayatmane_FavoriteActivity_MM.class);
            startActivity(intent);

        } else if (id == R.id.nav_category) {

            Intent intent = new Intent(Mayatmane_MainActivity_MM.this, Mayatmane_GenreActivity_MM.class);
            startActivity(intent);


        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer closes for every id, including ones not matched above, and true marks the
        // item as selected.
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed. The Facebook banner is only destroyed in
        // onDestroy.
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    @Override
    public void onDestroy() {

        // remove ad view
        if (adMobView != null) {
            adMobView.destroy();
        }

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 102 is handled, and results for other codes are ignored. An empty
        // grantResults array, as when the request is interrupted, takes the toast branch.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission", "granted");
            } else {
                Toast.makeText(this, "You cannot see images without requested permission", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
