/*
 * Shows a three-column grid of featured movie entries fetched from one endpoint, over a blurred
 * background image, with a banner ad that falls back through three ad networks. onCreate binds the
 * views, sets up the ads and starts a ChannelTask only when ApiClient reports the device online.
 * The task fetches the JSON off the main thread, turns each entry of the "GONOZI" array into a
 * ChannelItem appended to channels, and then showChannels wraps that list in a new adapter. Two
 * separate indicators are used: progressBar covers the list request through setLoading, and
 * progressOverlay covers interstitial loading through showProgress and hideProgress. The static
 * AppConfig.adCounter is shared with the search screen, which runs the same banner code.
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
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.helper.AdHelper;
import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.movie.adapter.ChannelAdapter;
import app.movies.core.config.AppConfig;
import app.movie.item.ChannelItem;
import app.movie.item.ItemOffsetDecoration;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import app.movie.config.ApiEndpoints;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mayatmane_FeaturedActivity_MM extends AppCompatActivity {

    /**
     * Created empty in onCreate before the task can start, filled only by
     * ChannelTask.onPostExecute, and handed to the adapter by showChannels.
     */
    public ArrayList<ChannelItem> channels;
    public RecyclerView recyclerView;
    public ChannelAdapter adapter;

    public ProgressBar progressBar;

    /**
     * Bound in onCreate before setupBannerAd runs, because showInterstitial, reached from there,
     * calls showProgress on it straight away.
     */
    public RelativeLayout progressOverlay;

    public ImageView channelImage;

    /**
     * Shown when the response body is null or empty, or when the parsed list has no items.
     */
    public LinearLayout notFoundLayout;


    /**
     * Each instance holds its own banner, which its onDestroy destroys.
     */
    public AdView bannerAdView;
    /**
     * The R.id.adView container; the AdMob fallback looks up the same view into adMobContainer, so
     * every fallback banner lands in this one place.
     */
    public RelativeLayout adViewContainer;

    public RelativeLayout adMobContainer;
    /**
     * Null until the Facebook banner reports an error, which is why onPause, onResume and
     * onDestroy check it first.
     */
    public com.google.android.gms.ads.AdView adMobView;

    /**
     * Loads a Facebook banner into R.id.adView. On its error an AdMob smart banner is built for
     * the same container, and if that also fails a StartApp banner is added there. The method also
     * advances the shared interstitial counter.
     */
    public void setupBannerAd(){
        adViewContainer = findViewById(R.id.adView);

        // Instantiate an AdView view
        bannerAdView = new AdView(getApplicationContext(), AppConfig.bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob banner, and from there to a StartApp banner
                adMobContainer = findViewById(R.id.adView);
                // Storing it in the field is what lets the lifecycle methods pause, resume and
                // destroy this fallback banner.
                adMobView = new com.google.android.gms.ads.AdView(getApplicationContext());
                adMobView.setAdUnitId(AppConfig.adMobBannerId);
                adMobView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                AdRequest adRequest = AdHelper.buildAdRequest(adMobContainer, adMobView, "YOUR_TEST_DEVICE_ID");
                adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void  onAdFailedToLoad(int i){
                        // Last fallback: a wrap-content StartApp banner, centred horizontally in
                        // the same R.id.adView container.
                        AdHelper.addStartAppBanner(AdView.LayoutParams.WRAP_CONTENT,AdView.LayoutParams.WRAP_CONTENT,RelativeLayout.CENTER_HORIZONTAL,findViewById(R.id.adView),new Banner(getApplicationContext()));
                    }
                    public void onAdOpened(){
                        super.onAdOpened();
                    }
                    public  void onAdLeftApplication(){}
                    public  void onAdClosed(){}
                    public  void onAdLoaded(){}
                });
                adMobView.loadAd(adRequest);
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
        // Show an interstitial once the shared counter passes the interval
        if(AppConfig.adCounter > AppConfig.adInterval){
            // Example: with adInterval 3 and the counter starting at 0, the first four calls see 0
            // to 3 and skip this; the fifth sees 4 and requests an interstitial.
            showInterstitial();
        }
        // Incremented on every call, including the one that just triggered an interstitial; a
        // shown interstitial sets it back to 0.
        AppConfig.adCounter+=1;
    }

    /**
     * Tries a Facebook interstitial and, on a Facebook error, an AdMob one. The overlay stays
     * visible from this call until an ad is shown or the AdMob request fails; a Facebook error
     * alone does not hide it.
     */
    public void showInterstitial(){
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), AppConfig.interstitialPlacementId);
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to an AdMob interstitial
                final com.google.android.gms.ads.InterstitialAd adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialId);
                AdRequest interstitialRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(interstitialRequest);
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public  void onAdOpened(){}
                    // Both networks failed: only the overlay is cleared. The counter stays above
                    // adInterval, so the next setupBannerAd call tries again.
                    public  void  onAdFailedToLoad(int i){hideProgress();}
                    public  void onAdLoaded(){
                        adMobInterstitial.show();
                        // A shown interstitial, AdMob or Facebook, resets the counter.
                        AppConfig.adCounter = 0;
                        hideProgress();
                    }
                    public  void onAdLeftApplication(){}
                    public  void  onAdClosed(){}
                });

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                AppConfig.adCounter = 0;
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
        showProgress();
    }

    /**
     * Builds a new adapter over the whole channels list on each call. The empty check reads
     * getItemCount, so an array that parses to no items shows the not-found view.
     */
    public void showChannels() {
        adapter = new ChannelAdapter(this, channels);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            notFoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's space in the layout.
     */
    public void hideProgress(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress(){
        progressOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mayatmane_activity_featured);


        progressOverlay = findViewById(R.id.progress_overlay);

        // Needs adView and progressOverlay, which are both bound by this point; the list views are
        // not yet bound.
        setupBannerAd();


        setTitle("Best Popular Movies");

        // There is no null check here, so the theme has to supply an action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        channels = new ArrayList<>();


        //thumbnail image

        channelImage = findViewById(R.id.img_channel2);


        RequestCreator imageRequest = Picasso.get().load(R.drawable.mayatmane_bg);

        BlurTransformation blurTransformation = new BlurTransformation(Mayatmane_FeaturedActivity_MM.this, 13, 1);

        imageRequest.transform(blurTransformation);

        // A null callback means neither success nor failure of the blurred background load is
        // reported.
        imageRequest.into(channelImage, null);

        notFoundLayout = findViewById(R.id.lyt_not_found);



        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.vertical_courses_list);

        recyclerView.setHasFixedSize(true);
        // Three items per row; the offset decoration spaces them by the item_offset dimension.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // When offline no task runs, and the code never calls setLoading or changes the not-found
        // view, so those views keep their layout defaults.
        if (ApiClient.isOnline(this)) {
            new ChannelTask().execute(ApiEndpoints.featuredUrl);
        }
    }

    @Override
    public void onDestroy() {
        // adMobView exists only if the Facebook banner failed, so both views are checked before
        // they are destroyed ahead of super.onDestroy.
        if (adMobView != null){
            adMobView.destroy();
        }
        if (bannerAdView != null){
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow acts as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        if (adMobView != null){
            adMobView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null){
            adMobView.resume();
        }
    }

    /**
     * Turning loading off shows the list but leaves notFoundLayout unchanged; onPostExecute or
     * showChannels sets it afterwards.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches only urls[0], off the main thread, and fills the grid back on the main thread.
     */
    public class ChannelTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setLoading(true);
        }

        @Override
        public String doInBackground(String... urls) {
            String response = ApiClient.fetch(urls[0]);
            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            setLoading(false);

            // A null or empty body shows the not-found view and skips showChannels, so no adapter
            // is attached.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {

                try {

                    JSONObject respond = new JSONObject(result);



                    // Each entry must hold all ten keys read below; getInt and getString throw
                    // JSONException when a key is missing or cannot be converted.
                    JSONArray array = respond.getJSONArray("GONOZI");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject json = array.getJSONObject(i);

                        ChannelItem channel = new ChannelItem();

                        channel.id = json.getInt("id");
                        channel.title = json.getString("channel_title");
                        channel.quality = json.getString("channel_quality");
                        channel.thumbnail = json.getString("channel_thumbnail");
                        channel.url = json.getString("channel_url");

                        channel.subtitle = json.getString("channel_subtitle");
                        channel.description = json.getString("channel_desc");
                        channel.director = json.getString("channel_director");

                        channel.year = json.getString("year");
                        channel.categoryName = json.getString("category_name");

                        channels.add(channel);

                    }

                } catch (JSONException je) {
                    // A parse failure stops the loop but not the display. For example, if the
                    // third entry lacks "year", the first two are already in channels and
                    // showChannels still shows them. A failure at the top level leaves the list
                    // empty and shows the not-found view.
                    je.printStackTrace();
                }

                showChannels();
            }
        }
    }

}
