/*
 * Shows the user's saved favorite movies in a three-column grid over a blurred background image,
 * surrounded by a chain of banner and interstitial ads. onCreate inflates the layout, binds the
 * views and starts the banner. onResume reloads the favorites each time, builds a fresh adapter
 * and toggles an empty-state layout. The banner falls back from Facebook to AdMob to StartApp, all
 * in one container, and interstitials are gated by a static counter in AppConfig that other
 * screens share. progressOverlay must be bound before loadBannerAd, because showInterstitialAd
 * uses it right away.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.helper.AdHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.movies.core.config.AppConfig;
import app.movie.adapter.ChannelAdapter;
import app.movie.item.ChannelItem;
import app.movie.item.ItemOffsetDecoration;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import i.o.a.n.f.FavouriteDbHelper;

import java.util.ArrayList;

public class Mayatmane_FavoriteActivity_MM extends AppCompatActivity {
    public com.google.android.gms.ads.AdView googleBannerAd;
    /**
     * Replaced with a fresh list from favoriteStore on every onResume; it is never edited in place
     * here.
     */
    public ArrayList<ChannelItem> favoriteMovies;
    /**
     * Created in onCreate, which runs before onResume, so onResume can use it without a null
     * check.
     */
    public FavouriteDbHelper favoriteStore;
    public RecyclerView coursesRecyclerView;
    public ChannelAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout notFoundLayout;
    /**
     * Made visible while an interstitial loads, and hidden once one is shown or the AdMob fallback
     * fails.
     */
    public RelativeLayout progressOverlay;
    /**
     * Each instance holds its own ad views and containers; onDestroy destroys this instance's
     * banners.
     */
    public AdView bannerAd;
    public RelativeLayout adContainer;
    public RelativeLayout googleAdContainer;
    public ImageView channelImage;



    /**
     * Builds a Facebook banner in the adView container. Only if Facebook reports an error is an
     * AdMob banner created, and only if AdMob then fails is a StartApp banner added, so all three
     * tiers fill R.id.adView. Each call also counts one opening of this screen toward the
     * interstitial threshold.
     */
    public void loadBannerAd() {
        adContainer = findViewById(R.id.adView);
        bannerAd = new AdView(getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdMob fallback looks up the same container id as the Facebook banner instead
                // of using a separate view.
                googleAdContainer = findViewById(R.id.adView);
                googleBannerAd = new com.google.android.gms.ads.AdView(getApplicationContext());
                googleBannerAd.setAdUnitId(AppConfig.adMobBannerId);
                googleBannerAd.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                // AdHelper.buildAdRequest gets the container and the AdMob view together with a
                // fixed string, and loadAd below uses the request it returns.
                AdRequest adRequest = AdHelper.buildAdRequest(googleAdContainer, googleBannerAd, "B3EEABB8EE11C2BE770B684D95219ECB");

                googleBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Last tier: a StartApp banner, wrap-content sized and centered
                        // horizontally in the same container.
                        AdHelper.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.CENTER_HORIZONTAL, findViewById(R.id.adView), new Banner(getApplicationContext()));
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
                googleBannerAd.loadAd(adRequest);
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

        // Show an interstitial ad
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            // The check runs before the increment. For example, with a threshold of 3 and a
            // counter starting at 0, the openings see 0, 1, 2, 3, 4, so the fifth opening is the
            // first to request an interstitial. A successful show later sets the counter back to
            // 0.
            showInterstitialAd();
        }

        // increase interstitial ad counter
        AppConfig.interstitialCounter = AppConfig.interstitialCounter + 1;

    }

    /**
     * Loads a Facebook interstitial and raises the overlay while it waits. On a Facebook error it
     * loads an AdMob interstitial instead. Whichever one loads is shown at once and resets the
     * counter.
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
            public void onError(Ad ad, AdError adError) {
                // Facebook ad failed, show AdMob
                final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                // set the ad unit ID
                adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialId);
                // The AdMob interstitial uses a plain request built here, unlike the banner, whose
                // request comes from AdHelper.
                AdRequest adRequest = new AdRequest.Builder().build();
                // Load ads into Interstitial Ads
                adMobInterstitial.loadAd(adRequest);

                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        adMobInterstitial.show();
                        // A shown interstitial, AdMob or Facebook, resets the shared counter.
                        AppConfig.interstitialCounter = 0;
                        hideProgress();
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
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
        });

        interstitialAd.loadAd();
        // The overlay goes up once the load is requested; each success path and the AdMob failure
        // path take it down again.
        showProgress();
    }

    public void hideProgress()
    {
        // INVISIBLE keeps the overlay's layout space, where GONE would remove it.
        progressOverlay.setVisibility(View.INVISIBLE);
    }


    public void showProgress() { progressOverlay.setVisibility(View.VISIBLE); }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.mayatmane_activity_favorite);

        // Progress overlay
        progressOverlay = findViewById(R.id.progress_overlay);


        loadBannerAd();
        setTitle("Your Favorite Movies");

        // Turns on the up arrow, which onOptionsItemSelected treats as back.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        favoriteStore = new FavouriteDbHelper(Mayatmane_FavoriteActivity_MM.this);
        channelImage = findViewById(R.id.img_channel2);
        // Blurred background image
        RequestCreator backgroundRequest = Picasso.get().load(R.drawable.mayatmane_bg);
        BlurTransformation blur = new BlurTransformation(this, 13, 1);
        backgroundRequest.transform(blur);
        backgroundRequest.into(channelImage, null);

        notFoundLayout = findViewById(R.id.lyt_not_found);
        progressBar = findViewById(R.id.progressBar);
        coursesRecyclerView = findViewById(R.id.vertical_courses_list);
        // Tells RecyclerView that changes to the adapter's contents do not change the list view's
        // own size.
        coursesRecyclerView.setHasFixedSize(true);
        // Three columns, with the cells spaced by the R.dimen.item_offset decoration added below.
        coursesRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        coursesRecyclerView.addItemDecoration(itemDecoration);




    }

    @Override
    public void onDestroy() {
        // Either banner may be null; googleBannerAd exists only after the Facebook banner failed,
        // so each is checked before destroy.
        if (googleBannerAd != null){
            googleBannerAd.destroy();
        }
        if(bannerAd != null){
            bannerAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and it acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed; the Facebook banner gets no lifecycle call
        // here other than destroy.
        if (googleBannerAd != null){
            googleBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleBannerAd != null){
            googleBannerAd.resume();
        }

        // Reloading in onResume means favorites added or removed on another screen appear when the
        // user comes back here.
        favoriteMovies = favoriteStore.loadFavorites();


        // Hidden straight away, because loadFavorites returns the list directly rather than
        // through a callback.
        progressBar.setVisibility(View.GONE);
            adapter = new ChannelAdapter(Mayatmane_FavoriteActivity_MM.this, favoriteMovies);
            coursesRecyclerView.setAdapter(adapter);

            // With zero favorites, lyt_not_found is shown over the empty grid; otherwise it is
            // removed from the layout.
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
    }
}
