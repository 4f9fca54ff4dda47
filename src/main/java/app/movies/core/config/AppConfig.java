package app.movies.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.Constants;
import app.movie.config.ApiEndpoints;

/**
 * The app's settings: ad ids, interstitial counters, feature flags, the update dialog, keys and every
 * outside address. One class for all the names the code uses (app.movies.core.config, ...core.main,
 * ...common.config, common.movies.app.config, app.config, com.movies.app.main, i.o.a.n,
 * app.service.ads.config). The addresses are plain static fields read at call time; setServer(url)
 * points them all at one server (the stub server in tests and in the start command).
 *
 * Paths each address uses, relative to the server given to setServer:
 *   HD Movie (defaultServer, Constants.URL, Retrofit ApiClient.getInstance()), apiPath "/api":
 *     /api/search?CatID=..&PageNo=..   Base64 of the text ApiClient.decrypt(.., decryptKey) opens
 *                                      (the stub server's StubServer.encryptedBody(json) makes it)
 *     /api/search?page=..&<type>=<keyword>&time=..&token=..   (MovieLoader, person search)
 *     /api/getPopular|getTrending|getLastUpdate?page=..
 *     /api/sharewifi?serialAlias&movieAlias&streamUrl[&subtitleUrl]&token&time   the share page (HTML)
 *     /api/getTrakt   POST form ids=<"12,345,">: {"history":[{id, alias, title, isShow, traktId, ...}]}
 *   TheaterPlus (theaterPlusUrl, Retrofit ApiClient.createService()/getService(), app.network.ApiInterface):
 *     /theaterplus/startup, /genres, /category_years, /movie_years, /channels?key=..&id=..,
 *     /search?q=.., /recent?page=.., /channel?id=.., /categories?type=..&genre=..&year=..
 *   MovieWD "GONOZI" JSON (ApiEndpoints): /gonozi/home, /featured, /search?q=.., /new, /requests;
 *     images at /files/mm/<name>
 *   IP lookup (ipLookupUrl): /json (the caller's address) or /json/<ip>
 *   OpenSubtitles: XML-RPC at /xml-rpc (openSubtitlesUrl); REST under /rest (openSubtitlesRestUrl)
 */
public class AppConfig {

    // Every backend the app calls; by default the stub server started on its standalone port.
    public static String defaultServer = "http://127.0.0.1:8089";
    public static String theaterPlusUrl = defaultServer + "/theaterplus/";
    public static String ipLookupUrl = "http://www.ip-api.com/json";
    public static String openSubtitlesUrl = "https://api.opensubtitles.org/xml-rpc";
    public static String openSubtitlesRestUrl = "https://rest.opensubtitles.org";

    public static String apiPath = "/api";
    public static String userAgent = "HDMovie/1.0";
    public static String agentPrefix = "HDMovie";

    // Keys: the request token is made from tokenKey (secretKey under another name).
    public static String tokenKey = "hdmovie-token-key";
    public static String secretKey = tokenKey;
    public static String serverKey = "hdmovie-server-key";
    public static String decryptKey = "hdmovie-data-key";

    // Ad ids (test ids), under each name the screens use.
    public static String facebookBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbBannerId = facebookBannerId;
    public static String bannerPlacementId = facebookBannerId;
    public static String facebookInterstitialId = "VID_HD_16_9_15S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = facebookInterstitialId;
    public static String interstitialPlacementId = facebookInterstitialId;
    public static String facebookNativeId = "IMG_16_9_LINK#YOUR_PLACEMENT_ID";
    public static String adMobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String admobBannerId = adMobBannerId;
    public static String adMobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobInterstitialId = adMobInterstitialId;

    // Interstitial counters (one per name the screens use) and the count they must pass.
    public static int interstitialThreshold = 3;
    public static int interstitialInterval = interstitialThreshold;
    public static int adShowThreshold = interstitialThreshold;
    public static int adInterval = interstitialThreshold;
    public static int interstitialCounter = 0;
    public static int interstitialCount = 0;
    public static int adShowCount = 0;
    public static int adCounter = 0;

    // Hub flags ("true"/"false"), the update dialog and the app's store link.
    public static String showHdMovie = "true";
    public static String showRate = "true";
    public static String showTheaterPlus = "true";
    public static String showUpdateDialog = "false";
    public static String updateTitle = "Update available";
    public static String updateMessage = "A new version of this app is available. Install it now?";
    public static String appLink = "https://play.google.com/store/apps/details?id=com.beldaFen.oneMoviess";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /** The app's own settings file (it holds "appnew"). */
    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** Points every outside address at one server, e.g. the stub server's url(). */
    public static void setServer(String url) {
        defaultServer = url;
        Constants.URL = url;
        theaterPlusUrl = url + "/theaterplus/";
        ipLookupUrl = url + "/json";
        openSubtitlesUrl = url + "/xml-rpc";
        openSubtitlesRestUrl = url + "/rest";
        ApiEndpoints.setServer(url);
    }
}
