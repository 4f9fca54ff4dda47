/*
 * Shows the channels of one category, passed in the launching intent as a serialized Category, in
 * a two-column grid, and opens a channel detail screen when an item is tapped. requestPage hides
 * the error and empty states, shows the swipe spinner for page 1 or the adapter's loading row
 * otherwise, and posts loadPage on loadHandler after 250 ms. loadPage enqueues a Retrofit call
 * whose response feeds showItems or onLoadFailed. The call field and loadHandler are shared by
 * refresh, load-more and onDestroy, which cancel them. A banner falls back from Facebook to AdMob
 * to StartApp, and an interstitial is shown when a counter in AppConfig passes its interval.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Serach_AA.Arimardanaya_ActivitySearch_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ads.helper.AdHelper;
import app.movies.core.config.AppConfig;
import app.movies.core.main.adapter.ChannelAdapter;
import app.movies.core.main.decoration.GridSpacingDecoration;
import app.movies.core.main.model.Category;
import app.movies.core.main.model.Channel;
import app.movies.core.main.response.ChannelListResponse;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class Arimardanaya_ActivityDetailCategory_AA extends AppCompatActivity {

    /**
     * Looked up again when the Facebook banner errors; it is the same R.id.adView view as
     * adContainer.
     */
    public RelativeLayout adFallbackContainer;
    public AdView bannerAd;
    /**
     * AdMob banner built only after the Facebook banner errors, so it stays null until then, which
     * is why onPause, onResume and onDestroy check it.
     */
    public com.google.android.gms.ads.AdView fallbackAdView;
    public RelativeLayout adContainer;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Overlay shown while an interstitial loads and hidden once one is shown or the AdMob fallback
     * fails.
     */
    public RelativeLayout progressOverlay;
    /**
     * Latest channel request; replaced on every loadPage and cancelled on refresh and in
     * onDestroy.
     */
    public retrofit2.Call<ChannelListResponse> call = null;
    /**
     * Carries the 250 ms delayed loads, so removing its callbacks drops a load that was requested
     * but has not started.
     */
    public Handler loadHandler = new Handler();
    public RecyclerView recyclerView;
    public ChannelAdapter adapter;
    /**
     * Read from the intent in onCreate; setupToolbar and loadPage dereference it, so a missing
     * extra makes them throw.
     */
    public Category category;
    /**
     * Page the retry button requests; set only by onLoadFailed, so it is 0 until a load has
     * failed.
     */
    public int currentPage = 0;
    /**
     * Stays 0 until a successful response, which keeps onLoadMore from requesting further pages
     * before then.
     */
    public int totalCount = 0;

    /**
     * Appends rather than replaces, so a refresh depends on clearItems having run first. The empty
     * state depends only on this response's size, not on items already in the adapter.
     */
    public void showItems(List<Channel> items) {
        adapter.addItems(items);
        setRefreshing(false);
        if (items.size() == 0) {
            showEmptyState(true);
        }
    }

    /**
     * Adds a Facebook banner to R.id.adView; on its error an AdMob smart banner is built for the
     * same container, and if that fails a StartApp banner is added there. It also advances the
     * shared interstitial counter once per call.
     */
    public void setupBannerAd() {
        adContainer = (RelativeLayout) findViewById(R.id.adView);
        bannerAd = new AdView(getApplicationContext(), AppConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);

        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        bannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                adFallbackContainer = (RelativeLayout) findViewById(R.id.adView);

                fallbackAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                fallbackAdView.setAdUnitId(AppConfig.admobBannerId);
                fallbackAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                // The request comes from AdHelper, given the container, the new view and a test
                // device string; the view is loaded with it once its listener is set below.
                AdRequest adRequest = AdHelper.buildAdRequest(adFallbackContainer, fallbackAdView, "YOUR_TEST_DEVICE_ID");

                fallbackAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLeftApplication() {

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

                        // Final fallback: a StartApp banner, wrap-content and centred
                        // horizontally, placed in the same R.id.adView container.
                        AdHelper.addStartAppBanner(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL, (RelativeLayout) findViewById(R.id.adView), new Banner(getApplicationContext()));

                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

                fallbackAdView.loadAd(adRequest);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }
        });

        // The interstitial runs only once the counter is past the interval. For example, with an
        // interval of 3 it first runs when the counter reaches 4. The counter rises on every call,
        // and a shown interstitial (Facebook or the AdMob fallback) resets it to 0.
        if (AppConfig.interstitialCounter > AppConfig.interstitialInterval) {
            showInterstitialAd();
        }
        AppConfig.interstitialCounter++;
    }

    /**
     * Loads a Facebook interstitial and shows the progress overlay while it loads. On a Facebook
     * error an AdMob interstitial is loaded instead; the overlay is hidden when either ad loads
     * and is shown, or when the AdMob one fails too.
     */
    public void showInterstitialAd() {
        final InterstitialAd interstitial = new InterstitialAd(getApplicationContext(), AppConfig.facebookInterstitialId);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitial.show();
                // The counter is reset only when an ad is actually shown, so after a failed load
                // it stays above the interval and the next call to setupBannerAd tries again.
                AppConfig.interstitialCounter = 0;
                hideProgress();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                final com.google.android.gms.ads.InterstitialAd fallbackinterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                fallbackinterstitialAd.setAdUnitId(AppConfig.admobInterstitialId);
                fallbackinterstitialAd.loadAd(new AdRequest.Builder().build());
                fallbackinterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        fallbackinterstitialAd.show();
                        AppConfig.interstitialCounter = 0;
                        hideProgress();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // When both networks fail, only the overlay is hidden; the counter keeps
                        // its value.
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
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitial.loadAd();
        showProgress();
    }

    /**
     * Uses category.categoryName as the title, so it must run after category is read from the
     * intent; onCreate calls it last for that reason.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(category.categoryName);
        }
    }

    public void hideProgress(){
        progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress(){
        progressOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arimardanaya_activity_category_details);

        // Looked up before setupBannerAd because that method may call showInterstitialAd, which
        // shows this overlay.
        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);

        setupBannerAd();

        // The key must match the one the launching screen uses for the Category extra.
        category = (Category) getIntent().getSerializableExtra("key.EXTRA_OBJC");

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.bluee, R.color.reddd);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The decoration is given the same span count of 2 as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 6, true));
        recyclerView.setHasFixedSize(true);
        //set data and list adapter
        adapter = new ChannelAdapter(this, recyclerView, new ArrayList<Channel>());
        recyclerView.setAdapter(adapter);

        // on item list clicked
        adapter.onItemClickListener = new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Channel obj, int position) {
                // Each field of the tapped channel goes into its own string-keyed extra; the
                // detail screen must read the same keys.
                Intent intent = new Intent(getApplicationContext(), Arimardanaya_ActivityDetailChannel_AA.class);
                intent.putExtra("key.CHANNEL_CATEGORY", obj.categoryName);
                intent.putExtra("key.CHANNEL_ID", obj.channelId);
                intent.putExtra("key.CHANNEL_NAME", obj.channelName);
                intent.putExtra("key.CHANNEL_IMAGE", obj.channelImage);
                intent.putExtra("key.CHANNEL_URL", obj.channelUrl);
                intent.putExtra("key.CHANNEL_DESCRIPTION", obj.channelDescription);
                intent.putExtra("key.CHANNEL_TYPE", obj.channelType);
                intent.putExtra("key.VIDEO_ID", obj.videoId);

                startActivity(intent);
            }
        };

        // detect when scroll reach bottom
        adapter.onLoadMoreListener = new ChannelAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                // totalCount holds the server's countTotal and is compared with the adapter's item
                // count. For example, with a countTotal of 40, 20 items shown and page 1, page 2
                // is requested. Otherwise setLoaded ends the loading state so scrolling can
                // trigger again.
                if (totalCount > adapter.getItemCount() && page != 0) {
                    requestPage(page + 1);
                } else {
                    adapter.setLoaded();
                }
            }
        };

        // on swipe list
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An earlier call is cancelled, and a load not yet started dropped, before the list
                // is cleared, so an older response cannot add items to the refreshed list.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                loadHandler.removeCallbacksAndMessages(null);
                adapter.clearItems();
                // Page 1 shows the swipe spinner rather than the adapter's loading row.
                requestPage(1);
            }
        });

        // First load; like a refresh it starts at page 1 and shows the swipe spinner.
        requestPage(1);
        setupToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.arimardanaya_menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad views are destroyed and the pending load and call are cancelled, so callbacks do
        // not act on a finished activity.
        if (fallbackAdView != null) {
            fallbackAdView.destroy();
        }

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        // Passing false stops the swipe spinner at once, since only true is posted.
        setRefreshing(false);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        loadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search opens the search screen, the toolbar home arrow acts as back, and any other item
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(new Intent(getApplicationContext(), Arimardanaya_ActivitySearch_AA.class));
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused and resumed here; it exists only after the Facebook
        // banner has errored.
        if (fallbackAdView != null) {
            fallbackAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fallbackAdView != null) {
            fallbackAdView.resume();
        }
    }

    /**
     * Enqueues an asynchronous request for the category's channels using categoryKey and
     * categoryId, storing it in call so refresh and onDestroy can cancel it. A body with status
     * "ok" sets totalCount and appends its channels; a null body, another status or a network
     * failure goes to onLoadFailed with this page. The page argument is used only on that failure
     * path.
     */
    public void loadPage(final int page) {
        call = ApiClient.createService().getCategoryChannels(category.categoryKey, String.valueOf(category.categoryId));
        call.enqueue(new retrofit2.Callback<ChannelListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ChannelListResponse> call, retrofit2.Response<ChannelListResponse> response) {
                // Retrofit gives a null body for non-2xx responses, which takes the else branch.
                ChannelListResponse resp = response.body();
                if (resp != null && resp.status.equals("ok")) {
                    totalCount = resp.countTotal;
                    showItems(resp.channels);
                } else {
                    onLoadFailed(page);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ChannelListResponse> call, Throwable t) {
                // A cancel from refresh or onDestroy also arrives in onFailure; checking
                // isCanceled keeps it from showing the error state.
                if (!call.isCanceled()) {
                    onLoadFailed(page);
                }
            }
        });
    }


    /**
     * Records the page for the retry button, ends both loading indicators, and picks the message
     * by connectivity: failed_text when ApiClient reports a connection, no_internet_text
     * otherwise.
     */
    public void onLoadFailed(int page) {
        currentPage = page;
        adapter.setLoaded();
        setRefreshing(false);
        if (ApiClient.isConnected(getApplicationContext())) {
            showErrorState(true, getString(R.string.failed_text));
        } else {
            showErrorState(true, getString(R.string.no_internet_text));
        }
    }

    // show or hide message error state
    public final void showErrorState(boolean show, String message) {
        View lyt_failed = findViewById(R.id.lyt_failed);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        ((Button) findViewById(R.id.failed_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage(currentPage);
            }
        });
    }

    // show or hide message empty state
    public final void showEmptyState(boolean show) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    // wrapper to load page with progress visibility
    public void requestPage(final int page) {
        showErrorState(false, "");
        showEmptyState(false);
        if (page == 1) {
            setRefreshing(true);
        } else {
            adapter.setLoading();
        }
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(page);
            }
        }, 250);
    }

    // handling refresh list
    public final void setRefreshing(final boolean refreshing) {
        if (!refreshing) {
            swipeRefresh.setRefreshing(refreshing);
        } else {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(refreshing);
                }
            });
        }
    }
}
