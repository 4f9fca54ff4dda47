/*
 * Plays one video with ExoPlayer and adds subtitles, casting, Wi‑Fi sharing and downloads around
 * it. onCreate reads the intent extras, builds a media source for the stream's content type, seeks
 * to a saved position and starts playback. Every subtitle choice (online search, offline file or
 * pasted text) ends in loadSubtitle, which re-times the SRT, writes it to subtitle.srt and calls
 * playWithSubtitle to merge it with the video. Most state sits in static fields shared with
 * listener classes and fragments, so a second instance overwrites the first one's state. Embedded
 * HTTP servers on ports 1234, 2222 and 4321 publish the subtitle, a local video and a share page
 * on the Wi‑Fi address. The playback position is saved per video alias on pause, stop and destroy.
 */
package com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.beldaFen.oneMoviess.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.util.TypedValue;

import adapter.OfflineSubtitleAdapter;
import common.movies.app.adapter.SubtitleListAdapter;
import common.movies.app.adapter.SubtitlePagerAdapter;
import app.movies.core.config.AppConfig;
import app.database.media.DatabaseHelper;
import common.movies.app.data.db.DownloadContract;
import common.movies.app.download.HlsDownloader;
import common.movies.app.model.SubtitleCue;
import common.movies.app.model.SubtitleGroup;
import common.movies.app.model.SubtitleItem;
import common.movies.app.model.SubtitleRow;
import app.ui.detail.fragments.OfflineSubtitleFragment;
import app.ui.detail.fragments.OnlineSubtitleFragment;
import common.movies.app.player.listener.BackgroundCheckedListener;
import common.movies.app.player.listener.CastSessionListener;
import common.movies.app.player.listener.FfmpegCallback;
import common.movies.app.player.listener.FontCheckedListener;
import common.movies.app.player.listener.SizeCheckedListener;
import common.movies.app.player.listener.SubtitleCheckedListener;
import common.movies.app.player.listener.SubtitleFetchErrorListener;
import common.movies.app.player.listener.SubtitleFetchListener;
import common.movies.app.player.listener.SubtitlesButtonListener;
import common.movies.app.player.listener.WifiStateReceiver;
import common.movies.app.server.MessageServer;
import common.movies.app.server.SubtitleServer;
import common.movies.app.server.VideoServer;
import common.movies.app.ui.SlidePanel;
import common.movies.app.util.ApiUtils;
import common.movies.app.util.DeviceUtils;
import common.movies.app.util.XmlParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * As a Player.Listener it drives the buffering spinner and reports playback errors. As an
 * HlsDownloader.Listener it remuxes a finished HLS download into an mp4 file.
 */
public class Bhaktavatsalaya_VideoPlayerActivity_BB extends AppCompatActivity implements Player.Listener, HlsDownloader.Listener {

	/**
	 * Client of the current cast session. loadRemoteMedia refreshes it, and the status listener it
	 * installs reads it.
	 */
	public static RemoteMediaClient remoteMediaClient;
	/**
	 * Position in ms captured by updateResumePosition. Between captures it can be stale, and it
	 * holds C.TIME_UNSET when the current window can't be seeked.
	 */
	public static long resumePosition;
	public static int resumeWindow;
	public static RelativeLayout externalTabLayout;
	public static SharedPreferences prefs;
	public static PlayerView playerView;
	public static SlidePanel slidePanel;
	public static View slideView;
	public static TextTrackStyle trackStyle;
	public static String subtitleFileName;
	public static SubtitleServer subtitleServer;
	public static Button subtitlesButton;
	public static SubtitlePagerAdapter pagerAdapter;
	public static Button addExternalButton;
	public static TabLayout tabLayout;
	public static Button closeExternalButton;
	public static String subtitleTitle;
	public static EditText subtitleDetailsEdit;
	/**
	 * Set by every successful writeFile. The panel-close handler re-times subtitle.srt only once
	 * this is true.
	 */
	public static boolean subtitleSaved;
	public static VideoServer videoServer;
	public static MediaSource mediaSource;
	public static CheckBox subtitleCheckBox;
	/**
	 * SRT text currently applied. Each SubtitleServer start converts it to WebVTT. onCreate resets
	 * it to null, so it stays null until a subtitle is loaded.
	 */
	public static String subtitleText;
	public static DatabaseHelper databaseHelper;
	public static SharedPreferences.Editor prefsEditor;
	public static TextView timeOffsetText;
	public static String subtitleLanguageType;
	public static List<SubtitleItem> languageSubtitles;
	/**
	 * Cue cache. loadSubtitle replaces it with an empty list, and the next shiftSubtitles call
	 * fills it. Later calls reuse it and ignore their content argument.
	 */
	public static List<SubtitleCue> subtitleCues;
	public static Activity activity;
	public static CastContext castContext;
	public static CastSession castSession;
	public static MaterialDialog dialog;
	public static RecyclerView.LayoutManager layoutManager;
	public static ProgressBar progressBar;
	public static MediaInfo mediaInfo;
	public static SubtitleListAdapter subtitleAdapter;
	public static DataSource.Factory dataSourceFactory;
	public static String movieAlias;
	public static SimpleExoPlayer player;
	public static ProgressDialog progressDialog;
	/**
	 * Passed to the player builder and used as the transfer listener of every data source factory,
	 * so its bitrate estimate follows the bytes the player actually loads.
	 */
	public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter.Builder(null).build();
	public static String fullscreenKey = "FULLSCREEN_ID";
	public static String videoIdKey = "VideoId";
	public static String videoTitleKey = "VIDEO_TITLE";
	public static String videoUrlIdKey = "VIDEO_URL_ID";
	public static String resumeAlias = "";
	public static Boolean castActive;
	/**
	 * Offset text last applied to the cues. The panel-close handler compares it with the offset
	 * field to decide whether a re-time is needed.
	 */
	public static String subtitleOffsetText;
	/**
	 * True only from a subtitle restore in onCreate until the next playWithSubtitle. That call
	 * then seeks to the position stored in preferences instead of the in-memory resumePosition.
	 */
	public static Boolean resumeFlag;
	public static String coverUrl;
	/**
	 * Last remote position in ms reported by the cast progress listener. It is the start position
	 * each time media is loaded on the receiver.
	 */
	public static int castPositionMs;
	public static String videoTitle;
	/**
	 * When true, the wide-screen branch of onBackPressed releases the player and leaves, clearing
	 * the flag as it does.
	 */
	public static boolean exitRequested;
	public static String defaultSubtitleFile;
	/**
	 * Page served on port 4321. ShareWifiTask replaces it with the backend's reply. If no reply
	 * arrives, this notice is served.
	 */
	public static String sharePageContent;
	public static String imdbId;
	public static boolean isMovie;
	/**
	 * Set when a share task is queued and again when its page server starts. Only stopWifiShare
	 * clears it.
	 */
	public static boolean shareServerRunning;
	public static String movieName;
	public static String subtitleUrl;
	public static String streamingUrl;
	/**
	 * Stream URL for cast receivers and the share page. Throughout this class, a value shorter
	 * than 10 characters counts as no castable stream.
	 */
	public static String castStreamUrl;
	public static String displayTitle;
	/**
	 * Address of the WebVTT file served on port 1234. It is empty after a failed server start and
	 * null until a server starts for the current subtitle.
	 */
	public static String subtitleServerUrl;
	public RelativeLayout mainLayout;
	public TextView titleView;
	public List<SubtitleGroup> subtitleGroups;
	public DefaultTrackSelector trackSelector;
	public Uri streamUri;
	public int screenWidth;
	public ImageButton wifiButton;
	public MessageServer messageServer;
	public ArrayList<SubtitleItem> subtitleItems;
	public BroadcastReceiver wifiReceiver;
	public ImageButton downloadButton;
	public ImageButton closeButton;
	public Button minusButton;
	public Button plusButton;
	public ImageButton panelCloseButton;
	public CheckBox backgroundCheckBox;
	public String episode;
	public ViewPager viewPager;
	public MediaRouteButton mediaRouteButton;
	public SessionManagerListener<Session> sessionListener;
	public Handler handler;
	public String movieId;
	public RadioGroup fontRadioGroup;
	public RadioGroup sizeRadioGroup;
	public String savedAlias = "";
	public Boolean subtitlesEnabled;
	/**
	 * Last of tabs 0 or 1 that was selected. The External tab never writes it, so closing that
	 * overlay goes back to the tab shown before it.
	 */
	public int tabIndex;
	public int subtitleBackgroundColor;
	/**
	 * JSON object of extra HTTP request headers. The default text "null" is not a JSON object, so
	 * buildHttpDataSourceFactory adds no headers for it.
	 */
	public String streamingHeaders;
	public Boolean castAvailable;
	public Boolean onlineSubtitlesLoaded;
	/**
	 * Subtitle text size in pixels, passed to setFixedTextSize by applySubtitleStyle.
	 */
	public int subtitleTextSize;
	public Typeface typeface;

	static {
		castActive = false;
		subtitleOffsetText = "";
		resumeFlag = false;
		coverUrl = "";
		castPositionMs = 0;
		videoTitle = "";
		exitRequested = false;
		defaultSubtitleFile = "subtitle.srt";
		sharePageContent = "This movie can't use this feature";
		imdbId = "";
		isMovie = true;
		shareServerRunning = false;
		movieName = "";
		subtitleUrl = "";
		streamingUrl = "";
		castStreamUrl = "";
		displayTitle = "";
		subtitleServerUrl = "";
	}

	/**
	 * Instance defaults: subtitles off, black caption background, 30 px text, the default typeface
	 * and online results not yet loaded.
	 */
	public Bhaktavatsalaya_VideoPlayerActivity_BB() {
		subtitlesEnabled = false;
		tabIndex = 0;
		subtitleBackgroundColor = Color.BLACK;
		streamingHeaders = "null";
		castAvailable = false;
		onlineSubtitlesLoaded = false;
		subtitleTextSize = 30;
		typeface = Typeface.DEFAULT;
	}

	public static Boolean setCastActive(Boolean active) {
		castActive = active;
		return active;
	}

	public static String setSubtitleText(String text) {
		subtitleText = text;
		return text;
	}

	/**
	 * Turns an SRT timestamp into milliseconds counted from zero. The UTC zone matters: in a local
	 * zone the parsed instant would move by the zone offset. Example: "00:01:02,500" gives 62500.
	 * On a parse error, date stays null and the return throws NullPointerException. shiftSubtitles
	 * catches that and drops the cue.
	 */
	public static long parseSrtTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss,SSS");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date.getTime();
	}

	/**
	 * Parses the SRT content once and returns it with every cue moved by the offset
	 * shown in the offset field (seconds).
	 */
	public static String shiftSubtitles(String content) {
		// Pauses playback and shows both the spinner and the dialog while cues are parsed and
		// shifted. playWithSubtitle later resumes playback and hides them.
		player.setPlayWhenReady(false);
		progressBar.setVisibility(View.VISIBLE);
		progressDialog.show();
		// Parses only when the cache is empty. A re-time from the panel therefore shifts the
		// original cue times by the absolute offset instead of adding to an earlier shift.
		if (subtitleCues.size() <= 0) {
			try {
				// readFile decodes bytes as ISO-8859-1, one char per byte. Encoding back to
				// ISO-8859-1 and decoding as UTF-8 restores the file's UTF-8 text. Any failure
				// keeps the content as it was.
				content = new String(content.getBytes("iso8859-1"), "UTF-8");
			} catch (Exception ignored) {
			}
			// Each match is one cue: an index line, the start time, an arrow, the end time, then
			// the text up to a blank line or the end. Carriage returns are stripped first so CRLF
			// files match this newline-only pattern.
			Matcher matcher = Pattern.compile("(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))")
					.matcher(content.replaceAll("(\r)", ""));
			while (matcher.find()) {
				subtitleCues.add(new SubtitleCue(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4)));
			}
		}
		String shifted = "";
		// Example: an offset field of 1.5 gives offsetMs 1500, so 00:00:10,000 --> 00:00:12,000
		// becomes 00:00:08,500 --> 00:00:10,500. If the field doesn't hold a number, every cue
		// throws and the result is empty.
		for (int index = 0; index < subtitleCues.size(); index++) {
			try {
				long start = parseSrtTime(subtitleCues.get(index).startTime);
				long end = parseSrtTime(subtitleCues.get(index).endTime);
				int offsetMs = (int) Math.round(Double.parseDouble(timeOffsetText.getText().toString()) * 1000.0);
				String startText = formatSrtTime(start - offsetMs);
				String endText = formatSrtTime(end - offsetMs);
				shifted = shifted + subtitleCues.get(index).index + "\n" + startText + " --> " + endText + "\n"
						+ subtitleCues.get(index).text + "\n\n";
			} catch (Exception ignored) {
			}
		}
		// Records the applied offset, so the panel-close check sees no change until the user edits
		// the field again.
		subtitleOffsetText = timeOffsetText.getText().toString();
		return shifted;
	}

	/**
	 * Dismisses any open progress dialog first, so an error message never sits under a loading
	 * dialog.
	 */
	public static void showMessage(String message) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	public static void savePlaybackPosition() {
		updateResumePosition();
	}

	/**
	 * Reloads the video merged with subtitle.srt as a default SubRip track. It first seeks to
	 * either the preference-stored position (after a restore in onCreate) or the in-memory
	 * resumePosition. While casting, it also publishes the subtitle as WebVTT and reloads the
	 * receiver.
	 */
	public static void playWithSubtitle() {
		subtitleCheckBox.setEnabled(true);
		// Captures the current position before prepare replaces the source. Without this step, a
		// subtitle change would restart the video.
		updateResumePosition();
		Uri uri = Uri.fromFile(activity.getFileStreamPath(defaultSubtitleFile));
		SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(
				new MediaItem.SubtitleConfiguration.Builder(uri).setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build(), C.TIME_UNSET);
		MergingMediaSource mergedSource = new MergingMediaSource(mediaSource, subtitleSource);
		if (resumeFlag) {
			long position = prefs.getLong("resumePosition", 0L);
			resumeAlias = prefs.getString("aliasResume", "");
			// The saved position is used only when it belongs to this video alias and is not zero.
			if (position != 0L && resumeAlias.equals(movieAlias)) {
				player.seekTo(prefs.getInt("resumeWindow", 0), position);
			}
			resumeFlag = false;
		} else {
			player.seekTo(resumeWindow, resumePosition);
		}
		// resetPosition false keeps the seek made above, and resetState false keeps the player's
		// other state.
		player.prepare(mergedSource, false, false);
		player.setPlayWhenReady(true);
		if (castActive) {
			// SRT puts a comma before the milliseconds and WebVTT uses a dot, so 00:00:08,500
			// becomes 00:00:08.500.
			String vtt = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
			if (subtitleServer != null) {
				subtitleServer.stop();
			}
			// Only one SubtitleServer is kept. The old one gets stop() before a new one is made on
			// the same port 1234.
			subtitleServer = new SubtitleServer(1234, vtt);
			try {
				subtitleServer.start();
				subtitleServerUrl = getLocalServerAddress() + "1234/subtitle.vtt";
			} catch (IOException e) {
				subtitleServerUrl = "";
				e.printStackTrace();
			}
			// The receiver reloads at the last position it reported, now with the new subtitle
			// track.
			loadRemoteMedia(castPositionMs, true);
		}
		progressBar.setVisibility(View.INVISIBLE);
		progressDialog.dismiss();
	}

	public static String getLocalServerAddress() {
		int ipAddress = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getIpAddress();
		return "http://" + String.format("%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff,
				ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff) + ":";
	}

	/**
	 * Reattaches the current subtitleAdapter to the online list with a fresh vertical layout
	 * manager.
	 */
	public static void refreshSubtitleList() {
		layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
		OnlineSubtitleFragment.subtitleList.setLayoutManager(layoutManager);
		OnlineSubtitleFragment.subtitleList.setAdapter(subtitleAdapter);
	}

	/**
	 * Performs the same WebVTT conversion and server restart as playWithSubtitle, without touching
	 * local playback. subtitleText must be non-null, or replaceAll throws.
	 */
	public static void startSubtitleServer() {
		if (subtitleServer != null) {
			subtitleServer.stop();
		}
		String vtt = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
		subtitleServer = new SubtitleServer(1234, vtt);
		try {
			subtitleServer.start();
			subtitleServerUrl = getLocalServerAddress() + "1234/subtitle.vtt";
		} catch (IOException e) {
			subtitleServerUrl = "";
			e.printStackTrace();
		}
	}

	/**
	 * Stores C.TIME_UNSET (Long.MIN_VALUE + 1) when no position is available. Since that
	 * is not positive, saveResumeState never persists it.
	 */
	public static void updateResumePosition() {
		// Reads the window index and position from the player, so this must run before
		// player.release().
		resumeWindow = player.getCurrentWindowIndex();
		Timeline timeline = player.getCurrentTimeline();
		// Keeps the real position only for a seekable window, clamped at 0. An empty timeline or a
		// live window without seeking gives C.TIME_UNSET.
		resumePosition = !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), new Timeline.Window()).isSeekable
				? Math.max(0L, player.getCurrentPosition()) : C.TIME_UNSET;
	}

	/**
	 * The positive button stops the Wi‑Fi share, so pressing OK ends sharing. Dismissing the
	 * dialog any other way leaves the servers running.
	 */
	public void showInfoDialog(String title, String content) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction action) {
				Bhaktavatsalaya_VideoPlayerActivity_BB.stopWifiShare(Bhaktavatsalaya_VideoPlayerActivity_BB.this);
			}
		});
		builder.dismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});
		builder.title(title);
		builder.content(content);
		builder.positiveText("OK");
		builder.show();
	}

	/**
	 * HTTP data source whose request headers come from the JSON in streamingHeaders.
	 */
	public HttpDataSource.Factory buildHttpDataSourceFactory() {
		// Uses 8-second connect and read timeouts and follows redirects between http and https.
		String userAgent = AppConfig.userAgent;
		DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent)
				.setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true);
		Map<String, String> requestProperties = new HashMap<>();
		try {
			// Each header value is read with getString, so numbers become text. Malformed or null
			// JSON leaves the factory without extra headers.
			JSONObject headers = new JSONObject(streamingHeaders);
			Iterator<String> keys = headers.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				String value = headers.getString(key);
				requestProperties.put(key, value);
			}
			factory.setDefaultRequestProperties(requestProperties);
		} catch (Exception ignored) {
		}
		return factory;
	}

	/**
	 * Returns true only when the active network is available and connected, Wi‑Fi is switched on
	 * and the active network's type name is WIFI. Mobile data alone returns false.
	 */
	public boolean isWifiConnected() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()
				&& wifiManager.isWifiEnabled() && activeNetworkInfo.getTypeName().equals("WIFI");
	}

	/**
	 * Skips zero and C.TIME_UNSET, so a start position or an unseekable stream never overwrites an
	 * earlier save. commit writes to disk synchronously.
	 */
	public void saveResumeState() {
		if (resumePosition > 0L) {
			prefsEditor.putString("aliasResume", movieAlias);
			prefsEditor.putInt("resumeWindow", resumeWindow);
			prefsEditor.putLong("resumePosition", resumePosition);
			prefsEditor.commit();
		}
	}

	/**
	 * Returns true once the share task is queued. The task runs later, so true does not mean the
	 * page server on port 4321 is up yet. While a share runs it returns false, so a second tap
	 * stops it.
	 */
	public final boolean startWifiShare() {
		if (shareServerRunning) {
			return false;
		}
		try {
			// Restarts the subtitle server only when a subtitle is loaded, so subtitleServerUrl
			// points at the current text when ShareWifiTask reads it.
			if (subtitleText != null) {
				String vtt = "WEBVTT\n\n" + subtitleText.replaceAll("(\\d+:\\d+:\\d+)(,)(\\d+)", "$1.$3");
				if (subtitleServer != null) {
					subtitleServer.stop();
				}
				subtitleServer = new SubtitleServer(1234, vtt);
				try {
					subtitleServer.start();
					subtitleServerUrl = getLocalServerAddress() + "1234/subtitle.vtt";
				} catch (IOException e) {
					subtitleServerUrl = "";
					e.printStackTrace();
				}
			}
			// ShareWifiTask reads these by index: id, alias, castable stream URL, subtitle URL.
			new ShareWifiTask(this).execute(new String[]{movieId, movieAlias, castStreamUrl, subtitleUrl});
			// Marks the share as running before the page server exists, so a repeated tap goes to
			// stopWifiShare instead of queuing a second task.
			shareServerRunning = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stops the page server and the subtitle server only once the page server has been created. If
	 * the flag is set but onPostExecute hasn't run yet, nothing stops and false is returned.
	 */
	public final boolean stopWifiShare() {
		if (shareServerRunning) {
			if (messageServer != null) {
				messageServer.stop();
				if (subtitleServer != null) {
					subtitleServer.stop();
				}
				shareServerRunning = false;
				return true;
			}
		}
		return false;
	}

	/**
	 * Back leaves one layer at a time: first the External overlay, then the subtitle panel, then
	 * the player. Below 1920 px width, the player is released and the activity closes. On wider
	 * screens, the first press moves focus to the close button and a press while it has focus
	 * finishes. Exceptions are swallowed, so a failing step does nothing further.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (externalTabLayout.getVisibility() == View.VISIBLE) {
				externalTabLayout.setVisibility(View.GONE);
				slideView.setVisibility(View.VISIBLE);
				// Reselects the tab that was active before External was opened.
				tabLayout.getTabAt(tabIndex).select();
			} else if (slideView.getVisibility() == View.VISIBLE) {
				// With the panel open, wide screens move focus to the panel's close button. Narrow
				// screens do nothing.
				if (screenWidth >= 1920) {
					panelCloseButton.requestFocus();
				}
			} else if (screenWidth < 1920) {
				player.release();
				super.onBackPressed();
			} else if (!exitRequested && !closeButton.isFocused()) {
				closeButton.requestFocus();
			} else if (!exitRequested && closeButton.isFocused()) {
				finish();
				super.onBackPressed();
			} else if (exitRequested) {
				exitRequested = false;
				player.release();
				super.onBackPressed();
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	/**
	 * Order matters. Views are bound before the listeners and the player. prefs, named by the
	 * video alias, must exist before the source is prepared so the resume seek can read it.
	 * prefsEditor is created just before the subtitle restore. A subtitle saved for this alias is
	 * restored last, after the plain video has been prepared.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		databaseHelper = new DatabaseHelper(getApplicationContext());
		subtitleItems = new ArrayList<>();
		languageSubtitles = new ArrayList<>();
		progressDialog = new ProgressDialog(this);
		// Static handle that the static helpers use for context, toasts and file access. It always
		// points at the newest instance.
		activity = this;
		castAvailable = DeviceUtils.isCastAvailable(activity);
		trackStyle = new TextTrackStyle();
		// Cast caption style. applySubtitleStyle pushes it to the receiver while casting.
		trackStyle.setFontScale(1.7F);
		try {
			// Uses the layout with the cast button only when casting is available. Any inflate
			// failure falls back to the layout without it.
			if (castAvailable) {
				setContentView(R.layout.bhaktavatsalaya_activity_video);
			} else {
				setContentView(R.layout.bhaktavatsalaya_activity_video_nocast);
			}
		} catch (Exception e) {
			setContentView(R.layout.bhaktavatsalaya_activity_video_nocast);
		}
		screenWidth = DeviceUtils.getScreenWidth(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Once extras exist, any missing key reads as null. Without any extras, the static values
		// from the previous instance stay.
		if (getIntent().getExtras() != null) {
			movieAlias = getIntent().getExtras().getString("movieAlias");
			movieName = getIntent().getExtras().getString("movie_name");
			videoTitle = getIntent().getExtras().getString(videoTitleKey);
			movieId = getIntent().getExtras().getString("movie_id");
			coverUrl = getIntent().getExtras().getString("cover");
			episode = getIntent().getExtras().getString("episode");
			streamingUrl = getIntent().getExtras().getString("streaming");
			castStreamUrl = getIntent().getExtras().getString("streaming_cast");
			isMovie = getIntent().getExtras().getBoolean("isMovie");
			streamingHeaders = getIntent().getExtras().getString("headerStreaming");
			imdbId = getIntent().getExtras().getString("imdbid");
		}
		// Statics outlive an activity instance. Clearing these keeps the previous video's subtitle
		// text and server address from leaking into this one.
		subtitleServerUrl = null;
		subtitleText = null;
		subtitleSaved = false;
		displayTitle = movieName;
		// castStreamUrl is later checked by length, so null becomes empty text.
		if (castStreamUrl == null) {
			castStreamUrl = "";
		}
		plusButton = (Button) findViewById(R.id.btn_plus);
		minusButton = (Button) findViewById(R.id.btn_minius);
		timeOffsetText = (TextView) findViewById(R.id.edt_td);
		backgroundCheckBox = (CheckBox) findViewById(R.id.ckb_background);
		sizeRadioGroup = (RadioGroup) findViewById(R.id.rdg_size);
		fontRadioGroup = (RadioGroup) findViewById(R.id.rdg_font);
		subtitleCheckBox = (CheckBox) findViewById(R.id.ckb_subtitle);
		titleView = (TextView) findViewById(R.id.title_video);
		subtitlesButton = (Button) findViewById(R.id.btn_subtitles);
		downloadButton = (ImageButton) findViewById(R.id.btn_download);
		wifiButton = (ImageButton) findViewById(R.id.btn_wifi);
		closeButton = (ImageButton) findViewById(R.id.btn_close);
		progressBar = (ProgressBar) findViewById(R.id.exo_player_progress_bar);
		slideView = findViewById(R.id.slideView);
		panelCloseButton = (ImageButton) findViewById(R.id.btnclose);
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (ViewPager) findViewById(R.id.framecontent);
		externalTabLayout = (RelativeLayout) findViewById(R.id.rlv_external_tab);
		closeExternalButton = (Button) findViewById(R.id.btn_close_external);
		subtitleDetailsEdit = (EditText) findViewById(R.id.tv_detailsub);
		addExternalButton = (Button) findViewById(R.id.btn_add_external);
		mainLayout = (RelativeLayout) findViewById(R.id.rlv_main);
		slidePanel = new SlidePanel(slideView);
		slidePanel.hideImmediately();
		DoubleBounce spinner = new DoubleBounce();
		spinner.setBounds(0, 0, 100, 100);
		spinner.setColor(getResources().getColor(R.color.white));
		progressBar.setIndeterminateDrawable(spinner);
		subtitlesButton.setOnClickListener(new SubtitlesButtonListener(this));
		int width = DeviceUtils.getScreenWidth(this);
		// On TV screens keep a 5% margin around the main layout
		if (width >= 1920 && ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
				== Configuration.UI_MODE_TYPE_TELEVISION) {
			try {
				int height = DeviceUtils.getScreenHeight(this);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
				int horizontal = width * 5;
				// Margins are 5% of the screen in each axis, divided by density. Example: width
				// 1920 gives 9600 / 100 = 96, and at density 1.5 the left and right margins are
				// 64.
				int left = (int) (horizontal / 100 / getResources().getDisplayMetrics().density);
				int vertical = height * 5;
				layoutParams.setMargins(left, (int) (vertical / 100 / getResources().getDisplayMetrics().density),
						(int) (horizontal / 100 / getResources().getDisplayMetrics().density),
						(int) (vertical / 100 / getResources().getDisplayMetrics().density));
				mainLayout.setLayoutParams(layoutParams);
			} catch (Exception ignored) {
			}
		}
		handler = new Handler();
		// Built before the player. playWithSubtitle reuses it for the subtitle source.
		dataSourceFactory = buildDataSourceFactory(BANDWIDTH_METER);
		playerView = (PlayerView) findViewById(R.id.player_view);
		sizeRadioGroup.setOnCheckedChangeListener(new SizeCheckedListener(this));
		backgroundCheckBox.setOnCheckedChangeListener(new BackgroundCheckedListener(this));
		subtitleCheckBox.setOnCheckedChangeListener(new SubtitleCheckedListener(this));
		fontRadioGroup.setOnCheckedChangeListener(new FontCheckedListener(this));
		// Applies the default caption style. The call also hides the panel and gives the player
		// focus.
		applySubtitleStyle();
		playerView.requestFocus();
		// Replaces the dialog created at the top of onCreate with one that carries the loading
		// message.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("It's loading....");
		// Baseline for the panel-close check: a re-time happens only after the offset text differs
		// from this.
		subtitleOffsetText = timeOffsetText.getText().toString();
		// If a cast session is already connected, the stream goes to the receiver right away,
		// starting from castPositionMs.
		if (DeviceUtils.isCastAvailable(activity)) {
			try {
				sessionListener = new CastSessionListener(this);
				castContext = CastContext.getSharedInstance(this);
				castSession = castContext.getSessionManager().getCurrentCastSession();
				mediaRouteButton = (MediaRouteButton) findViewById(R.id.media_route_button);
				CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
				if (castSession != null && castSession.isConnected()) {
					castActive = true;
					loadRemoteMedia(castPositionMs, true);
				}
			} catch (Exception ignored) {
			}
		}
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = Bhaktavatsalaya_VideoPlayerActivity_BB.streamingUrl;
				// Only remote streams (URLs containing "http") can be downloaded. Local files get
				// a message instead.
				if (url != null && url.length() > 0 && Bhaktavatsalaya_VideoPlayerActivity_BB.streamingUrl.contains("http")) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.downloadVideo(Bhaktavatsalaya_VideoPlayerActivity_BB.streamingUrl);
				} else {
					Bhaktavatsalaya_VideoPlayerActivity_BB.showMessage("Download only works for watching online");
				}
			}
		});
		// Each tap moves the offset by half a second, for example "0.0" becomes "0.5". The field
		// must hold a number, or parseDouble throws. The new value takes effect when the panel
		// closes.
		plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView offsetText = Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText;
				offsetText.setText(Double.valueOf(Double.parseDouble(offsetText.getText().toString()) + 0.5).toString());
			}
		});
		minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView offsetText = Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText;
				offsetText.setText(Double.valueOf(Double.parseDouble(offsetText.getText().toString()) - 0.5).toString());
			}
		});
		// On API 23 and up, the player is released before finish. onDestroy calls release as well.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.player.release();
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.finish();
					return;
				}
				Bhaktavatsalaya_VideoPlayerActivity_BB.this.finish();
			}
		});
		// Each tap toggles sharing. startWifiShare returns true the first time and false while a
		// share runs, which leads to stopWifiShare and resumed playback.
		wifiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This check runs before any local server starts, so a local file needs a castable
				// URL of 10 or more characters from the intent.
				if (Bhaktavatsalaya_VideoPlayerActivity_BB.castStreamUrl.length() < 10) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.showMessage("Sorry, this feature can not be used because the stream is not supported cast for other devices");
					return;
				}
				// Serves local files on port 2222 and rewrites castStreamUrl to that address.
				if (!Bhaktavatsalaya_VideoPlayerActivity_BB.streamingUrl.contains("http")) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.startVideoServer(Bhaktavatsalaya_VideoPlayerActivity_BB.streamingUrl);
				}
				if (!Bhaktavatsalaya_VideoPlayerActivity_BB.this.isWifiConnected()) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.showMessage("You're Offline. Please connect to Wi-Fi");
				} else if (Bhaktavatsalaya_VideoPlayerActivity_BB.this.startWifiShare()) {
					if (!Bhaktavatsalaya_VideoPlayerActivity_BB.isMovie) {
						Bhaktavatsalaya_VideoPlayerActivity_BB.displayTitle = Bhaktavatsalaya_VideoPlayerActivity_BB.videoTitle
								+ " ::: " + Bhaktavatsalaya_VideoPlayerActivity_BB.movieName;
					}
					// Local playback pauses while another device plays the shared stream.
					Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(false);
					String address = Bhaktavatsalaya_VideoPlayerActivity_BB.getLocalServerAddress();
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.showInfoDialog("Wifi Direct Share",
							"Type the following link in receiver's web browser \n" + address
									+ "4321\n * After selecting the subtitle please refresh the web browser");
				} else if (Bhaktavatsalaya_VideoPlayerActivity_BB.stopWifiShare(Bhaktavatsalaya_VideoPlayerActivity_BB.this)) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(true);
				}
			}
		});
		streamUri = Uri.parse(streamingUrl);
		// Sets titles only for remote, castable streams. Otherwise displayTitle keeps the movie
		// name set above.
		if (streamingUrl.contains("http") && castStreamUrl.length() >= 10) {
			if (isMovie) {
				displayTitle = movieName;
			} else {
				displayTitle = videoTitle + " ::: " + movieName;
			}
		}
		// One preference file per video alias. It holds the resume position and the last chosen
		// subtitle.
		prefs = getSharedPreferences(movieAlias, Context.MODE_PRIVATE);
		trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
		player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setBandwidthMeter(BANDWIDTH_METER).build();
		playerView.setPlayer(player);
		player.addListener(this);
		player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
		Uri uri = streamUri;
		int type;
		// The checked value is the literal null, so isEmpty is true and the type is always
		// inferred from the URI.
		if (TextUtils.isEmpty(null)) {
			type = Util.inferContentType(uri);
		} else {
			type = Util.inferContentType("." + (String) null);
		}
		BaseMediaSource source;
		// DASH, SmoothStreaming, HLS and progressive are handled. Any other value throws and aborts onCreate.
		switch (type) {
			case C.TYPE_DASH:
				source = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), buildDataSourceFactory(BANDWIDTH_METER)).createMediaSource(MediaItem.fromUri(uri));
				break;
			case C.TYPE_SS:
				source = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
						buildDataSourceFactory(BANDWIDTH_METER)).createMediaSource(MediaItem.fromUri(uri));
				break;
			case C.TYPE_HLS:
				source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
				break;
			// Progressive streams such as mp4 or plain TS go through extractors. The TS flags
			// allow playback to start at non-IDR keyframes and have the reader split access units
			// itself.
			case C.TYPE_OTHER:
				DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
				extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES);
				// The setter replaces the flags, so the second call keeps the first one too.
				extractorsFactory.setTsExtractorFlags(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES
						| DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS);
				source = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
				break;
			default:
				throw new IllegalStateException("Unsupported type: " + type);
		}
		mediaSource = source;
		// Same resume rule as playWithSubtitle: a non-zero position saved under this alias is
		// sought before prepare.
		long position = prefs.getLong("resumePosition", 0L);
		resumeAlias = prefs.getString("aliasResume", "");
		if (position != 0L && resumeAlias.equals(movieAlias)) {
			player.seekTo(prefs.getInt("resumeWindow", 0), position);
		}
		// resetPosition false keeps that seek. prepare must follow the seek, or playback starts at
		// 0.
		player.prepare(mediaSource, false, false);
		player.setPlayWhenReady(true);
		titleView.setText(displayTitle);
		Toast.makeText(this, "The video will be started in a second ...", Toast.LENGTH_SHORT).show();
		// Wi‑Fi state and network changes go to WifiStateReceiver. onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiReceiver = new WifiStateReceiver(this);
		super.registerReceiver(wifiReceiver, filter);
		setupPanelCloseButton();
		setupFocus();
		tabLayout.setNextFocusUpId(R.id.tablayout);
		setupTabs();
		// The saved subtitle belongs to the alias stored under "alias". It is restored only when
		// that alias matches this video and the display choice doesn't contain "none".
		savedAlias = prefs.getString("alias", "");
		prefsEditor = prefs.edit();
		if (savedAlias == null) {
			subtitleCheckBox.setEnabled(false);
			subtitleCheckBox.setChecked(false);
		} else if (!savedAlias.equals(movieAlias)) {
			subtitleCheckBox.setEnabled(false);
			subtitleCheckBox.setChecked(false);
		} else if (prefs.getString("displaysub", "").contains("none")) {
			subtitleCheckBox.setEnabled(false);
			subtitleCheckBox.setChecked(false);
		} else {
			// Restore the subtitle that was last chosen for this video
			subtitlesEnabled = true;
			// Makes playWithSubtitle seek to the saved preference position instead of the
			// in-memory one.
			resumeFlag = true;
			subtitleCheckBox.setChecked(true);
			subtitleCheckBox.setEnabled(true);
			subtitleFileName = prefs.getString("filename", "");
			subtitleLanguageType = prefs.getString("languagetype", "");
			String rating = prefs.getString("languagerating", "");
			SubtitleListAdapter.selectedFileName = subtitleFileName;
			SubtitleListAdapter.selectedRating = rating;
			OfflineSubtitleAdapter.selectedRating = rating;
			OfflineSubtitleAdapter.selectedLanguage = subtitleLanguageType;
			subtitleTitle = prefs.getString("title", null);
			// The button shows the first two characters of the saved title, e.g. "Mine" gives
			// "Mi", the same text setupAddExternalButton sets.
			subtitleTitle = subtitleTitle.substring(0, 2);
			subtitlesButton.setText(subtitleTitle);
			loadSubtitle(subtitleFileName);
		}
	}

	/**
	 * Stops the share servers and unregisters the receiver, then saves the position.
	 * updateResumePosition must run before player.release() because it reads the player.
	 */
	@Override
	public void onDestroy() {
		stopWifiShare();
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
		}
		updateResumePosition();
		saveResumeState();
		player.release();
		super.onDestroy();
	}

	/**
	 * The A key is consumed with no effect. Any other key shows the playback controls and then
	 * gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_A) {
			return true;
		}
		playerView.showController();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes the cast listener that onResume adds, pauses playback and stores the position, so
	 * the video resumes there even after the process ends.
	 */
	@Override
	public void onPause() {
		if (castContext != null) {
			castContext.getSessionManager().removeSessionManagerListener(sessionListener);
		}
		player.setPlayWhenReady(false);
		updateResumePosition();
		saveResumeState();
		super.onPause();
	}

	/**
	 * Playback resumes even while casting. The player-state callback pauses it again when it sees
	 * casting active and the player ready.
	 */
	@Override
	public void onResume() {
		player.setPlayWhenReady(true);
		super.onResume();
		try {
			if (DeviceUtils.isCastAvailable(activity)) {
				// Any exception is swallowed, for example castContext still being null after cast
				// setup failed in onCreate.
				castContext.getSessionManager().addSessionManagerListener(sessionListener, Session.class);
				if (castSession != null && castSession.isConnected()) {
					castActive = true;
				}
				if (castSession == null) {
					castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Saves the position again on stop. The save is skipped when the position is 0 or unset.
	 */
	@Override
	public void onStop() {
		updateResumePosition();
		saveResumeState();
		super.onStop();
	}

	/**
	 * Static bridge so anonymous listeners and the info dialog can stop sharing on a given
	 * instance.
	 */
	public static boolean stopWifiShare(Bhaktavatsalaya_VideoPlayerActivity_BB playerActivity) {
		return playerActivity.stopWifiShare();
	}

	/**
	 * Closing the panel hides it and returns focus to the player. If a subtitle file exists and
	 * the offset text changed, it re-times and reloads the subtitle.
	 */
	public void setupPanelCloseButton() {
		panelCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bhaktavatsalaya_VideoPlayerActivity_BB.slidePanel.hide();
				Bhaktavatsalaya_VideoPlayerActivity_BB.playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				// Re-time the saved subtitle when the offset has been changed
				if (Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleSaved && !Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText
						.getText().toString().equals(Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleOffsetText)) {
					// Pauses while the subtitle is rebuilt. playWithSubtitle resumes playback
					// afterwards.
					Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(false);
					Bhaktavatsalaya_VideoPlayerActivity_BB.progressBar.setVisibility(View.VISIBLE);
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleOffsetText = Bhaktavatsalaya_VideoPlayerActivity_BB.timeOffsetText
							.getText().toString();
					// shiftSubtitles works from the cached cues, so the text read here matters
					// only when the cache is empty.
					String shifted = Bhaktavatsalaya_VideoPlayerActivity_BB.shiftSubtitles(
							Bhaktavatsalaya_VideoPlayerActivity_BB.readFile(Bhaktavatsalaya_VideoPlayerActivity_BB.defaultSubtitleFile));
					Bhaktavatsalaya_VideoPlayerActivity_BB.writeFile(Bhaktavatsalaya_VideoPlayerActivity_BB.defaultSubtitleFile, shifted);
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleText = shifted;
					Bhaktavatsalaya_VideoPlayerActivity_BB.playWithSubtitle();
					Bhaktavatsalaya_VideoPlayerActivity_BB.progressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * DefaultDataSource reads file, asset and content URIs itself and hands http(s) to the
	 * header-aware HTTP factory. The meter sees every transfer.
	 */
	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter meter) {
		return new DefaultDataSource.Factory(this, buildHttpDataSourceFactory()).setTransferListener(meter);
	}

	/**
	 * Turns pasted SRT text into a saved offline subtitle and plays it. tabPosition is the tab
	 * reselected afterwards. The tab listener passes 0, the Offline tab.
	 */
	public void setupAddExternalButton(int tabPosition) {
		addExternalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleDetailsEdit.getText().toString()
						.replaceAll("(\\r)", "").trim();
				// A single well-formed cue anywhere in the text is enough to accept it. Otherwise
				// a "Wrong format" toast shows.
				if (Pattern.compile("(\\d+)\\n([\\d:,]+)\\s+-{2}\\>\\s+([\\d:,]+)\\n([\\s\\S]*?(?=\\n{2}|$))")
						.matcher(content).find()) {
					String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime());
					long currentTimeMillis = System.currentTimeMillis();
					// The current time in milliseconds names the file and also fills the last
					// value of the new row.
					String fileName = String.valueOf(currentTimeMillis) + ".srt";
					// Quotes are doubled so the alias cannot break out of the SQL literal
					String alias = String.valueOf(Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias).replace("'", "''");
					Bhaktavatsalaya_VideoPlayerActivity_BB.databaseHelper.execSql("INSERT INTO subtitleoffline VALUES(null,'Mine','"
							+ date + "','0',null,'" + alias + "','"
							+ String.valueOf(currentTimeMillis) + ".srt','"
							+ String.valueOf(currentTimeMillis) + "')");
					// Writes twice. subtitle.srt feeds playback, and the named copy is the file
					// the new database row refers to.
					Bhaktavatsalaya_VideoPlayerActivity_BB.writeFile(Bhaktavatsalaya_VideoPlayerActivity_BB.defaultSubtitleFile, content);
					Bhaktavatsalaya_VideoPlayerActivity_BB.writeFile(fileName, content);
					Bhaktavatsalaya_VideoPlayerActivity_BB.externalTabLayout.setVisibility(View.GONE);
					Bhaktavatsalaya_VideoPlayerActivity_BB.slideView.setVisibility(View.VISIBLE);
					Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(tabPosition).select();
					SubtitleListAdapter.selectedFileName = fileName;
					SubtitleListAdapter.selectedRating = "0";
					// These keys are the ones onCreate reads when restoring, so this subtitle
					// comes back the next time the video opens.
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("alias",
							Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias);
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("filename", fileName);
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("languagetype", date);
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("languagerating", "0");
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("title", "Mine");
					Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.commit();
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleCheckBox.setChecked(true);
					// Matches the two-character button text that onCreate derives from the saved
					// title "Mine".
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitlesButton.setText("Mi");
					Bhaktavatsalaya_VideoPlayerActivity_BB.loadSubtitle(fileName);
					OfflineSubtitleFragment.refresh();
					return;
				}
				Toast.makeText(Bhaktavatsalaya_VideoPlayerActivity_BB.this, "Wrong format", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sends the current stream (and the subtitle track when enabled) to the connected cast device.
	 */
	public static void loadRemoteMedia(int position, boolean autoPlay) {
		// Passing position 0 starts the receiver at the beginning. Any failure ends the method
		// silently, for example castSession being null in the short-URL branch.
		try {
			// Serves local files on port 2222 first, so the receiver gets an HTTP URL.
			if (!streamingUrl.contains("http")) {
				startVideoServer(streamingUrl);
			}
			if (castStreamUrl.length() < 10) {
				if (castSession.getRemoteMediaClient() != null) {
					castSession.getRemoteMediaClient().stop();
				}
				showMessage("Sorry, this feature can not be used because the stream is not supported cast for other devices");
			} else {
				MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
				// When videoTitle was null, the title starts with "null ::: ", which is removed
				// before it goes to the receiver.
				if (displayTitle.contains("null ::")) {
					displayTitle = displayTitle.replace("null ::: ", "");
				}
				metadata.putString(MediaMetadata.KEY_TITLE, displayTitle);
				try {
					metadata.addImage(new WebImage(Uri.parse(coverUrl)));
				} catch (Exception ignored) {
				}
				if (castSession != null) {
					remoteMediaClient = castSession.getRemoteMediaClient();
				}
				if (castSession != null) {
					// Restarting the subtitle server gives a fresh subtitleServerUrl for the text
					// track.
					if (subtitleText != null) {
						startSubtitleServer();
					}
					String displaySub = prefs.getString("displaysub", "");
					// Attaches a subtitle track only when the server started and the saved display
					// choice contains "yes".
					if (subtitleServerUrl != null && subtitleServerUrl.length() > 0 && displaySub.contains("yes")) {
						MediaTrack track = new MediaTrack.Builder(1L, MediaTrack.TYPE_TEXT).setName("Subtitle")
								.setContentId(subtitleServerUrl).setContentType("text/vtt")
								.setSubtype(MediaTrack.SUBTYPE_SUBTITLES).setLanguage("en-US").build();
						List<MediaTrack> tracks = new ArrayList<>();
						tracks.add(track);
						mediaInfo = new MediaInfo.Builder(castStreamUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
								.setContentType("video/mp4").setMetadata(metadata).setMediaTracks(tracks)
								.setStreamDuration(10000L).setTextTrackStyle(trackStyle).build();
						// Builds track id 1 above and also lists it as the active track, so the
						// receiver shows the subtitle from the start.
						remoteMediaClient.load(mediaInfo, autoPlay, position, new long[]{1L}, null);
					} else {
						mediaInfo = new MediaInfo.Builder(Uri.parse(castStreamUrl).toString())
								.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/mp4")
								.setMetadata(metadata).setStreamDuration(10000L).setTextTrackStyle(trackStyle).build();
						try {
							remoteMediaClient.load(mediaInfo, autoPlay, position);
						} catch (Exception ignored) {
						}
					}
					if (remoteMediaClient != null) {
						remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
							@Override
							public void onStatusUpdated() {
								// The listener removes itself after the first status update, so
								// each load leaves no listener behind.
								Bhaktavatsalaya_VideoPlayerActivity_BB.remoteMediaClient.removeListener(this);
							}

							@Override
							public void onAdBreakStatusUpdated() {
							}

							@Override
							public void onMetadataUpdated() {
							}

							@Override
							public void onPreloadStatusUpdated() {
							}

							@Override
							public void onQueueStatusUpdated() {
							}

							@Override
							public void onSendingRemoteMediaRequest() {
							}
						});
						remoteMediaClient.addProgressListener(new RemoteMediaClient.ProgressListener() {
							@Override
							public void onProgressUpdated(long progressMs, long durationMs) {
								// Updated every 100 ms. The long is narrowed to int, which holds
								// positions up to about 24 days.
								Bhaktavatsalaya_VideoPlayerActivity_BB.castPositionMs = (int) progressMs;
							}
						}, 100L);
					}
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Loads a subtitle either from a remote URL or from a file saved in the app's private storage.
	 */
	public static void loadSubtitle(String path) {
		// A path containing "/" is treated as a URL and fetched with Volley, and
		// SubtitleFetchListener receives the reply. Any other path is a file name in app storage:
		// it is shifted, written to subtitle.srt and played at once.
		slidePanel.hide();
		playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// Replaces the cue cache, so shiftSubtitles parses the new text instead of reusing the
		// previous subtitle's cues.
		subtitleCues = new ArrayList<>();
		subtitleUrl = path;
		if (dialog != null) {
			dialog.dismiss();
		}
		// Cleared so casting can't attach the previous subtitle's server address before a new
		// server starts.
		subtitleServerUrl = null;
		if (path.contains("/")) {
			player.setPlayWhenReady(false);
			progressBar.setVisibility(View.VISIBLE);
			progressDialog.show();
			Volley.newRequestQueue(activity).add(new StringRequest(StringRequest.Method.GET, path, new SubtitleFetchListener(), new SubtitleFetchErrorListener()));
		} else {
			String shifted = shiftSubtitles(readFile(path));
			writeFile(defaultSubtitleFile, shifted);
			subtitleText = shifted;
			playWithSubtitle();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The player view stops taking focus, so D-pad input goes to the panel. applySubtitleStyle
	 * makes the player focusable again.
	 */
	public final void showSubtitlePanel() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		slidePanel.show();
		panelCloseButton.requestFocus();
		playerView.setFocusable(false);
		playerView.setFocusableInTouchMode(false);
		layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
		OnlineSubtitleFragment.subtitleList.setLayoutManager(layoutManager);
		OnlineSubtitleFragment.subtitleList.setAdapter(subtitleAdapter);
	}

	/**
	 * Reads the whole private file as ISO-8859-1, so each byte becomes exactly one char.
	 * shiftSubtitles reverses this to get UTF-8 text. Returns empty text on any failure.
	 */
	public static String readFile(String fileName) {
		try {
			FileInputStream stream = activity.openFileInput(fileName);
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			stream.close();
			return new String(bytes, "iso8859-1");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Pages are Offline (0), Online (1) and External (2). Any exception leaves the tabs as far as
	 * setup got.
	 */
	@SuppressLint("ResourceAsColor")
	public void setupTabs() {
		try {
			OnlineSubtitleFragment onlineFragment = new OnlineSubtitleFragment();
			OfflineSubtitleFragment offlineFragment = new OfflineSubtitleFragment();
			Fragment externalFragment = new Fragment();
			pagerAdapter = new SubtitlePagerAdapter(getSupportFragmentManager());
			pagerAdapter.fragments.add(offlineFragment);
			pagerAdapter.titles.add("Offline");
			pagerAdapter.fragments.add(onlineFragment);
			pagerAdapter.titles.add("Online");
			pagerAdapter.fragments.add(externalFragment);
			pagerAdapter.titles.add("External");
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
			// The three tab views come from the tab strip, TabLayout's first child, so each can
			// get its own selector background.
			ViewGroup leftTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
			ViewGroup centerTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
			ViewGroup rightTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2);
			leftTab.setBackground(getDrawable(R.drawable.bhaktavatsalaya_tab_left_selector));
			centerTab.setBackground(getDrawable(R.drawable.bhaktavatsalaya_tab_center_selector));
			rightTab.setBackground(getDrawable(R.drawable.bhaktavatsalaya_tab_right_selector));
			tabLayout.setNextFocusUpId(R.id.tablayout);
			tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				@TargetApi(21)
				public void onTabSelected(TabLayout.Tab tab) {
					int position = tab.getPosition();
					if (position == 0) {
						leftTab.setNextFocusUpId(leftTab.getId());
						centerTab.setNextFocusUpId(centerTab.getId());
						rightTab.setNextFocusUpId(rightTab.getId());
						Bhaktavatsalaya_VideoPlayerActivity_BB playerActivity = Bhaktavatsalaya_VideoPlayerActivity_BB.this;
						playerActivity.tabIndex = 0;
						leftTab.setBackground(playerActivity.getDrawable(R.drawable.bhaktavatsalaya_tab_left_selector));
						centerTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_center_selector));
						rightTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_right_selector));
					} else if (position == 1) {
						leftTab.setNextFocusUpId(leftTab.getId());
						centerTab.setNextFocusUpId(centerTab.getId());
						rightTab.setNextFocusUpId(rightTab.getId());
						leftTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_left_selector));
						centerTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_center_selector));
						rightTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_right_selector));
						Bhaktavatsalaya_VideoPlayerActivity_BB playerActivity = Bhaktavatsalaya_VideoPlayerActivity_BB.this;
						playerActivity.tabIndex = 1;
						// Online subtitles are searched only the first time the tab is opened
						if (!playerActivity.onlineSubtitlesLoaded) {
							if (Bhaktavatsalaya_VideoPlayerActivity_BB.progressDialog != null) {
								Bhaktavatsalaya_VideoPlayerActivity_BB.progressDialog.dismiss();
							}
							String[] columns = {"language", "title", "rating", "subtitleId"};
							Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleGroups = new ArrayList<>();
							// An empty adapter shows with the loading view until searchSubtitles
							// replaces it. onlineSubtitlesLoaded is set only after a successful
							// search, so a failed login or search runs again on the next visit to
							// this tab.
							Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleAdapter = new SubtitleListAdapter(
									Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleGroups, new MatrixCursor(columns),
									Bhaktavatsalaya_VideoPlayerActivity_BB.this);
							Bhaktavatsalaya_VideoPlayerActivity_BB.layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
							OnlineSubtitleFragment.subtitleList.setLayoutManager(Bhaktavatsalaya_VideoPlayerActivity_BB.layoutManager);
							OnlineSubtitleFragment.subtitleList.setAdapter(Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleAdapter);
							OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
							OnlineSubtitleFragment.loadingView.setVisibility(View.VISIBLE);
							Bhaktavatsalaya_VideoPlayerActivity_BB.this.loginOpenSubtitles(Bhaktavatsalaya_VideoPlayerActivity_BB.imdbId);
						}
					} else if (position == 2) {
						leftTab.setNextFocusUpId(leftTab.getId());
						centerTab.setNextFocusUpId(centerTab.getId());
						rightTab.setNextFocusUpId(rightTab.getId());
						leftTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_left_selector));
						centerTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_center_selector));
						rightTab.setBackground(Bhaktavatsalaya_VideoPlayerActivity_BB.this.getDrawable(R.drawable.bhaktavatsalaya_tab_right_selector));
						// External opens as an overlay over the hidden panel, with its own focus
						// chain from the text field to the buttons. tabIndex stays unchanged.
						Bhaktavatsalaya_VideoPlayerActivity_BB.externalTabLayout.setVisibility(View.VISIBLE);
						Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleDetailsEdit.requestFocus();
						Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleDetailsEdit.setNextFocusDownId(R.id.btn_add_external);
						Bhaktavatsalaya_VideoPlayerActivity_BB.addExternalButton.setNextFocusUpId(R.id.tv_detailsub);
						Bhaktavatsalaya_VideoPlayerActivity_BB.addExternalButton.setNextFocusDownId(R.id.btn_add_external);
						Bhaktavatsalaya_VideoPlayerActivity_BB.closeExternalButton.setNextFocusUpId(R.id.tv_detailsub);
						Bhaktavatsalaya_VideoPlayerActivity_BB.closeExternalButton.setNextFocusDownId(R.id.btn_close_external);
						Bhaktavatsalaya_VideoPlayerActivity_BB.slideView.setVisibility(View.INVISIBLE);
						Bhaktavatsalaya_VideoPlayerActivity_BB.closeExternalButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Bhaktavatsalaya_VideoPlayerActivity_BB.externalTabLayout.setVisibility(View.GONE);
								Bhaktavatsalaya_VideoPlayerActivity_BB.slideView.setVisibility(View.VISIBLE);
								Bhaktavatsalaya_VideoPlayerActivity_BB.tabLayout.getTabAt(Bhaktavatsalaya_VideoPlayerActivity_BB.this.tabIndex)
										.select();
							}
						});
						// Rebinds the add button on every visit. The 0 sends the user to the
						// Offline tab after a successful add.
						Bhaktavatsalaya_VideoPlayerActivity_BB.this.setupAddExternalButton(0);
					}
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	/**
	 * Logs in anonymously to OpenSubtitles and searches with the returned token.
	 */
	public void loginOpenSubtitles(String imdbCode) {
		// First step of the online search: posts a LogIn method call with an empty user name and
		// password, reads a token from the reply and passes it to searchSubtitles. A failure at
		// any step shows the empty view.
		Volley.newRequestQueue(this).add(new StringRequest(StringRequest.Method.POST, AppConfig.openSubtitlesUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Document document = null;
				DocumentBuilder builder;
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					try {
						// DOCTYPE declarations are refused, so a reply containing one fails to
						// parse and counts as a failed login. If the parser lacks this feature,
						// the error is ignored.
						factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					} catch (ParserConfigurationException ignored) {
					}
					builder = factory.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
					builder = null;
				}
				InputSource source = new InputSource();
				source.setCharacterStream(new StringReader(response));
				source.setEncoding("UTF-8");
				try {
					document = builder.parse(source);
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The session token is read from the text of the first <string> inside the first
				// <member> of the response. An answer that is not XML or has no <member> is a failed
				// login.
				Node member = document == null ? null : document.getElementsByTagName("member").item(0);
				if (member == null) {
					OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
					OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
					return;
				}
				Node node = ((Element) member).getElementsByTagName("string").item(0);
				String token = "";
				// Takes the first text child of that element. An empty element leaves the token
				// empty.
				if (node != null && node.hasChildNodes()) {
					for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
						if (child.getNodeType() == Node.TEXT_NODE) {
							token = child.getNodeValue();
							break;
						}
					}
				}
				// Ids of 3 characters or fewer end the search. Otherwise the "tt" prefix is
				// removed, e.g. "tt1234567" becomes "1234567".
				if (imdbCode.length() > 3) {
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.searchSubtitles(token, imdbCode.replace("tt", ""));
				} else {
					OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
					OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
				OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					return "<methodCall>\\n\\t<methodName>LogIn</methodName>\\n\\t<params>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string></string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string></string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string>en</string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string>YOUR_OPENSUBTITLES_USER_AGENT</string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t</params>\\n</methodCall>"
							.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					return null;
				}
			}

			@Override
			public String getBodyContentType() {
				return "application/xml; charset=" + "UTF-8";
			}

			@Override
			@TargetApi(19)
			public Map<String, String> getHeaders() throws AuthFailureError {
				// No headers beyond Volley's defaults. getBodyContentType sets the content type.
				return new ArrayMap<>();
			}
		});
	}

	/**
	 * Rebuilds the caption style from subtitleBackgroundColor, typeface and subtitleTextSize, with
	 * light grey text and a dark outline. While casting it mirrors trackStyle to the receiver. It
	 * also hides the panel and makes the player focusable again, so a style change closes the
	 * panel.
	 */
	public void applySubtitleStyle() {
		int foregroundColor = Color.argb(255, 218, 218, 218);
		playerView.getSubtitleView().setStyle(new CaptionStyleCompat(foregroundColor, subtitleBackgroundColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE,
				Color.argb(255, 43, 43, 43), typeface));
		playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
		playerView.requestFocus();
		if (castActive) {
			if (castSession != null && castSession.getRemoteMediaClient() != null) {
				castSession.getRemoteMediaClient().setTextTrackStyle(trackStyle);
			}
		}
		slidePanel.hide();
		playerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		playerView.setFocusable(true);
		playerView.setFocusableInTouchMode(true);
	}

	/**
	 * Without storage permission it asks for it with request code 3 and stops.
	 * onRequestPermissionsResult does nothing, so the user taps download again after granting.
	 * URLs containing "m3u8" go to HlsDownloader in the background. Other URLs are queued with
	 * DownloadManager into the public Downloads folder under displayTitle.
	 */
	public void downloadVideo(String url) {
		if (!isMovie) {
			displayTitle = videoTitle + " ::: " + movieName;
		}
		try {
			boolean granted;
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				granted = true;
			} else {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
				}
				granted = false;
			}
			if (!granted) {
				showMessage("Please access permission Storage for HD Movies App");
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
			} else if (url.contains("m3u8")) {
				// HLS streams are fetched segment by segment and converted to mp4 afterwards
				AsyncTask.execute(new Runnable() {
					@Override
					public void run() {
						try {
							HlsDownloader downloader = new HlsDownloader(url, Bhaktavatsalaya_VideoPlayerActivity_BB.this);
							// The file is named movieId + episode, so "12" and "3" give "123.mp4".
							// onDownloadProgress builds the same name to find the file for
							// remuxing.
							String filePath = Bhaktavatsalaya_VideoPlayerActivity_BB.this.movieId
									+ Bhaktavatsalaya_VideoPlayerActivity_BB.this.episode + ".mp4";
							downloader.new DownloadTask().execute(new String[]{filePath, null});
							ContentValues[] rows = new ContentValues[1];
							ContentValues values = new ContentValues();
							values.put("id_download",
									Bhaktavatsalaya_VideoPlayerActivity_BB.this.movieId
											+ Bhaktavatsalaya_VideoPlayerActivity_BB.this.episode);
							values.put("title", Bhaktavatsalaya_VideoPlayerActivity_BB.displayTitle);
							values.put("thumb", Bhaktavatsalaya_VideoPlayerActivity_BB.coverUrl);
							values.put("file_path", filePath);
							values.put("serial_id", Bhaktavatsalaya_VideoPlayerActivity_BB.this.movieId);
							values.put("episode_alias", Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias);
							values.put("status", Integer.valueOf(0));
							values.put("imdb", Bhaktavatsalaya_VideoPlayerActivity_BB.imdbId);
							rows[0] = values;
							Bhaktavatsalaya_VideoPlayerActivity_BB.activity.getContentResolver()
									.bulkInsert(DownloadContract.DownloadEntry.CONTENT_URI, rows);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				showMessage(displayTitle + " downloading ...");
			} else {
				// The completion notification stays visible, and the media scanner is allowed to
				// index the result.
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
				request.setDescription("");
				request.setTitle(displayTitle);
				request.allowScanningByMediaScanner();
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, displayTitle);
				long downloadId = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
				ContentValues[] rows = new ContentValues[1];
				ContentValues values = new ContentValues();
				// Both id_download and file_path store the DownloadManager id. Each branch inserts
				// one row with status 0.
				values.put("id_download", Long.valueOf(downloadId));
				values.put("title", displayTitle);
				values.put("thumb", coverUrl);
				values.put("file_path", Long.valueOf(downloadId));
				values.put("serial_id", movieId);
				values.put("episode_alias", movieAlias);
				values.put("status", Integer.valueOf(0));
				values.put("imdb", imdbId);
				rows[0] = values;
				activity.getContentResolver().bulkInsert(DownloadContract.DownloadEntry.CONTENT_URI, rows);
				showMessage(displayTitle + " downloading ...");
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Serves a local video file over HTTP so that other devices can play it.
	 */
	public static void startVideoServer(String path) {
		// Passing an empty path still starts a server. On success castStreamUrl points at it. On
		// failure it becomes empty, which every later length check rejects.
		if (videoServer != null) {
			videoServer.stop();
		}
		videoServer = new VideoServer(2222, path);
		try {
			videoServer.start();
			castStreamUrl = getLocalServerAddress() + "2222/video.mp4";
		} catch (IOException e) {
			castStreamUrl = "";
			e.printStackTrace();
		}
	}

	/**
	 * Pointing next-focus-up at the view itself keeps the D-pad from moving focus upward out of
	 * these controls.
	 */
	public void setupFocus() {
		panelCloseButton.setNextFocusUpId(R.id.btnclose);
		panelCloseButton.setNextFocusLeftId(R.id.btnclose);
		subtitleCheckBox.setNextFocusUpId(R.id.ckb_subtitle);
		backgroundCheckBox.setNextFocusUpId(R.id.ckb_background);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// The progress bar is visible only while the player is buffering.
		if (playbackState == Player.STATE_BUFFERING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		// While casting, local playback pauses whenever the player becomes ready, so only the
		// receiver plays.
		if (playbackState == Player.STATE_READY && castActive) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		Toast.makeText(activity, "This stream can't play, please try another stream from quality list", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Posts SearchSubtitles with the token, the numeric id, all languages and a limit of 500. Each
	 * <struct> in the reply becomes a SubtitleItem; the items are grouped by language and a new
	 * SubtitleListAdapter is installed. subtitleItems is never cleared here, so items from an
	 * earlier successful search stay in the list.
	 */
	public void searchSubtitles(String token, String imdbNumber) {
		try {
			Volley.newRequestQueue(this).add(new StringRequest(StringRequest.Method.POST, AppConfig.openSubtitlesUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
					// This empty-view state reflects items from earlier calls. It is corrected
					// after parsing.
					if (Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleItems.size() > 0) {
						OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
					} else {
						OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
					}
					XmlParser parser = new XmlParser();
					Document answer = parser.getDomElement(response);
					// An unparsable reply leaves the loading view hidden and onlineSubtitlesLoaded
					// false.
					if (answer == null) {
						return;
					}
					NodeList structs = answer.getElementsByTagName("struct");
					MatrixCursor cursor = new MatrixCursor(new String[]{"language", "title", "rating", "subtitleId",
							"idSubFile"});
					for (int structIndex = 0; structIndex < structs.getLength(); structIndex++) {
						NodeList childNodes = structs.item(structIndex).getChildNodes();
						String rating = "0";
						String fileId = "0";
						String language = "";
						String title = "";
						String downloadUrl = "";
						for (int childIndex = 0; childIndex < childNodes.getLength(); childIndex++) {
							Element element = (Element) childNodes.item(childIndex);
							String name = parser.getValue(element, "name");
							if (name.contains("SubDownloadLink")) {
								// Rewrites download links to the UTF-8 .srt form, e.g.
								// .../download/abc.gz becomes
								// .../download/subencoding-utf8/abc.srt.
								downloadUrl = parser.getValue(element, "string").replace("/download/", "/download/subencoding-utf8/")
										.replace(".gz", ".srt");
							}
							if (name.contains("SubFileName")) {
								title = parser.getValue(element, "string").replace(".srt", "");
							}
							if (name.contains("SubRating")) {
								rating = parser.getValue(element, "string");
							}
							if (name.contains("IDSubtitleFile")) {
								fileId = parser.getValue(element, "string");
							}
							if (name.contains("LanguageName")) {
								language = parser.getValue(element, "string");
							}
						}
						// After the loop, this holds the link from the last struct.
						Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleUrl = downloadUrl;
						// Structs whose link is 10 characters or fewer are dropped.
						if (downloadUrl.length() > 10) {
							Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleItems.add(
									new SubtitleItem(language, title, rating, downloadUrl, fileId));
						}
					}
					if (Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleItems.size() > 0) {
						OnlineSubtitleFragment.emptyView.setVisibility(View.INVISIBLE);
					}
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleGroups = new ArrayList<>();
					// Group the results by language
					HashMap<String, List<SubtitleItem>> byLanguage = new HashMap<>();
					for (SubtitleItem item : Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleItems) {
						String language = item.language;
						if (byLanguage.get(language) == null) {
							byLanguage.put(language, new ArrayList<>());
						}
						byLanguage.get(language).add(item);
					}
					Object[] languages = byLanguage.keySet().toArray();
					// Languages sort in String natural order, which is case-sensitive.
					Arrays.sort(languages);
					for (Object language : languages) {
						List<SubtitleRow> rows = new ArrayList<>();
						Bhaktavatsalaya_VideoPlayerActivity_BB.languageSubtitles = byLanguage.get(language);
						for (int itemIndex = 0; itemIndex < Bhaktavatsalaya_VideoPlayerActivity_BB.languageSubtitles.size(); itemIndex++) {
							SubtitleItem item = Bhaktavatsalaya_VideoPlayerActivity_BB.languageSubtitles.get(itemIndex);
							rows.add(new SubtitleRow(item.title, item.rating, item.downloadUrl,
									Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias, item.fileId));
							// Cursor rows follow the same sorted order as the groups.
							cursor.addRow(new Object[]{language.toString(), item.title, item.rating, item.downloadUrl,
									item.fileId});
						}
						Bhaktavatsalaya_VideoPlayerActivity_BB.this.subtitleGroups.add(new SubtitleGroup(language.toString(), rows));
					}
					Bhaktavatsalaya_VideoPlayerActivity_BB playerActivity = Bhaktavatsalaya_VideoPlayerActivity_BB.this;
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleAdapter = new SubtitleListAdapter(playerActivity.subtitleGroups,
							cursor, playerActivity);
					if (Bhaktavatsalaya_VideoPlayerActivity_BB.progressDialog != null) {
						Bhaktavatsalaya_VideoPlayerActivity_BB.progressDialog.dismiss();
					}
					Bhaktavatsalaya_VideoPlayerActivity_BB.layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
					OnlineSubtitleFragment.subtitleList.setLayoutManager(Bhaktavatsalaya_VideoPlayerActivity_BB.layoutManager);
					OnlineSubtitleFragment.subtitleList.setAdapter(Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleAdapter);
					Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleAdapter.notifyDataSetChanged();
					OnlineSubtitleFragment.subtitleList.setVisibility(View.VISIBLE);
					// Set only here, so the Online tab searches again on its next visit until one
					// search succeeds.
					Bhaktavatsalaya_VideoPlayerActivity_BB.this.onlineSubtitlesLoaded = true;
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					OnlineSubtitleFragment.emptyView.setVisibility(View.VISIBLE);
					OnlineSubtitleFragment.loadingView.setVisibility(View.INVISIBLE);
				}
			}) {
				@Override
				public byte[] getBody() throws AuthFailureError {
					String body = "<methodCall>\\n\\t<methodName>SearchSubtitles</methodName>\\n\\t<params>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<string>"
							+ token
							+ "</string>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<array>\\n\\t\\t\\t\\t\\t<data>\\n\\t\\t\\t\\t\\t\\t<value>\\n\\t\\t\\t\\t\\t\\t\\t<struct>\\n\\t\\t\\t\\t\\t\\t\\t\\t<member>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t<name>sublanguageid</name>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t<value>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t\\t<string>all</string>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t</value>\\n\\t\\t\\t\\t\\t\\t\\t\\t</member>\\n\\t\\t\\t\\t\\t\\t\\t\\t<member>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t<name>imdbid</name>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t<value>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t\\t<string>"
							+ imdbNumber
							+ "</string>\\n\\t\\t\\t\\t\\t\\t\\t\\t\\t</value>\\n\\t\\t\\t\\t\\t\\t\\t\\t</member>\\n\\t\\t\\t\\t\\t\\t\\t</struct>\\n\\t\\t\\t\\t\\t\\t</value>\\n\\t\\t\\t\\t\\t</data>\\n\\t\\t\\t\\t</array>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t\\t<param>\\n\\t\\t\\t<value>\\n\\t\\t\\t\\t<struct>\\n\\t\\t\\t\\t\\t<member>\\n\\t\\t\\t\\t\\t\\t<name>limit</name>\\n\\t\\t\\t\\t\\t\\t<value>\\n\\t\\t\\t\\t\\t\\t\\t<string>500</string>\\n\\t\\t\\t\\t\\t\\t</value>\\n\\t\\t\\t\\t\\t</member>\\n\\t\\t\\t\\t</struct>\\n\\t\\t\\t</value>\\n\\t\\t</param>\\n\\t</params>\\n</methodCall>";
					byte[] bytes = null;
					if (body != null) {
						try {
							bytes = body.getBytes("UTF-8");
						} catch (UnsupportedEncodingException ignored) {
						}
					}
					return bytes;
				}

				@Override
				public String getBodyContentType() {
					return "application/xml; charset=" + "UTF-8";
				}

				@Override
				@TargetApi(19)
				public Map<String, String> getHeaders() throws AuthFailureError {
					return new ArrayMap<>();
				}
			});
		} catch (Exception ignored) {
		}
	}

	/**
	 * Inverse of parseSrtTime, also in UTC: 8500 gives "00:00:08,500". Hours wrap after 24 because
	 * HH is the hour of the day.
	 */
	public static String formatSrtTime(long timeMs) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss,SSS");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(timeMs));
	}

	/**
	 * At 99 the HLS download is complete and its segments are remuxed into an mp4 file.
	 */
	@Override
	public void onDownloadProgress(int progress) {
		// Example: movieId "12" and episode "3" read Download/123.mp4 and write Download/12_3.mp4.
		// Both streams are copied and ADTS AAC is converted to the MP4 form. FfmpegCallback
		// receives both paths. The command is split on single spaces, so the paths must not
		// contain spaces.
		if (progress == 99) {
			String sourcePath = Environment.getExternalStorageDirectory() + "/Download/" + movieId + "" + episode + ".mp4";
			String targetPath = Environment.getExternalStorageDirectory() + "/Download/" + movieId + "_" + episode + ".mp4";
			String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
			File directory = new File(storagePath + "/Download/");
			if (!directory.exists()) {
				directory.mkdirs();
			}
			String[] command = String.format("-i %s -acodec %s -bsf:a aac_adtstoasc -vcodec %s %s", sourcePath, "copy", "copy", targetPath)
					.split(" ");
			try {
				nl.bravobit.ffmpeg.FFmpeg.getInstance(getApplicationContext()).execute(command, new FfmpegCallback(this, sourcePath, targetPath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overwrites the private file with UTF-8 bytes and sets subtitleSaved. On failure a toast
	 * shows and the flag is left as it was.
	 */
	public static void writeFile(String fileName, String content) {
		try {
			FileOutputStream stream = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			stream.write(content.getBytes("UTF8"));
			stream.close();
			subtitleSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "Error to saving file!!", Toast.LENGTH_SHORT).show();
		}
	}

	public void onSeekProcessed() {
	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {
	}

	@Override
	public void onTimelineChanged(Timeline timeline, int reason) {
	}

	@Override
	public void onTracksChanged(Tracks tracks) {
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
	}

	@Override
	public void onDownloadMessage(String message) {
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}

	@Override
	public void onPositionDiscontinuity(int reason) {
	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
	}

	/**
	 * Empty, so granting storage permission has no immediate effect.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * Asks the backend for the share page of the current stream and serves it on port 4321.
	 */
	public class ShareWifiTask extends AsyncTask {
		/**
		 * doInBackground builds the backend URL with a time-based token and the stream data, then
		 * stores the reply in sharePageContent. onPostExecute starts the MessageServer on the main
		 * thread with whatever page is set.
		 */
		public Activity hostActivity;

		public ShareWifiTask(Activity hostActivity) {
			this.hostActivity = hostActivity;
		}

		@Override
		public Object doInBackground(Object[] params) {
			String[] args = (String[]) params;
			String serverUrl;
			long time;
			String token;
			String displaySub;
			String userAgent;
			try {
				String serverKey = AppConfig.serverKey;
				String apiPath = AppConfig.apiPath;
				String tokenKey = AppConfig.tokenKey;
				String server = ApiUtils.getSavedServer(hostActivity);
				if (server == null) {
					server = AppConfig.defaultServer;
				}
				serverUrl = ApiUtils.resolveServerUrl(server, tokenKey, serverKey).trim() + apiPath + "/sharewifi";
				userAgent = AppConfig.agentPrefix + apiPath + " - " + ApiUtils.getClientInfo(hostActivity);
				time = ApiUtils.getServerTime(Bhaktavatsalaya_VideoPlayerActivity_BB.activity);
				// The token comes from tokenKey and the server time, and both are sent as query
				// parameters.
				token = ApiUtils.createToken(tokenKey, time);
				if (args.length >= 2) {
					String alias = args[1];
				}
				displaySub = Bhaktavatsalaya_VideoPlayerActivity_BB.prefs.getString("displaysub", "");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			try {
				Uri withSubtitle = Uri.parse(serverUrl).buildUpon().appendQueryParameter("serialAlias", args[0])
						.appendQueryParameter("movieAlias", args[1])
						.appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
						.appendQueryParameter("subtitleUrl", Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleServerUrl)
						.appendQueryParameter("token", token).appendQueryParameter("time", "" + time).build();
				// Leaves out the subtitleUrl parameter when the display choice contains "none" or
				// no subtitle server URL of at least 10 characters exists.
				Uri uri = displaySub.contains("none") || Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleServerUrl == null
						|| Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleServerUrl.length() < 10
						? Uri.parse(serverUrl).buildUpon().appendQueryParameter("serialAlias", args[0])
						.appendQueryParameter("movieAlias", args[1])
						.appendQueryParameter("streamUrl", URLEncoder.encode(args[2], "UTF-8"))
						.appendQueryParameter("token", token).appendQueryParameter("time", "" + time).build() : withSubtitle;
				HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
				connection.setRequestProperty("User-Agent", userAgent);
				connection.setRequestMethod("GET");
				connection.connect();
				InputStream inputStream = connection.getInputStream();
				StringBuilder builder = new StringBuilder();
				if (inputStream == null) {
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				// Lines are joined again with "\n". An empty reply keeps the previous page
				// content.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
					builder.append("\n");
				}
				if (builder.length() == 0) {
					return null;
				}
				Bhaktavatsalaya_VideoPlayerActivity_BB.sharePageContent = builder.toString();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onPostExecute(Object result) {
			// Runs even when the request failed, so port 4321 then serves the default notice.
			Bhaktavatsalaya_VideoPlayerActivity_BB.this.messageServer = new MessageServer(4321,
					Bhaktavatsalaya_VideoPlayerActivity_BB.sharePageContent);
			try {
				Bhaktavatsalaya_VideoPlayerActivity_BB.this.messageServer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bhaktavatsalaya_VideoPlayerActivity_BB.shareServerRunning = true;
		}

		@Override
		public void onProgressUpdate(Object[] values) {
		}

		@Override
		public void onPreExecute() {
		}
	}
}
