/*
 * Static helpers shared by the app's screens: request headers and the API URL, screen-based grid
 * sizes, the navigation drawer and its menu, a blurred background loader, a movie row for a
 * ContentValues array, keyboard and Play services checks, and a cache key format. The drawer
 * helpers work together. populateMenu fills a RecyclerView with eight MenuItem entries and passes
 * the current position to MenuAdapter. navigateToMenuItem compares such a position with each
 * destination's index, so a screen does not reopen itself. The nested UrlCheckTask and
 * SpacingDecoration and the genrePoster helper handle URL checks, list spacing and genre artwork.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.UiModeManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DetailNewsActivity_BB.UrlCheck.NewsCallback;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_DownloadActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_GenresActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HistoryActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_HomeActivity_BB;
import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_SearchActivity_BB;
import com.beldaFen.oneMoviess.R;

import adapter.MenuAdapter;
import app.config.Constants;
import app.model.MenuItem;
import imaging.BlurUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUtils {

    /**
     * Reads the saved token from the "mycache" preferences under "tokenTrakt". When none is
     * stored, the Authorization value is just "Bearer " with nothing after it. A new map is built
     * on each call.
     */
    public static Map<String, String> getApiHeaders(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mycache", Context.MODE_PRIVATE);
        String token= preferences.getString("tokenTrakt","");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", "Bearer " + token);
        headers.put("trakt-api-version", "2");
        headers.put("trakt-api-key", "YOUR_TRAKT_API_KEY");
        return headers;

    }

    /**
     * Falls back to Constants.DEFAULT_COUNTRY when NetworkUtils reports no country, and trims the
     * key before NetworkUtils.buildUrl assembles the URL.
     */
    public static String buildApiUrl(Context context) {
        String apiKey = Constants.API_KEY;
        final String baseUrl = Constants.URL;
        String country = NetworkUtils.getCountryCode(context);
        if (country == null) country = Constants.DEFAULT_COUNTRY;
        return NetworkUtils.buildUrl(country, baseUrl, apiKey.trim());
    }

    /**
     * Returns the shorter screen side in dp divided by the scale, converted back to pixels; width
     * / (width / (smaller / scale)) reduces to smaller / scale. Example: a 360 x 640 dp phone at
     * density 3 gives 360 / 1.33 ≈ 270.7 dp, about 812 px. The context must be an Activity,
     * because it is cast to one.
     */
    public static float getGridScaleSmall(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels / context.getResources().getDisplayMetrics().density);
        int height = (int) (metrics.heightPixels / context.getResources().getDisplayMetrics().density);

        int smaller = height > width ? width : height;

        // size follows the shorter screen side divided by the scale
        double scale = isTelevision(activity) ? 2.83 : 1.33;
        float widthDp = (float) width / (float) (width / (smaller / scale));
        return widthDp * context.getResources().getDisplayMetrics().density;
    }



    /**
     * Same calculation as getGridScaleSmall with a larger divisor, so cells are smaller. On the
     * 360 x 640 dp phone at density 3, 360 / 2.1 ≈ 171.4 dp, about 514 px; a television divides by
     * 4.0.
     */
    public static float getGridScaleMedium(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels / context.getResources().getDisplayMetrics().density);
        int height = (int) (metrics.heightPixels / context.getResources().getDisplayMetrics().density);

        int smaller = height > width ? width : height;

        // size follows the shorter screen side divided by the scale
        double scale = isTelevision(activity) ? 4.0 : 2.1;
        float widthDp = (float) width / (float) (width / (smaller / scale));
        return widthDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same calculation again, with divisor 2.5 on phones and 4.0 on televisions: 360 / 2.5 = 144
     * dp, or 432 px at density 3. So on phones it gives the smallest cells of the three.
     */
    public static float getGridScaleLarge(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int) (metrics.widthPixels / context.getResources().getDisplayMetrics().density);
        int height = (int) (metrics.heightPixels / context.getResources().getDisplayMetrics().density);

        int smaller = height > width ? width : height;

        // size follows the shorter screen side divided by the scale
        double scale = isTelevision(activity) ? 4.0 : 2.5;
        float widthDp = (float) width / (float) (width / (smaller / scale));
        return widthDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts by display density alone. For example, 8 dp at density 2.75 is 22 px, returned
     * unrounded as a float.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }

    /**
     * Wires up the toolbar and drawer found by the ids nav_view, drawer_layout, toolbar_title and
     * toolbar in the activity's window, and returns the navigation view. The title view and drawer
     * are used without null checks, so a layout missing either throws; only the toolbar is
     * optional. The activity must be an AppCompatActivity for the toolbar to become its action
     * bar.
     */
    public static NavigationView setupNavigationDrawer
            (Activity context, String title) {
        NavigationView navigationView =
                context.getWindow().getDecorView()
                        .findViewById(R.id.nav_view);
        DrawerLayout drawer =
                context.getWindow().getDecorView()
                        .findViewById(R.id.drawer_layout);
        TextView titleView =
                context.getWindow().getDecorView()
                        .findViewById(R.id.toolbar_title);
        // The title is shown upper-cased in this view, and the action bar's own title is hidden
        // below, so the title does not appear twice.
        titleView.setText(title.toUpperCase());
        Toolbar toolbar = context.
                getWindow().getDecorView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            ((AppCompatActivity) context).setSupportActionBar(toolbar);
            ((AppCompatActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                context, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Every screen except the home activity gets padding one action-bar height wide on the
        // title. Although the variable is named paddingLeft, setPadding puts it on the right side.
        // If the theme has no actionBarSize, the padding stays 0.
        if (!(context instanceof Bhaktavatsalaya_HomeActivity_BB)) {
            TypedValue tv = new TypedValue();
            int paddingLeft = 0;
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                paddingLeft = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            titleView.setPadding(0, 0, paddingLeft, 0);
        }

        return navigationView;
    }

    /**
     * True only when the system UI mode is television; the grid-size helpers use this to choose
     * larger divisors.
     */
    public static boolean isTelevision(Activity activity) {
        UiModeManager uiModeManager = (UiModeManager)
                activity.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * adapterPos is the index of the screen already showing, and a destination with that index is
     * not reopened: home 0, genres 2, downloads 3, bookmarks 4, history 5. Search opens every
     * time, and the settings and twitter ids do nothing. Download, home and genres use
     * FLAG_ACTIVITY_REORDER_TO_FRONT to bring an existing instance forward. Bookmarks and history
     * both start the history activity with a different title. After any launch, a calling history
     * activity, matched by simple class name, finishes itself.
     */
    public static void navigateToMenuItem(int menuID, Context context, int adapterPos) {
        String contextName = context.getClass().getSimpleName();
        switch (menuID) {
            case R.id.download_menu:
                if (adapterPos != 3) {
                    Intent intent = new Intent(context, Bhaktavatsalaya_DownloadActivity_BB.class);
                    // The index extra is put as a String, so it has to be read back with
                    // getStringExtra, not as an int.
                    intent.putExtra("index", "3");
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                    if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                        ((Activity) context).finish();
                    }
                }
                break;
            case R.id.mov_now_playing:
                if (adapterPos != 0) {
                    Intent intent = new Intent(context, Bhaktavatsalaya_HomeActivity_BB.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Only the home screen opens with the fade-in and fade-out animation.
                    context.startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.bhaktavatsalaya_fadein,
                            R.anim.bhaktavatsalaya_fadeout).toBundle());
                    if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                        ((Activity) context).finish();
                    }
                }
                break;
            case R.id.mov_bookmarks:
                if (adapterPos != 4) {
                    Intent intent = new Intent(context, Bhaktavatsalaya_HistoryActivity_BB.class);
                    intent.putExtra("title", "Bookmarks");
                    intent.putExtra("index", "4");
                    context.startActivity(intent);
                    if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                        ((Activity) context).finish();
                    }
                }
                break;
            case R.id.mov_history:
                if (adapterPos != 5) {
                    Intent intent = new Intent(context, Bhaktavatsalaya_HistoryActivity_BB.class);
                    intent.putExtra("title", "History");
                    intent.putExtra("index", "5");
                    context.startActivity(intent);
                    if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                        ((Activity) context).finish();
                    }
                }
                break;
            case R.id.mov_search:
                Intent intent = new Intent(context, Bhaktavatsalaya_SearchActivity_BB.class);
                context.startActivity(intent);
                if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.settings:
            case R.id.twitter:

                break;
            case R.id.genre_menu:
                if (adapterPos != 2) {
                    Intent intent1 = new Intent(context, Bhaktavatsalaya_GenresActivity_BB.class);
                    intent1.putExtra("index", "2");
                    intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent1);
                    if (contextName.equals(Bhaktavatsalaya_HistoryActivity_BB.class.getSimpleName())) {
                        ((Activity) context).finish();
                    }
                }
                break;
        }
    }

    /**
     * Builds the fixed eight-entry drawer menu and binds it to the given RecyclerView. Entry ids
     * are strings and do not follow list order: home is "1" and search is "0", then genres through
     * twitter run from "2" to "7". Those ids match the indexes navigateToMenuItem uses for genres,
     * downloads, bookmarks and history. adapterPos goes to MenuAdapter unchanged.
     */
    public static void populateMenu
            (final Activity context, RecyclerView recyclerView, int adapterPos) {

        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("1", context.getResources().getString(R.string.get_home),
                R.drawable.bhaktavatsalaya_ic_local_play_black_18dp));
        menuItems.add(new MenuItem("0", context.getResources().getString(R.string.search),
                R.drawable.bhaktavatsalaya_ic_search));
        menuItems.add(new MenuItem("2", context.getResources().getString(R.string.genres),
                R.drawable.bhaktavatsalaya_ic_group_work_black_18dp));
        menuItems.add(new MenuItem("3", context.getResources().getString(R.string.download),
                R.drawable.bhaktavatsalaya_ic_file_download_white_24dp));
        menuItems.add(new MenuItem("4", context.getResources().getString(R.string.bookmarked_movies),
                R.drawable.bhaktavatsalaya_ic_collections_bookmark_black_18dp));
        menuItems.add(new MenuItem("5", context.getResources().getString(R.string.history_movies),
                R.drawable.bhaktavatsalaya_baseline_history_white_18dp));
        menuItems.add(new MenuItem("6", context.getResources().getString(R.string.settings),
                R.drawable.bhaktavatsalaya_ic_settings_black_24dp));
        menuItems.add(new MenuItem("7", context.getResources().getString(R.string.tw),
                R.drawable.bhaktavatsalaya_twitter));
        LinearLayoutManager reLayoutMan = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(reLayoutMan);
        // The list takes no part in nested scrolling with an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        MenuAdapter menuAdapter = new MenuAdapter(R.layout.bhaktavatsalaya_row_menu_profile, context, menuItems, adapterPos);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the bundled TV background at half the display's width and height, blurs it and sets it
     * as the view's background. If loading fails, the default movie drawable is used instead. Any
     * exception while setting up the request is swallowed, which leaves the background as it was.
     */
    public static void loadBackgroundImage(final Activity activity, final View view) {
        try {
            Target target =
                    new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // A blur failure is ignored, so the view keeps whatever background it
                            // had; onPrepareLoad does nothing, so no placeholder is ever applied
                            // to it.
                            try {
                                view.setBackground(new BitmapDrawable(activity.getResources(),
                                        BlurUtils.blur(bitmap, 1.0F, 15)));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            view.setBackground(activity.getResources().getDrawable(R.drawable.bhaktavatsalaya_default_movie));
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };

            // Picasso keeps only a weak reference to a Target. Storing it as the view's tag keeps
            // it alive until the image arrives, so its callbacks can still run.
            view.setTag(target);
            Picasso.get().load(R.drawable.bhaktavatsalaya_background_tv)
                    .placeholder(R.drawable.bhaktavatsalaya_default_movie)
                    .resize(getDisplayWidth(activity)/2, getDisplayHeight(activity)/2)
                    .error(R.drawable.bhaktavatsalaya_default_movie)
                    .into(target);
        } catch (Exception ignored) {

        }
    }

    /**
     * Packs one movie or show into a new ContentValues at cv[0], replacing any entry there, so cv
     * needs at least one slot. Fields the caller does not supply get the filler "1213122". The
     * isMovie value goes into both status and is_movie, original_language receives the id, and the
     * row is flagged as history ("1") but not favoured ("0").
     */
    public static void fillMovieValues
            (String id, String poster, String backdrop, String isMovie, String title, String voteAverage,
             String adult, String overview, String date, ContentValues[] cv) {
        ContentValues mov = new ContentValues();
        mov.put("budget", "1213122");
        mov.put("homepage", "1213122");
        mov.put("revenue", "1213122");
        mov.put("runtime", "1213122");
        mov.put("status", isMovie);
        mov.put("tagline", "1213122");
        mov.put("poster_path", poster);
        mov.put("adult", adult);
        mov.put("overview", overview);
        mov.put("release_date", date);
        mov.put("id", id);
        mov.put("original_title", title);
        mov.put("original_language", id);
        mov.put("title", title);
        mov.put("backdrop_path", backdrop);
        mov.put("vote_count", "1213122");
        mov.put("vote_average", voteAverage);
        mov.put("is_movie", isMovie);
        mov.put("favoured", "0");
        mov.put("history", "1");
        cv[0] = mov;
    }

    /**
     * Size in pixels of the default display as reported by Display.getSize; loadBackgroundImage
     * halves it for the background request.
     */
    public static int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point sizeD = new Point();
        display.getSize(sizeD);
        return sizeD.x;
    }

    /**
     * Height counterpart of getDisplayWidth, from the same Display.getSize call.
     */
    public static int getDisplayHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point sizeD = new Point();
        display.getSize(sizeD);
        return sizeD.y;
    }

    /**
     * Replaces any touch listener on the list with one that hands drags to the parent once the
     * list is scrolled to an edge.
     */
    public static void attachOverscrollListener(RecyclerView list) {
        list.setOnTouchListener(new OverscrollTouchListener(list));

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code returns false, whether or not
     * the user could resolve it.
     */
    public static boolean isPlayServicesAvailable(Activity context) {
        // Check that Google Play services is available
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            apiAvailability.isUserResolvableError(resultCode);
            return false;
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. With nothing focused, a new
     * View is made so there is still a view to ask. Flags 0 requests no special hide behaviour.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        if (view == null) {
            view = new View(context);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * Type "1" maps to "show" and any other number to "movie"; a non-numeric type throws
     * NumberFormatException. Example: ("1", "42", "cast") gives "show_42_cast", and ("0", "42",
     * "cast") gives "movie_42_cast".
     */
    public static String buildCacheKey(String type, String id, String query) {
        String keyType = Integer.parseInt(type) ==
                1 ? "show" : "movie";
        return keyType+"_"+id+"_"+query;
    }

    /**
     * Checks in the background whether a URL answers HTTP 200, using the AsyncTask from the Fabric
     * concurrency library. The result is the string "true" or "false", not a boolean. It is handed
     * to the callback, which must also be a NewsCallback because onPostExecute casts it to one.
     */
    public static class UrlCheckTask extends AsyncTask {

        public UrlCheckCallback callback;
        public OkHttpClient client;


        public UrlCheckTask(
                UrlCheckCallback callback
        ){
            this.callback = callback;
            // Each task builds its own OkHttpClient, so clients are not shared between checks.
            this.client = new OkHttpClient();
        }

        @Override
        public Object doInBackground(Object[] params) {

            // The task must be executed with a String array whose first element is the URL,
            // because params is cast to String[].
            String url = ((String[])params)[0];

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            try
            {
                Call call = client.newCall(builder.build());
                Response response = call.execute();
                // Only the status is read, so the body is closed at once.
                response.close();
                // Only exactly 200 counts. OkHttp follows redirects, so the final status is the
                // one tested, and any other code, including other 2xx codes, gives "false".
                if (response.code() == 200) {
                    return "true";
                }
                else {
                    return "false";
                }
            }
            catch(Exception e)
            {
                // A network failure or a malformed URL is printed and reported as "false", the
                // same as a non-200 status.
                e.printStackTrace();
            }
            return "false";
        }

        @Override
        public void onPostExecute(Object result) {

            String response  = (String) result;
            ((NewsCallback)callback).onResult(response);
        }

        /**
         * Marker type with no methods; the result actually reaches the caller through
         * NewsCallback.onResult.
         */
        public interface UrlCheckCallback {

        }
    }


    /**
     * Adds the same gap above and to the left of every item. Right and bottom offsets stay 0, so
     * the last column and the last row get no trailing gap.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.left = spacing;
        }
    }

    /** A genre's placeholder poster, a colour of its own: the drawable bhaktavatsalaya_genre_<genre>. */
    public static String genrePoster(Context context, String genre) {
        return "android.resource://" + context.getPackageName() + "/drawable/bhaktavatsalaya_genre_"
                + genre.toLowerCase().replace("-", "");
    }
}
