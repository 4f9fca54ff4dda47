/*
 * Shows a three-column grid of channel items fetched from one endpoint, over a blurred background,
 * with a banner ad and an occasional interstitial. onCreate binds the views, starts the banner
 * chain and, when online, runs LoadChannelsTask, whose JSON response is parsed into channels and
 * handed to ChannelAdapter by bindAdapter. Banners fall back from Facebook to AdMob to StartApp
 * inside nested error callbacks, and interstitials fall back from Facebook to AdMob.
 * AppConfig.interstitialCounter is static state that outlives each instance: every banner load
 * raises it, and a shown interstitial resets it to 0.
 */
package com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import app.common.ads.helper.AdHelper;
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

public class Mayatmane_RequestallActivity_MM extends AppCompatActivity {


    public RecyclerView coursesList;
    public ProgressBar progressBar;
    public AdView facebookBannerAdView;
    public RelativeLayout adContainer, backupAdContainer;
    public com.google.android.gms.ads.AdView adMobBannerView;
    public RelativeLayout progressOverlay;

    public LinearLayout notFoundLayout;
    public ChannelAdapter adapter;

    /**
     * Created empty in onCreate and only appended to by LoadChannelsTask, so a response with no
     * items leaves it empty.
     */
    public ArrayList<ChannelItem> channels;
    public ImageView backgroundImage;

    /**
     * Starts the banner chain and then decides on an interstitial, so it needs progressOverlay to
     * be bound first because showInterstitialAd calls showProgress.
     */
    public void loadBannerAd() {
        adContainer = findViewById(R.id.adView);
        // Each instance holds its own banner, which its onDestroy destroys.
        facebookBannerAdView = new AdView(getApplicationContext(), AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAdView);
        facebookBannerAdView.loadAd();
        facebookBannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Looks up the same container as adContainer, so the AdMob fallback sits where the
                // failed Facebook banner was added.
                backupAdContainer = findViewById(R.id.adView);
                adMobBannerView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobBannerView.setAdUnitId(AppConfig.adMobBannerId);
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                AdRequest adRequest = AdHelper.buildAdRequest(backupAdContainer, adMobBannerView, "B3EEABB8EE11C2BE770B684D95219ECB");
                adMobBannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Last fallback in the chain: a StartApp banner at wrap-content size,
                        // centred horizontally in the same ad container.
                        AdHelper.addStartAppBanner(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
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

        // Show an interstitial once the counter passes the threshold
        if (AppConfig.interstitialCounter > AppConfig.interstitialThreshold) {
            showInterstitialAd();
        }
        // The increment follows the check, so the visit that triggers the interstitial still
        // raises the counter. With a threshold of 3 and the counter at 4, the check passes and the
        // counter becomes 5; a loaded interstitial then sets it back to 0, and four more visits
        // are needed before it passes again.
        AppConfig.interstitialCounter++;
    }

    /**
     * Loads a Facebook interstitial and falls back to AdMob on error. The progress overlay is
     * shown while loading and hidden when either network loads or AdMob fails. If either loads, the
     * shared counter is reset.
     */
    public void showInterstitialAd() {
        final InterstitialAd facebookInterstitial = new InterstitialAd(getApplicationContext(), AppConfig.facebookInterstitialId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialId);
                com.google.android.gms.ads.AdRequest adMobRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adMobInterstitial.loadAd(adMobRequest);
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adMobInterstitial.show();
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
                facebookInterstitial.show();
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
        facebookInterstitial.loadAd();
        showProgress();
    }

    /**
     * Builds a new adapter over the current channels on each call, then shows the not-found layout
     * only when the adapter reports zero items.
     */
    public void bindAdapter() {
        adapter = new ChannelAdapter(this, channels);
        coursesList.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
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
        setContentView(R.layout.mayatmane_activity_requestall);



        // Must be bound before loadBannerAd, because an interstitial triggered there calls
        // showProgress, which dereferences this field.
        progressOverlay = findViewById(R.id.progress_overlay);

        loadBannerAd();

        setTitle("All People Request");
        // The up arrow enabled here is handled by onOptionsItemSelected, which maps
        // android.R.id.home to onBackPressed.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        channels = new ArrayList<>();

        notFoundLayout = findViewById(R.id.lyt_not_found);

        progressBar = findViewById(R.id.progressBar);
        coursesList = findViewById(R.id.vertical_courses_list);
        backgroundImage = findViewById(R.id.img_channel2);


        // Blurred background image
        RequestCreator request = Picasso.get().load(R.drawable.mayatmane_bg);
        BlurTransformation blurTransformation = new BlurTransformation(this, 13, 1);
        request.transform(blurTransformation);
        request.into(backgroundImage, null);

        coursesList.setHasFixedSize(true);
        // Three columns per row; ItemOffsetDecoration adds the item_offset spacing around each
        // cell.
        coursesList.setLayoutManager(new GridLayoutManager(this, 3));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        coursesList.addItemDecoration(itemDecoration);

        // When offline no request is made and bindAdapter never runs, so the grid stays without an
        // adapter.
        if (ApiClient.isOnline(this)) {
            new LoadChannelsTask().execute(ApiEndpoints.channelsUrl);
        }


    }



    /**
     * Non-static inner class, so its callbacks read and write the activity's fields directly.
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and only doInBackground off
     * it.
     */
    public class LoadChannelsTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        public String doInBackground(String... params) {
            // Only the first argument is used; onCreate passes exactly one URL.
            String url = params[0];
            return ApiClient.request(url);
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            setLoading(false);

            // A null or empty body shows the not-found layout and skips bindAdapter entirely.
            if (response == null || response.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);

            } else {
                try {
                    JSONObject parsedObject = new JSONObject(response);
                    // Expects a top-level object whose "GONOZI" key holds an array. getInt and
                    // getString throw JSONException when a key is missing, which ends the loop at
                    // that element.
                    JSONArray jsonArray = parsedObject.getJSONArray("GONOZI");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ChannelItem item = new ChannelItem();
                        item.id = object.getInt("id");
                        item.title = object.getString("channel_title");
                        item.quality = object.getString("channel_quality");
                        item.thumbnail = object.getString("channel_thumbnail");
                        item.url = object.getString("channel_url");
                        item.subtitle = object.getString("channel_subtitle");
                        item.description = object.getString("channel_desc");
                        item.director = object.getString("channel_director");
                        item.year = object.getString("year");
                        item.categoryName = object.getString("category_name");




                        // Items are appended one at a time, so every item added before a failing
                        // element stays in the list.
                        channels.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block even when parsing threw, binding whatever items were
                // added; if none were, bindAdapter shows the not-found layout.
                bindAdapter();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The AdMob banner exists only after a Facebook banner error, hence the null checks here
        // and in onPause and onResume. Both banners are destroyed before super.onDestroy.
        if (adMobBannerView != null) {
            adMobBannerView.destroy();
        }
        if (facebookBannerAdView != null) {
            facebookBannerAdView.destroy();
        }

        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob fallback is paused and resumed; the Facebook banner gets no lifecycle
        // calls apart from destroy.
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

    /**
     * true hides the grid and not-found layout and shows the spinner. false only swaps the spinner
     * for the grid and leaves the not-found layout for onPostExecute or bindAdapter to set.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            coursesList.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            coursesList.setVisibility(View.VISIBLE);
        }
    }



}
