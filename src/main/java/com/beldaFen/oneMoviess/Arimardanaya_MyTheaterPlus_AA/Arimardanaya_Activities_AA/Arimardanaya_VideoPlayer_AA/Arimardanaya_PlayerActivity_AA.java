/*
 * Plays one video, taken from the "url" intent extra, in a full-screen ExoPlayer and lets the user
 * pick an audio track or attach an English SubRip caption track. onCreate builds the track
 * selector, the player and a shared data source factory, then prepares a progressive source and
 * starts playback; dataSourceFactory and videoSource stay in fields because both caption paths
 * reuse them. Captions come either from an online search dialog (showSubtitleDialog, then
 * searchSubtitles, then downloadSubtitle once selectedIndex is set) or from a file chosen in a
 * picker and handled in onActivityResult. Both paths merge the video with a single-sample subtitle
 * source and re-prepare the player, and subtitleEnabled makes the caption button switch between
 * adding and removing captions.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.beldaFen.oneMoviess.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.masterwok.opensubtitlesandroid.OpenSubtitlesUrlBuilder;
import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;
import com.masterwok.opensubtitlesandroid.services.OpenSubtitlesService;
import i.o.a.a.c.g.OnlineSubtitleAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Arimardanaya_PlayerActivity_AA extends AppCompatActivity {
    public ExoPlayer player;
    public String url;
    public MediaSource videoSource;
    public MergingMediaSource mergedSource;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public OnlineSubtitleAdapter subtitleAdapter;
    public List<OpenSubtitleItem> subtitles;
    public Dialog subtitleDialog;
    public ImageButton moreButton;
    public ImageButton subTitleButton;
    /**
     * Holds the last file picked from the device and is set only in onActivityResult; the online
     * path passes its cache file straight to the source instead.
     */
    public Uri subtitleUri = null;
    /**
     * True after either caption path has prepared a merged source, and false again once
     * disableCaptions restores the plain video.
     */
    public boolean subtitleEnabled = false;
    /**
     * Captured when the turn-off dialog opens, so the restart seeks to where playback was at the
     * button press rather than when "yes" is tapped.
     */
    public long savedPosition;
    /**
     * Index into subtitles of the row to download; -1 means no row is chosen.
     */
    public int selectedIndex = -1;
    public LinearLayout topLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.arimardanaya_activity_player);
        // Permitting everything on this thread lets searchSubtitles and the download make their
        // network calls directly inside click handlers on the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        url = getIntent().getStringExtra("url");
        subtitles = new ArrayList<OpenSubtitleItem>();
        PlayerView playerView = findViewById(R.id.player_view);
        topLayout = findViewById(R.id.top_layout);
        TextView videoName = findViewById(R.id.video_name);
        videoName.setText(getIntent().getStringExtra("name"));
        subTitleButton = findViewById(R.id.sub_title);
        moreButton = findViewById(R.id.more_button);
        com.google.android.exoplayer2.ui.SubtitleView subtitleView = findViewById(R.id.exo_subtitles);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mapped track info stays null until the player has mapped the source's tracks, so
                // tapping before then does nothing.
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(Arimardanaya_PlayerActivity_AA.this, "Select Audio Track", player, C.TRACK_TYPE_AUDIO);
                    dialogBuilder.setShowDisableOption(true);
                    dialogBuilder.setAllowAdaptiveSelections(true);
                    dialogBuilder.build().show();
                }
            }
        });
        subTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subtitleEnabled){
                    disableCaptions();
                }else{
                    showCaptionDialog();
                }
            }
        });
        // The bandwidth meter is registered as the transfer listener of both data source
        // factories, so its estimates come from the bytes these sources actually load.
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =new AdaptiveTrackSelection.Factory();
        trackSelector =new DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new ExoPlayer.Builder(Arimardanaya_PlayerActivity_AA.this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        playerView.setPlayer(player);
        String userAgent = Util.getUserAgent(Arimardanaya_PlayerActivity_AA.this, "TheaterPlus");
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter);
        // DefaultDataSource handles local file and content URIs as well as HTTP, which lets this
        // one factory load the remote video and a subtitle from the cache or a picked file.
        dataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory).setTransferListener(bandwidthMeter);
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // The check interval is 1024 * 1024 = 1,048,576 bytes, so the loader asks whether to keep
        // loading after about every megabyte read.
        videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        // Both flags true start from position zero with fresh player state; this is the source
        // that disableCaptions goes back to.
        player.prepare(videoSource,true,true);
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        player.setPlayWhenReady(true);
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                topLayout.setVisibility(visibility);
                // The system bars are hidden again each time the controller shows or hides, and
                // the top bar follows the controller's visibility.
                hideSystemUi();
            }
        });
    }

    public void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Below KitKat no flags are set and the system bars stay as they are; with plain
        // IMMERSIVE, a swipe brings the bars back until this runs again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Records which row of subtitles downloadSubtitle will use; the index must fall inside the
     * current list or the download throws and shows a toast.
     */
    public void setSelectedIndex(int index){
        selectedIndex =index;
    }
    //Searching for subtitles online
    public List<OpenSubtitleItem> searchSubtitles(String name, final ProgressBar progressBar, final RecyclerView recyclerView) {
        // An exception while encoding the name or building the query lands in the outer catch and
        // gives null, so a null name also gives null.
        try {
            OpenSubtitlesUrlBuilder builder =new OpenSubtitlesUrlBuilder();
            builder.query(URLEncoder.encode(name,"utf-8"));
           builder.subLanguageId("eng");
            String link = builder.build();
            OpenSubtitlesService search = new OpenSubtitlesService();
            try {
                // The progress bar is hidden and the list shown before the blocking search runs,
                // so the list is visible even when the search fails.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Arrays.asList gives a fixed-size view; callers copy it into subtitles with
                // addAll rather than keeping it.
                return Arrays.asList(search.search(OpenSubtitlesService.TemporaryUserAgent,link));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }catch(Exception e){
            return null;
        }
        return null;
    }
    // consist of two buttons to decide whether to search subtitles online
    // or from internal device memory
    public void showCaptionDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.arimardanaya_closed_cc);
        alert.setTitle("Turn on caption");
        //online search
        alert.setPositiveButton("online", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showSubtitleDialog();
            }
        });
        //device memory search
        alert.setNegativeButton("device", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Any file type can be picked, but onActivityResult always parses the result as
                // SubRip and checks only the result code, not this request code.
                startActivityForResult(Intent.createChooser(intent, "Choose a file"),101);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }
    public void showSubtitleDialog(){
       // Clearing the list and the selection first keeps an earlier dialog's results and index
       // from being shown or downloaded.
       subtitles.clear();
       selectedIndex = -1;
       subtitleDialog = new Dialog(this);
       subtitleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       subtitleDialog.setContentView(R.layout.arimardanaya_activity_subtitle);
       RecyclerView recyclerView = subtitleDialog.findViewById(R.id.recyclerView);
        EditText searchEdit = subtitleDialog.findViewById(R.id.et_search);
        ProgressBar progressBar = subtitleDialog.findViewById(R.id.pb);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        //Search for subtitles using the movie name
        String name = getIntent().getStringExtra("name");
        // The search runs synchronously with the intent's title before the dialog is shown, and a
        // null result simply leaves the list empty.
        List<OpenSubtitleItem> found = searchSubtitles(name,progressBar,recyclerView);
        if (found != null) {
            subtitles.addAll(found);
        }
        subtitleAdapter = new OnlineSubtitleAdapter(subtitles,this);
        recyclerView.setAdapter(subtitleAdapter);
        subtitleAdapter.notifyDataSetChanged();
        ImageButton searchButton = subtitleDialog.findViewById(R.id.bt_search);
       searchButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              subtitles.clear();
              // Both the activity's and the adapter's selection are reset, so an old index cannot
              // point into the new result list.
              selectedIndex = subtitleAdapter.selected = -1;
                recyclerView.setVisibility(View.GONE);
               try{
                   // When searchSubtitles returns null, addAll throws a NullPointerException,
                   // which the catch below shows as a toast.
                   subtitles.addAll(searchSubtitles(searchEdit.getText().toString(),progressBar,recyclerView));
                   subtitleAdapter.notifyDataSetChanged();
               }catch(Exception ex){
                   ex.printStackTrace();
                   Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
               }
           }
       });
       subtitleDialog.show();
       // The download button is found and wired after show(), which works because the content view
       // was set earlier.
       Button downloadButton = subtitleDialog.findViewById(R.id.btn_download);
       downloadButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               downloadSubtitle();
           }
       });
    }
    public void disableCaptions(){
        savedPosition =player.getCurrentPosition();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.arimardanaya_closed_cc);
        alert.setTitle("Turn Off Captions");
        alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                subtitleEnabled = false;
                // Preparing with reset flags sends playback back to zero, so the seek below
                // restores the saved position in the current media item.
                player.prepare(videoSource, true, true);
                player.seekTo(player.getCurrentMediaItemIndex(),savedPosition);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }
    public void downloadSubtitle(){
        try {
            // selectedIndex is -1 until setSelectedIndex is called, and again after each new
            // search, so nothing is downloaded until a row of the shown list has been chosen.
            if(selectedIndex >= 0) {
                // The subtitle is written to the app cache directory, and its file name comes from
                // the search result.
                File cacheDir = new File(Uri.fromFile(getCacheDir()).getPath());
                File subtitleFile = new File(cacheDir, subtitles.get(selectedIndex).getSubFileName());
                // The canonical path must stay under the cache directory; a name such as
                // "../x.srt" resolves outside it and is rejected, and the catch below shows the
                // message.
                if (!subtitleFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid subtitle file name");
                }
                OpenSubtitlesService service = new OpenSubtitlesService();
                // The download finishes before the source below is built, because that source
                // reads the same local file.
                service.downloadSubtitle(this,subtitles.get(selectedIndex), Uri.fromFile(subtitleFile));
                //Hide subtitle dialog
                subtitleDialog.dismiss();
                //Build media source using the video uri and the subtitle uri
                MediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).setTreatLoadErrorsAsEndOfStream(false).createMediaSource(new MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(subtitleFile)).setMimeType(MimeTypes.APPLICATION_SUBRIP).setLanguage("en").setSelectionFlags(-1).build(), C.TIME_UNSET);
                mergedSource = new MergingMediaSource( videoSource, subtitleSource);
                //Replace player source by the mergedSource
                player.prepare(mergedSource, false, false);
                subtitleEnabled = true;
           }else{
               Toast.makeText(this, "Select subtitle", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Concatenating with "" turns a null exception message into the text "null", so the
            // toast always gets text.
            Toast.makeText(this,"" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A cancelled or failed pick leaves the current source and subtitleEnabled unchanged.
            subtitleUri = data.getData();
            // Build media source using the video, and the subtitle uri
            MediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy()).setTreatLoadErrorsAsEndOfStream(false).createMediaSource(new MediaItem.SubtitleConfiguration.Builder(subtitleUri).setMimeType(MimeTypes.APPLICATION_SUBRIP).setLanguage("en").setSelectionFlags(-1).build(), C.TIME_UNSET);
            mergedSource = new MergingMediaSource( videoSource, subtitleSource);
            player.prepare(mergedSource,false,false);
            subtitleEnabled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here once and must not be used after the activity is destroyed.
        player.release();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses while the activity is in the background, and onResume sets
        // play-when-ready again without preparing the player a second time.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }
}
