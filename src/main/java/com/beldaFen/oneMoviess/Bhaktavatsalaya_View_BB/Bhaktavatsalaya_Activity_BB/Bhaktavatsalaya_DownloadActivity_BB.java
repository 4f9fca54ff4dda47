/*
 * Shows the downloaded items stored in a content provider table as a one-column list, and lets the
 * user play, remove or get a notice for each one, with banner and interstitial ads around the
 * list. onCreate picks a TV or phone layout from a static flag on the home activity, loads ads,
 * starts loader 0 and sets up a WebView. The loader's cursor arrives in onLoadFinished, which
 * builds the adapter and wires item clicks. A click copies the row's columns into the fields
 * filePath, downloadId and sourceType, which deletion and playback read later, so those calls act
 * on the row clicked last. Banner and interstitial loading each fall back to another ad network on
 * error, and a static counter in AppConfig decides when an interstitial is requested.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.beldaFen.oneMoviess.R;
import com.startapp.android.publish.ads.banner.Banner;

import adapter.DownloadAdapter;
import app.movies.core.config.AppConfig;
import app.database.media.MediaContract;
import app.movies.core.query.CursorColumns;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Lists downloaded entries from the download table, with phone (drawer) and TV (side menu)
 * layouts.
 */
public class Bhaktavatsalaya_DownloadActivity_BB extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Root content view, set in both layout branches; onLoadFinished and the WebView lookup search
     * inside it.
     */
    public View contentView;
    public RecyclerView downloadList;
    public com.google.android.gms.ads.AdView smartAdView;
    /**
     * Set from cursor column 10 on each item click.
     */
    public String movieUrl;
    public AdView bannerAdView;
    /**
     * Holds the literal "download_id" until an item click replaces it with column 1 of that row;
     * deleteFile passes it as the id_download selection argument when the path is null.
     */
    public String downloadId = "download_id";
    public RelativeLayout progressOverlay;
    /**
     * The first back press sets this; once it is true, the next back press exits.
     */
    public boolean exitPending = false;
    public TextView emptyView;
    public WebView webView;
    public NavigationView navigationView;
    public Activity activity;
    /**
     * Replaced by column 3 of the clicked row; the removal dialog and the context menu both delete
     * using this value.
     */
    public String filePath = "file_path";
    /**
     * Drawer item checked on phone, 3 by default; on TV it is replaced by the "index" intent
     * extra.
     */
    public int selectedIndex = 3;
    public FrameLayout mainFrame;
    public TextView toolbarTitle;
    public RecyclerView menuRecycler;
    /**
     * Column 2 of the clicked row: either a plain movie name or a "title:::name" pair that
     * startVideoPlayer splits.
     */
    public String sourceType = "LOCAL";
    public RelativeLayout contentLayout;
    /**
     * Both container fields look up R.id.layout_ad, so every fallback banner is added to the same
     * container.
     */
    public RelativeLayout adContainer;
    public RelativeLayout adContainerLayout;

    /**
     * Requests a Facebook banner first; its onError adds an AdMob smart banner to the same
     * container, and that banner's load failure adds a StartApp banner. Each call also counts
     * toward the interstitial: the counter is compared before it is incremented. onCreate calls
     * this after progressOverlay is set, because showInterstitialAd calls showProgress
     * synchronously.
     */
    public void loadBannerAd() {
        adContainer = this.findViewById(R.id.layout_ad);
        bannerAdView = new AdView(this.getApplicationContext(), AppConfig.fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Facebook banner failed, fall back to an AdMob banner
                Bhaktavatsalaya_DownloadActivity_BB.this.adContainerLayout = Bhaktavatsalaya_DownloadActivity_BB.this.findViewById(R.id.layout_ad);
                Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView = new com.google.android.gms.ads.AdView(Bhaktavatsalaya_DownloadActivity_BB.this.getApplicationContext());
                Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView.setAdUnitId(AppConfig.adMobBannerId);
                Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                Bhaktavatsalaya_DownloadActivity_BB.this.adContainerLayout.addView(Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView);
                AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // AdMob banner failed too, show a StartApp banner instead
                        RelativeLayout bannerLayout = Bhaktavatsalaya_DownloadActivity_BB.this.findViewById(R.id.layout_ad);
                        Banner banner = new Banner(Bhaktavatsalaya_DownloadActivity_BB.this.getApplicationContext());
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerLayout.addView(banner, bannerParams);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }
                });
                Bhaktavatsalaya_DownloadActivity_BB.this.smartAdView.loadAd(request);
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
        // With a threshold of 2 and a counter starting at 0, calls that see 0, 1 and 2 skip the
        // interstitial, and the fourth call sees 3 and requests one. Only the AdMob interstitial's
        // onAdLoaded resets the counter to 0; the Facebook success path leaves it unchanged.
        if (AppConfig.adShowCount > AppConfig.adShowThreshold) {
            this.showInterstitialAd();
        }
        ++AppConfig.adShowCount;
    }

    /**
     * Only id 0 is handled: it queries every row of the download table with
     * CursorColumns.PROJECTION, highest _id first. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 0:
                // Returns a new CursorLoader
                return new CursorLoader(
                        this,  // Parent activity context
                        MediaContract.DownloadTable.contentUri,        // Content URI to query
                        CursorColumns.PROJECTION,     // Projection to return
                        null,            // No selection clause
                        null,            // No selection arguments
                        "_id DESC"             // Default sort order
                );
            default:
                // An invalid id was passed in
                return null;
        }
    }

    /**
     * Each finished load builds a fresh adapter over the new cursor. The column indexes used in
     * the click handler are positions in CursorColumns.PROJECTION, so reordering that projection
     * changes what each index reads.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 0:
                // A false result means the table has no rows; a true result also leaves the cursor
                // on row 0 before the adapter receives it.
                if (cursor.moveToFirst()) {

                    emptyView.setVisibility(View.GONE);

                    // A span count of 1 lays the grid out as a single column.
                    GridLayoutManager manager = new GridLayoutManager(this, 1);
                    final DownloadAdapter adapter =
                            new DownloadAdapter(cursor, this.activity);
                    // The list is looked up here rather than in onCreate, which is why the empty
                    // branch checks it for null: an empty first load never assigns it.
                    downloadList = contentView.findViewById(R.id.recyclerview_dowload_list);
                    downloadList.setAdapter(adapter);
                    downloadList.setVisibility(View.VISIBLE);
                    downloadList.setLayoutManager(manager);

                    adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, int clickType) {
                            // Reads through the adapter's cursor, moved to the clicked position,
                            // before the column reads below.
                            Cursor cursor = adapter.getCursor();
                            cursor.moveToPosition(position);
                            movieUrl = cursor.getString(10);
                            filePath = cursor.getString(3);
                            String movieId = cursor.getString(9);
                            downloadId = cursor.getString(1);
                            sourceType = cursor.getString(2);
                            String imdbId = cursor.getString(11);
                            String movieAlias = cursor.getString(7);
                            String cover = cursor.getString(6);
                            if (clickType == 1) {
                                Toast.makeText(Bhaktavatsalaya_DownloadActivity_BB.this.activity, "Please try again late.This movie is updating ..", Toast.LENGTH_SHORT).show();
                            } else if (clickType == 2) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(Bhaktavatsalaya_DownloadActivity_BB.this.activity);
                                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Reads this.filePath when YES is tapped, so it deletes
                                        // whichever row was clicked last.
                                        Bhaktavatsalaya_DownloadActivity_BB.this.deleteFile(Bhaktavatsalaya_DownloadActivity_BB.this.filePath);
                                    }
                                });
                                builder.title("Confirm");
                                builder.content("Remove from list?");
                                builder.positiveText("YES");
                                builder.negativeText("NO");
                                builder.show();
                            } else {
                                Bhaktavatsalaya_DownloadActivity_BB.this.startVideoPlayer(Bhaktavatsalaya_DownloadActivity_BB.this.activity, Bhaktavatsalaya_DownloadActivity_BB.this.filePath, Bhaktavatsalaya_DownloadActivity_BB.this.sourceType,
                                        movieId, imdbId, movieAlias, cover);
                            }
                        }
                    });
                    // Focus moves to the list so key navigation starts on it.
                    downloadList.requestFocus();
                } else {
                    // On TV the empty label is made fully opaque, with a transparent background.
                    if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
                        emptyView.setAlpha(1);
                        emptyView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    emptyView.setText("NO DATA");
                    emptyView.setVisibility(View.VISIBLE);
                    if (downloadList != null) {
                        downloadList.setVisibility(View.GONE);
                    }

                }
                break;
            // Any loader other than id 0 reaching here throws.
            default:
                throw new UnsupportedOperationException("Unknown Loader");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    /**
     * Always first removes table rows whose file_path matches. A null path instead also removes
     * rows whose id_download equals downloadId and returns true. Otherwise the path is parsed as a
     * Uri and its file is deleted, with two further attempts if the file still exists. The return
     * value is the result of the first delete only.
     */
    @Override
    public boolean deleteFile(String filePath) {

        deleteDownloadRecord(filePath);

        if (filePath == null) {
            this.activity.getContentResolver().delete(MediaContract.DownloadTable.copyUri(), "id_download = ? ", new String[]{downloadId});
            return true;
        }

        boolean deleted = false;
        Uri fileUri = Uri.parse(filePath);
        File file = new File(fileUri.getPath());

        deleted = file.delete();
        // If the file is still present, the canonical file is tried next, then Context.deleteFile,
        // which removes only a file with that name in the app's private files directory.
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                this.getApplicationContext().deleteFile(file.getName());
            }
        }
        // The later attempts do not change this result, so false can be returned even when a
        // fallback removed the file.
        return deleted;
    }

    /**
     * showInterstitialAd shows this overlay, and the ad callbacks hide it.
     */
    public void hideProgress() {
        this.progressOverlay.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        this.progressOverlay.setVisibility(View.VISIBLE);

    }

    /**
     * Deletes rows by exact file_path through MediaContract.DownloadTable.copyUri() and returns
     * true whatever the number of rows removed.
     */
    public boolean deleteDownloadRecord(String filePath) {
        this.activity.getContentResolver().delete(MediaContract.DownloadTable.copyUri(), "file_path = ? ", new String[]{filePath});
        return true;
    }

    /**
     * Loads a Facebook interstitial and shows it once it loads; if it errors, loads an AdMob
     * interstitial and shows that instead. The progress overlay is shown as soon as loading starts
     * and is hidden when either ad loads or the AdMob request fails.
     */
    public void showInterstitialAd() {
        // Instantiate an InterstitialAd object.
        final InterstitialAd fbInterstitial = new InterstitialAd(this.getApplicationContext(), AppConfig.fbInterstitialId);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                final com.google.android.gms.ads.InterstitialAd adMobInterstitial =
                        new com.google.android.gms.ads.InterstitialAd(Bhaktavatsalaya_DownloadActivity_BB.this.getApplicationContext());
                adMobInterstitial.setAdUnitId(AppConfig.adMobInterstitialId);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adMobInterstitial.show();
                        AppConfig.adShowCount = 0;
                        Bhaktavatsalaya_DownloadActivity_BB.this.hideProgress();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Bhaktavatsalaya_DownloadActivity_BB.this.hideProgress();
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
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitial.show();
                Bhaktavatsalaya_DownloadActivity_BB.this.hideProgress();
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
        fbInterstitial.loadAd();
        // The overlay stays visible until one of the hideProgress calls in the listeners above
        // runs.
        showProgress();
    }

    /**
     * Context menu id 1001 does nothing but still consumes the event. 1002 removes only the table
     * row, and 1003 removes the row and the file, both for the last clicked path. Unknown ids
     * return false so other handlers can process them.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1001:
                break;
            case 1002:
                deleteDownloadRecord(filePath);
                break;
            case 1003:
                deleteFile(filePath);
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * No menu resource is inflated here; returning true still lets the options menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Home finishes this screen and the search icon opens the search activity; both still fall
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == R.id.search_icon) {
            Intent intent = new Intent(Bhaktavatsalaya_DownloadActivity_BB.this, Bhaktavatsalaya_SearchActivity_BB.class);
            this.startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back needs two presses: the first shows a toast, and the second exits.
     */
    @Override
    public void onBackPressed() {
        handleBackPress(this);
    }

    /**
     * Both branches set the layout and progressOverlay before loadBannerAd, which can reach
     * showProgress. The TV branch fixes landscape and builds a side menu; the phone branch fixes
     * portrait and builds a drawer. The shared setup after the branches then needs contentView
     * from either branch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Bhaktavatsalaya_HomeActivity_BB.isTv) {
            this.setContentView(R.layout.bhaktavatsalaya_download_tv);
            this.progressOverlay = findViewById(R.id.progress_overlay);
            loadBannerAd();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            menuRecycler = findViewById(R.id.recycleMenuProl);
            mainFrame = findViewById(R.id.frame_main);
            AppUtils.loadBackgroundImage(this, mainFrame);
            Bundle extras = this.getIntent().getExtras();
            // The TV branch needs an "index" extra holding an integer as a string; missing extras
            // or non-numeric text throws here.
            selectedIndex = Integer.parseInt(extras.getString("index"));

            AppUtils.populateMenu(this, menuRecycler, selectedIndex);

            LinearLayout menuLayout = this.findViewById(R.id.lnr_menu_tv);
            menuLayout.setVisibility(View.VISIBLE);
            contentView = findViewById(android.R.id.content);
            emptyView = contentView.findViewById(R.id.empty_download);
            emptyView.setVisibility(View.GONE);

            contentLayout = this.findViewById(R.id.relative_layout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            // Margins are 5% of the screen size divided by density: a width of 1920 gives 1920 * 5
            // / 100 = 96, and density 2.0 turns that into 48, which setMargins takes as pixels.
            int leftRightMargin = (int) ((Bhaktavatsalaya_HomeActivity_BB.screenWidth * 5 / 100) / density);
            int topBottomMargin = (int) ((Bhaktavatsalaya_HomeActivity_BB.screenHeight * 5 / 100) / density);
            params.setMargins(leftRightMargin, topBottomMargin, leftRightMargin, topBottomMargin);
            contentLayout.setLayoutParams(params);
        } else {
            this.setContentView(R.layout.bhaktavatsalaya_download);
            this.progressOverlay = findViewById(R.id.progress_overlay);
            loadBannerAd();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The drawer is set up with the title "Download"; this activity handles its item
            // selections.
            navigationView = AppUtils.setupNavigationDrawer(this, "Download");
            navigationView.setNavigationItemSelectedListener(this);

            // Checks drawer item selectedIndex, which is 3 on phone because only the TV branch
            // replaces it.
            navigationView.getMenu().getItem(selectedIndex).setChecked(true);

            toolbarTitle = findViewById(R.id.toolbar_title);
            contentView = findViewById(android.R.id.content);
            emptyView = contentView.findViewById(R.id.empty_download);
            emptyView.setVisibility(View.VISIBLE);

            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
            float densityDpi = this.getResources().getDisplayMetrics().density;
            toolbarTitle.setPadding((int) (0 * densityDpi), 0, 0, 0);
        }

        // Assigned before initLoader because the adapter, toasts and dialogs created in the loader
        // callbacks use this.activity.
        this.activity = this;
        // Id 0 matches the only case in onCreateLoader. On a configuration change LoaderManager
        // reuses the existing loader and delivers its last cursor again.
        this.getSupportLoaderManager().initLoader(0, null, this);

        // Both layouts must contain browser_download inside the content view, or the settings
        // calls below fail.
        webView = contentView.findViewById(R.id.browser_download);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // The cache and history are cleared each time the screen is created; JavaScript,
        // script-opened windows and DOM storage are then enabled.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Releases the Facebook banner and, if it was created on fallback, the AdMob banner.
     */
    @Override
    public void onDestroy() {
        if (this.smartAdView != null) {
            this.smartAdView.destroy();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused here and resumed in onResume.
        if (this.smartAdView != null) {
            this.smartAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.smartAdView != null) {
            this.smartAdView.resume();
        }
        // navigationView exists only on phone, so the drawer check is skipped on TV.
        if (!Bhaktavatsalaya_HomeActivity_BB.isTv) {
            navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Packs the playback extras and starts the video player. The same path goes into both
     * "streaming" and "streaming_cast", and "local" is the string "true". sourceType must be
     * non-null, since contains is called on it.
     */
    public final void startVideoPlayer(Activity activity,
                                       String path,
                                       String sourceType,
                                       String mediaId,
                                       String imdbid,
                                       String movieAlias,
                                       String cover) {


        Intent intent = new Intent(activity, Bhaktavatsalaya_VideoPlayerActivity_BB.class);
        Bundle data = new Bundle();

        // Series entries store "title:::movie name" in the source column
        if (sourceType.contains(":::")) {
            // A value like "Show:::Episode 2" gives title "Show" and name "Episode 2". Text after
            // a second marker is dropped. This form is an episode (isMovie false), the plain form a
            // movie.
            String[] namesText = sourceType.split(":::");
            // A value that ends with the marker, such as "Show:::", splits to a single element, so
            // the [1] read throws ArrayIndexOutOfBoundsException.
            String titleExtra = namesText[0];
            String movieName = namesText[1];

            data.putString(Bhaktavatsalaya_VideoPlayerActivity_BB.videoTitleKey, titleExtra);
            data.putString("movie_name", movieName);
            data.putBoolean("isMovie", false);
        } else {
            data.putString("movie_name", sourceType);
            data.putBoolean("isMovie", true);
        }
        data.putString("streaming", path);
        data.putString("streaming_cast", path);
        data.putString("movie_id", mediaId);
        data.putString("local", "true");
        data.putString("imdbid", imdbid);
        data.putString("cover", cover);
        data.putString("movieAlias", movieAlias);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Hands the item id and current index to AppUtils, then closes the drawer on the start edge;
     * returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppUtils.navigateToMenuItem(item.getItemId(),
                this, this.selectedIndex);
        DrawerLayout drawerNavigation = this.findViewById(R.id.drawer_layout);
        drawerNavigation.closeDrawer(GravityCompat.START);
        return true;
    }

    public void handleBackPress(Activity activity) {
        if (exitPending) {
            // super.onBackPressed finishes this activity, and finishAffinity also finishes the
            // activities below it in the task that share its affinity.
            super.onBackPressed();
            this.finishAffinity();
        } else {
            Toast.makeText(activity, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exitPending = true;
        }
    }
}
