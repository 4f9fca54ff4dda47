/*
 * Shows a three-column grid of newly released movies, loaded as JSON from
 * ApiEndpoints.newMoviesUrl and mapped into ChannelItem objects for a ChannelAdapter.
 * MovieListTask fetches off the main thread, and setLoading switches between the progress bar and
 * the grid before and after the fetch. The ad logic matches the main screen: a Facebook, AdMob and
 * StartApp banner fallback chain, plus an interstitial gated by the static AppConfig.adShowCount,
 * which both screens share. Opening this screen therefore counts toward the same threshold as the
 * main screen.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.movies.core.config.AppConfig;
import app.movie.adapter.ChannelAdapter;
import app.movie.item.ChannelItem;
import app.movie.item.ItemOffsetDecoration;
import app.movie.config.ApiEndpoints;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mayatmane_NewMoviActivity_MM extends AppCompatActivity {

    public RelativeLayout progressOverlay;
    public com.google.android.gms.ads.AdView adMobView;

    public AdView bannerAdView;


    public RelativeLayout adContainerAlt;
    public RelativeLayout adContainer;

    /**
     * Created empty in onCreate before the fetch starts. MovieListTask only appends to it, and
     * nothing here clears it.
     */
    public ArrayList<ChannelItem> movies;

    /**
     * Covers the list fetch only. Interstitial loading uses the separate progressOverlay.
     */
    public ProgressBar progressBar;
    public RecyclerView moviesList;
    public ChannelAdapter adapter;
    public LinearLayout emptyView;


    public ImageView channelImage;

    /**
     * On the first failure, Facebook falls back to AdMob, and on AdMob's failure a StartApp banner
     * is added. The call then advances the interstitial counter shared through AppConfig.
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

                // The same container as adContainer, so the AdMob view sits beside the failed
                // Facebook view.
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
                        // The last fallback, added with no listener.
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

        // Compared before this increment. If the threshold were 2, a count of 3 requests an
        // interstitial and leaves 4 until a shown interstitial sets it to 0.
        AppConfig.adShowCount++;
    }

    /**
     * Facebook is tried first, and AdMob only from Facebook's onError. The overlay shown after
     * loadAd stays up until an ad shows or the AdMob load fails.
     */
    public void showInterstitialAd() {

        // Initialize the facebook interstitial
        final InterstitialAd interstitialAd = new InterstitialAd(getApplicationContext(), AppConfig.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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
                        // A shown interstitial, AdMob or Facebook, resets the counter.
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

                    // Nothing follows this failure, and the counter stays high, so the next banner
                    // load requests an interstitial again.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // hide progress loader
                        hideProgress();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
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


    /**
     * onPreExecute and onPostExecute run on the main thread and toggle the loading views.
     * doInBackground only performs the network fetch.
     */
    public class MovieListTask extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            setLoading(true);

        }

        @Override
        public String doInBackground(String... strings) {
            String url = strings[0];

            return ApiClient.fetch(url);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // Runs before the empty check, so the grid becomes visible even when the empty view is
            // shown next.
            setLoading(false);

            // An empty or null reply shows the empty view and returns before showMovies, so no
            // adapter is set.
            if (response == null || response.length() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            try {
                JSONObject object = new JSONObject(response);

                // The movie array is read under the key "GONOZI" as it stands. If that key is
                // missing, the catch below is reached with the list still empty.
                JSONArray moviesJSON = object.getJSONArray("GONOZI");

                for (int i = 0; i < moviesJSON.length(); i++) {
                    JSONObject movieJSON = moviesJSON.getJSONObject(i);
                    ChannelItem movie = new ChannelItem();

                    // Every field is required. A missing field throws, ending the loop, and items
                    // parsed before that element stay in the list.
                    movie.id = movieJSON.getInt("id");
                    movie.title = movieJSON.getString("channel_title");
                    movie.quality = movieJSON.getString("channel_quality");
                    movie.thumbnail = movieJSON.getString("channel_thumbnail");
                    movie.url = movieJSON.getString("channel_url");
                    movie.subtitle = movieJSON.getString("channel_subtitle");
                    movie.description = movieJSON.getString("channel_desc");
                    movie.director = movieJSON.getString("channel_director");
                    movie.year = movieJSON.getString("year");

                    movie.categoryName = movieJSON.getString("category_name");

                    movies.add(movie);
                }

            } catch (JSONException e) {
                // The error is only printed, and showMovies still runs. A failure partway through
                // the array shows only the movies parsed before it, and an early failure shows the
                // empty view.
                e.printStackTrace();
            }

            // show all movies
            showMovies();
        }
    }

    /**
     * A new adapter is built from the whole list on each call. The empty view is shown for zero
     * items and hidden otherwise.
     */
    public void showMovies() {
        adapter = new ChannelAdapter(this, movies);

        moviesList.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mayatmane_activity_newmovies);


        // Must be set before loadBannerAd, which can reach showProgress through
        // showInterstitialAd.
        progressOverlay = findViewById(R.id.progress_overlay);

        // load banner ad
        loadBannerAd();


        this.setTitle("New Release Movies");

        // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        channelImage = this.findViewById(R.id.img_channel2);
        // load and blur background image

        RequestCreator imageRequest = Picasso.get().load(R.drawable.mayatmane_bg);
        BlurTransformation blurTransformation = new BlurTransformation(this, 13, 1);
        imageRequest.transform(blurTransformation);
        imageRequest.into(channelImage, null);

        // setup movie list
        movies = new ArrayList<>();
        // All views and the list must exist before the task starts, because its callbacks use
        // them.
        emptyView = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        moviesList = findViewById(R.id.vertical_courses_list);
        moviesList.setHasFixedSize(true);
        // The grid has three columns, and ItemOffsetDecoration spaces the cells by
        // R.dimen.item_offset.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        moviesList.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        moviesList.addItemDecoration(itemDecoration);

        // fetch new release movies
        if (ApiClient.isOnline(this)) {
            // When offline, no task runs, so setLoading and showMovies are never called and the
            // grid gets no adapter.
            new MovieListTask().execute(ApiEndpoints.newMoviesUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Returns true after the back press. Any other id is passed to the superclass.
                onBackPressed();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;

    }


    @Override
    public void onPause() {
        // adMobView exists only after the Facebook banner has failed, hence the null checks here
        // and in onResume and onDestroy.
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


    /**
     * Loading hides the grid and the empty view behind the progress bar. Finishing shows the grid
     * but leaves the empty view as it is, so onPostExecute and showMovies decide whether it
     * appears.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            moviesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            moviesList.setVisibility(View.VISIBLE);
        }
    }
}
