/*
 * Builds a home screen of horizontal movie rows filled from one JSON document downloaded in the
 * background. onCreateView binds the views, gives eleven rows a horizontal layout and, when the
 * device is online, starts LoadHomeTask. That task's post-execute step parses the response into
 * one list per section and stores category ids, a show count and an update link in static fields.
 * It then calls showLists, which gives each non-empty list an adapter and shows its section, and
 * hides the sections whose lists are empty. The genre buttons and the update image read the values
 * stored during parsing, so what they pass depends on a load having completed.
 */
package app.movie.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldaFen.oneMoviess.R;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_FeaturedActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_GenreDetActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_MainActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_NewMoviActivity_MM;
import com.beldaFen.oneMoviess.Mayatmane_MovieWDStartLogic_MM.Mayatmane_RequestallActivity_MM;

import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import app.movie.adapter.ChannelAdapter;
import app.movie.adapter.ChannelPosterAdapter;
import app.movie.item.ChannelItem;
import app.movie.item.ItemOffsetDecoration;
import app.movie.config.ApiEndpoints;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns every view, list and adapter of the home screen; its inner task writes into
 * these fields directly, so they must be bound and the lists created before the task is executed.
 */
public class HomeFragment extends Fragment {

    public ProgressBar progressBar;
    public NestedScrollView homeScroll;
    /**
     * One horizontal row per section; each is paired by showLists with the list and section layout
     * of the same topic.
     */
    public RecyclerView rvLatest, rvFeatured, rvRandom, rvAction, rvAdventure, rvAnimation, rvScifi, rvHorrorThriller, rvDramaRomance, rvComedyCrime, rvRequest;
    /**
     * Section contents, created empty in onCreateView and appended to only by the parse loops in
     * LoadHomeTask; showLists decides section visibility from whether each is empty.
     */
    public ArrayList<ChannelItem> latestList, actionList, animationList, adventureList, scifiList, horrorThrillerList, dramaRomanceList, comedyCrimeList, requestList, featuredList, randomList;
    public ChannelAdapter latestAdapter, actionAdapter, animationAdapter, adventureAdapter, scifiAdapter, horrorThrillerAdapter, dramaRomanceAdapter, comedyCrimeAdapter, requestAdapter;
    /**
     * Featured and random rows use the poster adapter, all other rows use ChannelAdapter.
     */
    public ChannelPosterAdapter featuredAdapter, randomAdapter;
    /**
     * Category ids captured from the last element of each genre array during parsing; they stay
     * null until a load has filled them, and a genre button clicked earlier passes that null as
     * its "Id" extra.
     */
    public static String actionCatId, adventureCatId, animationCatId, scifiCatId, horrorThrillerCatId, dramaRomanceCatId, comedyCrimeCatId;
    public Button popularButton, actionButton, adventureButton, animationButton, scifiButton, horrorThrillerButton, dramaRomanceButton, comedyCrimeButton, requestButton, openMainButton, updateButton;
    public RelativeLayout newReleaseLayout, actionLayout, adventureLayout, animationLayout, scifiLayout, horrorThrillerLayout, dramaRomanceLayout, comedyCrimeLayout, requestLayout, popularLayout, randomLayout, noDataLayout, updateLayout;
    /**
     * Numeric form of showCountText, taken from the last element of the "app" array; static, so it
     * is readable without a fragment instance and outlives this view.
     */
    public static int showCount;
    /**
     * Raw string read from "count_show" before parsing it into showCount.
     */
    public static String showCountText;
    public ImageView updateImage;

    /**
     * Inflates the layout, binds all views, prepares the lists and rows, starts the download when
     * online and wires every click listener, returning the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; attaching here as well would add the view twice.
        View v = inflater.inflate(R.layout.mayatmane_frg_home, container, false);

        // The scroll container that holds all sections; LoadHomeTask hides it while loading and
        // hides it again when the response is empty.
        homeScroll = v.findViewById(R.id.fronthome);
        rvLatest = v.findViewById(R.id.rv_latest);
        rvAction = v.findViewById(R.id.rv_action);
        rvAnimation = v.findViewById(R.id.rv_animation);
        progressBar = v.findViewById(R.id.progressBar);
        // Section holding the update image; its visibility is decided by the "update_list" entries
        // during parsing.
        updateLayout = v.findViewById(R.id.l_update);

        // Empty-state layout, shown only when the download returns null or an empty string.
        noDataLayout = v.findViewById(R.id.nodata);
        newReleaseLayout = v.findViewById(R.id.newrelease);
        popularLayout = v.findViewById(R.id.popular);
        randomLayout = v.findViewById(R.id.random);
        actionLayout = v.findViewById(R.id.action);
        adventureLayout = v.findViewById(R.id.adventure);
        animationLayout = v.findViewById(R.id.animation);
        scifiLayout = v.findViewById(R.id.scifi);
        horrorThrillerLayout = v.findViewById(R.id.hororthriler);
        dramaRomanceLayout = v.findViewById(R.id.dramaromance);
        comedyCrimeLayout = v.findViewById(R.id.comedycrime);
        requestLayout = v.findViewById(R.id.requestmovi);

        rvAdventure = v.findViewById(R.id.rv_adventure);
        rvScifi = v.findViewById(R.id.rv_scifi);
        rvHorrorThriller = v.findViewById(R.id.rv_horthri);
        rvDramaRomance = v.findViewById(R.id.rv_drarom);
        rvComedyCrime = v.findViewById(R.id.rv_comcrime);
        rvRequest = v.findViewById(R.id.rv_request);

        // Button that starts the main activity from this screen.
        openMainButton = v.findViewById(R.id.tombol);

        rvFeatured = v.findViewById(R.id.rv_featured);
        rvRandom = v.findViewById(R.id.rv_random);
        updateImage = v.findViewById(R.id.pic_update);

        updateButton = v.findViewById(R.id.btn_update);
        popularButton = v.findViewById(R.id.btn_popular);
        actionButton = v.findViewById(R.id.btn_action);
        adventureButton = v.findViewById(R.id.btn_adventure);
        animationButton = v.findViewById(R.id.btn_animation);
        scifiButton = v.findViewById(R.id.btn_scifi);
        horrorThrillerButton = v.findViewById(R.id.btn_horthri);
        dramaRomanceButton = v.findViewById(R.id.btn_drarom);
        comedyCrimeButton = v.findViewById(R.id.btn_comcrime);
        requestButton = v.findViewById(R.id.btn_requestmovi);

        // The lists start empty and are filled before showLists runs, so a section whose array is
        // missing or empty in the response stays hidden.
        latestList = new ArrayList<ChannelItem>();
        actionList = new ArrayList<ChannelItem>();
        animationList = new ArrayList<ChannelItem>();
        adventureList = new ArrayList<ChannelItem>();
        scifiList = new ArrayList<ChannelItem>();
        horrorThrillerList = new ArrayList<ChannelItem>();
        dramaRomanceList = new ArrayList<ChannelItem>();
        comedyCrimeList = new ArrayList<ChannelItem>();
        requestList = new ArrayList<ChannelItem>();
        featuredList = new ArrayList<ChannelItem>();
        randomList = new ArrayList<ChannelItem>();


        // Size is left variable because each row's adapter is set later, after the download, and
        // its item count is unknown at this point.
        rvLatest.setHasFixedSize(false);
        // Nested scrolling is turned off so these rows do not take vertical scroll gestures from
        // the surrounding NestedScrollView; the outer view scrolls the page and each row only
        // scrolls sideways.
        rvLatest.setNestedScrollingEnabled(false);
        // Horizontal, non-reversed layout: items run left to right and the row scrolls
        // horizontally.
        rvLatest.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A single decoration instance is built from the item_offset dimension and added to all
        // eleven rows, so every row gets the same spacing between items.
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        rvLatest.addItemDecoration(itemOffsetDecoration);

        rvFeatured.setHasFixedSize(false);
        rvFeatured.setNestedScrollingEnabled(false);
        rvFeatured.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvFeatured.addItemDecoration(itemOffsetDecoration);

        rvRandom.setHasFixedSize(false);
        rvRandom.setNestedScrollingEnabled(false);
        rvRandom.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRandom.addItemDecoration(itemOffsetDecoration);

        rvAction.setHasFixedSize(false);
        rvAction.setNestedScrollingEnabled(false);
        rvAction.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAction.addItemDecoration(itemOffsetDecoration);

        rvAdventure.setHasFixedSize(false);
        rvAdventure.setNestedScrollingEnabled(false);
        rvAdventure.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAdventure.addItemDecoration(itemOffsetDecoration);

        rvAnimation.setHasFixedSize(false);
        rvAnimation.setNestedScrollingEnabled(false);
        rvAnimation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAnimation.addItemDecoration(itemOffsetDecoration);

        rvScifi.setHasFixedSize(false);
        rvScifi.setNestedScrollingEnabled(false);
        rvScifi.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvScifi.addItemDecoration(itemOffsetDecoration);

        rvHorrorThriller.setHasFixedSize(false);
        rvHorrorThriller.setNestedScrollingEnabled(false);
        rvHorrorThriller.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvHorrorThriller.addItemDecoration(itemOffsetDecoration);

        rvDramaRomance.setHasFixedSize(false);
        rvDramaRomance.setNestedScrollingEnabled(false);
        rvDramaRomance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvDramaRomance.addItemDecoration(itemOffsetDecoration);

        rvComedyCrime.setHasFixedSize(false);
        rvComedyCrime.setNestedScrollingEnabled(false);
        rvComedyCrime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvComedyCrime.addItemDecoration(itemOffsetDecoration);

        rvRequest.setHasFixedSize(false);
        rvRequest.setNestedScrollingEnabled(false);
        rvRequest.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvRequest.addItemDecoration(itemOffsetDecoration);

        // When offline only a toast is shown; no task runs, so every list stays empty, showLists
        // is never called and each section keeps whatever visibility the layout gives it.
        if (!ApiClient.isOnline(getActivity())) {
            showToast(getString(R.string.conne_msg1));

        } else {
            // The task runs against the home endpoint; because it is an inner class it fills this
            // fragment's lists and views directly in onPostExecute.
            new LoadHomeTask().execute(ApiEndpoints.homeUrl);
        }

        // Opens the store listing for the link stored in pendingQuery by the update parsing loop,
        // so clicking before a load completes uses whatever value that static field already holds.
        updateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Mayatmane_MainActivity_MM.pendingQuery)));
                } catch (ActivityNotFoundException anfe) {
                    // Fallback for devices without a handler for the market: scheme: the same id
                    // is opened as an ordinary web page in whatever app handles http links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Mayatmane_MainActivity_MM.pendingQuery)));
                }
            }
        });

        // The update button starts its own activity and does not use the link stored by the update
        // parsing loop.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Mayatmane_NewMoviActivity_MM.class));
            }
        });

        // The popular button opens the featured activity with no extras.
        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Mayatmane_FeaturedActivity_MM.class));
            }
        });

        // Each genre button opens the same genre detail activity with two extras: "Id" is the
        // static category id captured while parsing that genre's array, and "name" is the title
        // text passed to that activity.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // actionCatId holds the "cat_id" of the last element of "action_channels"; it is
                // null if that array was empty or no load has completed.
                intent.putExtra("Id", actionCatId);
                intent.putExtra("name", "Chose Your Action");
                startActivity(intent);

            }
        });

        adventureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Same pattern as the action button, using the id captured from
                // "adventure_channels".
                intent.putExtra("Id", adventureCatId);
                intent.putExtra("name", "Adventure Time");
                startActivity(intent);

            }
        });

        animationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Id captured from "animation_channels".
                intent.putExtra("Id", animationCatId);
                intent.putExtra("name", "Enjoy Animation");
                startActivity(intent);

            }
        });

        scifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Id captured from "scifi_channels".
                intent.putExtra("Id", scifiCatId);
                intent.putExtra("name", "More Science Fiction");
                startActivity(intent);

            }
        });

        horrorThrillerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Id captured from "horthri_channels".
                intent.putExtra("Id", horrorThrillerCatId);
                intent.putExtra("name", "Don't Watch Alon");
                startActivity(intent);

            }
        });

        dramaRomanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Id captured from "drarom_channels".
                intent.putExtra("Id", dramaRomanceCatId);
                intent.putExtra("name", "More Drama and Romance");
                startActivity(intent);

            }
        });

        comedyCrimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Mayatmane_GenreDetActivity_MM.class);
                // Id captured from "comcrime_channels".
                intent.putExtra("Id", comedyCrimeCatId);
                intent.putExtra("name", "Just Fun and Crime");
                startActivity(intent);

            }
        });

        // The request button opens its list activity without extras, unlike the genre buttons.
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Mayatmane_RequestallActivity_MM.class));
            }
        });

        openMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Mayatmane_MainActivity_MM.class));
            }
        });

        // The returned root becomes the fragment's view; the task started above may still be
        // running at this point and updates these views when it finishes.
        return v;
    }

    /**
     * Applies the parsed lists to the screen, one section at a time: a non-empty list gets a new
     * adapter on its row and its section is made visible; an empty list has its section set to
     * GONE and its row left without a new adapter. Called from onPostExecute after parsing,
     * including after a parse that stopped early, so only the lists filled before the failure
     * appear.
     */
    public void showLists() {
        // Example: if "latest_channels" held three items, latestList has size 3, a new
        // ChannelAdapter over it is set on rvLatest and the new-release section becomes visible;
        // with zero items the section is hidden.
        if (!latestList.isEmpty()) {
            // A fresh adapter is built on each call, wrapping the list itself, so the row shows
            // whatever the list holds at this moment.
            latestAdapter = new ChannelAdapter(getActivity(), latestList);
            rvLatest.setAdapter(latestAdapter);
            newReleaseLayout.setVisibility(View.VISIBLE);
        } else {
            newReleaseLayout.setVisibility(View.GONE);
        }
        if (!actionList.isEmpty()) {
            actionAdapter = new ChannelAdapter(getActivity(), actionList);
            rvAction.setAdapter(actionAdapter);
            actionLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        if (!adventureList.isEmpty()) {
            adventureAdapter = new ChannelAdapter(getActivity(), adventureList);
            rvAdventure.setAdapter(adventureAdapter);
            adventureLayout.setVisibility(View.VISIBLE);
        } else {
            adventureLayout.setVisibility(View.GONE);
        }
        if (!animationList.isEmpty()) {
            animationAdapter = new ChannelAdapter(getActivity(), animationList);
            rvAnimation.setAdapter(animationAdapter);
            animationLayout.setVisibility(View.VISIBLE);
        } else {
            animationLayout.setVisibility(View.GONE);
        }
        if (!scifiList.isEmpty()) {
            scifiAdapter = new ChannelAdapter(getActivity(), scifiList);
            rvScifi.setAdapter(scifiAdapter);
            scifiLayout.setVisibility(View.VISIBLE);
        } else {
            scifiLayout.setVisibility(View.GONE);
        }
        // The featured list goes to the poster-style adapter, and its visibility controls the
        // popular section rather than a layout named after it.
        if (!featuredList.isEmpty()) {
            featuredAdapter = new ChannelPosterAdapter(getActivity(), featuredList);
            rvFeatured.setAdapter(featuredAdapter);
            popularLayout.setVisibility(View.VISIBLE);
        } else {
            popularLayout.setVisibility(View.GONE);
        }
        // The random list also uses the poster adapter, so featured and random rows are the only
        // two that render through ChannelPosterAdapter.
        if (!randomList.isEmpty()) {
            randomAdapter = new ChannelPosterAdapter(getActivity(), randomList);
            rvRandom.setAdapter(randomAdapter);
            randomLayout.setVisibility(View.VISIBLE);
        } else {
            randomLayout.setVisibility(View.GONE);
        }
        if (!horrorThrillerList.isEmpty()) {
            horrorThrillerAdapter = new ChannelAdapter(getActivity(), horrorThrillerList);
            rvHorrorThriller.setAdapter(horrorThrillerAdapter);
            horrorThrillerLayout.setVisibility(View.VISIBLE);
        } else {
            horrorThrillerLayout.setVisibility(View.GONE);
        }
        if (!dramaRomanceList.isEmpty()) {
            dramaRomanceAdapter = new ChannelAdapter(getActivity(), dramaRomanceList);
            rvDramaRomance.setAdapter(dramaRomanceAdapter);
            dramaRomanceLayout.setVisibility(View.VISIBLE);
        } else {
            dramaRomanceLayout.setVisibility(View.GONE);
        }
        if (!comedyCrimeList.isEmpty()) {
            comedyCrimeAdapter = new ChannelAdapter(getActivity(), comedyCrimeList);
            rvComedyCrime.setAdapter(comedyCrimeAdapter);
            comedyCrimeLayout.setVisibility(View.VISIBLE);
        } else {
            comedyCrimeLayout.setVisibility(View.GONE);
        }
        // The request section is handled like the genre rows but has no category id; its button
        // opens a separate activity.
        if (!requestList.isEmpty()) {
            requestAdapter = new ChannelAdapter(getActivity(), requestList);
            rvRequest.setAdapter(requestAdapter);
            requestLayout.setVisibility(View.VISIBLE);
        } else {
            requestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Long-duration toast tied to the hosting activity; callers in the task run it only after the
     * isAdded check, when an activity is present.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Download-and-parse task: onPreExecute and onPostExecute run on the main thread and may touch
     * views, while doInBackground runs on a worker thread and only fetches the text.
     */
    public class LoadHomeTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the content and shows the spinner for the length of the download.
            homeScroll.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            // params[0] is the single URL given to execute; the string returned here is handed
            // unchanged to onPostExecute, where null and empty are both treated as having no data.
            return ApiClient.getJsonString(params[0]);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden and the content shown before the isAdded check, so the views
            // are reset even when the result is then ignored.
            progressBar.setVisibility(View.GONE);
            homeScroll.setVisibility(View.VISIBLE);
            // Once the user has left the screen there is no context for its texts and toasts.
            if (!isAdded()) {
                return;
            }
            // Both null and an empty string lead to the empty state: a toast, the content hidden
            // and the no-data layout shown; nothing is parsed and showLists is not called.
            if (result == null || result.length() == 0) {
                showToast(getString(R.string.nodata));
                homeScroll.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                // The no-data layout is hidden again here, so a screen that showed the empty state
                // earlier returns to normal content once data arrives.
                homeScroll.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                try {
                    // The response must be an object whose wrapper object holds every array read
                    // below; if the wrapper is absent, getJSONObject throws, the catch runs, and
                    // showLists hides every section because no list was filled.
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject jsonObj = mainJson.getJSONObject("GONOZI");

                    //UPDATE APP
                    JSONArray updateArray = jsonObj.getJSONArray("update_list");
                    // Each entry sets the update section's visibility, so the last entry decides
                    // it; example: with two entries, the first with a link and the second with an
                    // empty link, the section ends hidden while pendingQuery still holds the first
                    // link and the image was already requested.
                    for (int i = 0; i < updateArray.length(); i++) {
                        JSONObject objJson = updateArray.getJSONObject(i);
                        // getString throws JSONException when "update_link" is missing, which
                        // aborts the rest of the parsing and leaves every later list empty.
                        if (objJson.getString("update_link").isEmpty()) {
                            updateLayout.setVisibility(View.GONE);
                        } else {
                            updateLayout.setVisibility(View.VISIBLE);
                            // pendingQuery is a static field on the main activity class; the
                            // update image's click handler reads it back to build the store
                            // address.
                            Mayatmane_MainActivity_MM.pendingQuery = objJson.getString("update_link");
                            // Picasso loads the image on its own threads and sets it into
                            // updateImage when done; the address is the configured image base URL
                            // followed by the path read from this entry.
                            Picasso.get().load(ApiEndpoints.imageBaseUrl + objJson.getString("update_gambar")).into(updateImage);
                        }
                    }

                    //REQUEST CHANNELS
                    JSONArray requestJsonArray = jsonObj.getJSONArray("request_channels");
                    // Every element must carry all ten keys read below, and "id" must be readable
                    // as an int; the first missing key or bad value throws, stopping this loop and
                    // every array parsed after it, while items already added remain.
                    for (int i = 0; i < requestJsonArray.length(); i++) {
                        JSONObject objJson = requestJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // The arrays are parsed in a fixed order: update, request, latest,
                        // featured, random, the seven genre arrays, then "app"; a failure in any
                        // one leaves the earlier lists filled and the later ones empty.
                        requestList.add(objItem);
                    }

                    //LATEST CHANNELS
                    JSONArray latestJsonArray = jsonObj.getJSONArray("latest_channels");
                    for (int i = 0; i < latestJsonArray.length(); i++) {
                        JSONObject objJson = latestJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        latestList.add(objItem);
                    }

                    //FEATURED CHANNELS
                    JSONArray featuredJsonArray = jsonObj.getJSONArray("featured_channels");
                    for (int i = 0; i < featuredJsonArray.length(); i++) {
                        JSONObject objJson = featuredJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        featuredList.add(objItem);
                    }

                    //RANDOM CHANNELS
                    JSONArray randomJsonArray = jsonObj.getJSONArray("random_channels");
                    for (int i = 0; i < randomJsonArray.length(); i++) {
                        JSONObject objJson = randomJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        randomList.add(objItem);
                    }

                    //ACTION CHANNELS
                    JSONArray actionJsonArray = jsonObj.getJSONArray("action_channels");
                    for (int i = 0; i < actionJsonArray.length(); i++) {
                        JSONObject objJson = actionJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Overwritten on every iteration, so the last element wins; example: three
                        // items with cat_ids "7", "7" and "9" leave actionCatId as "9". An empty
                        // array leaves the previous value untouched.
                        actionCatId = objJson.getString("cat_id");
                        actionList.add(objItem);
                    }

                    //ADVENTURE CHANNELS
                    JSONArray adventureJsonArray = jsonObj.getJSONArray("adventure_channels");
                    for (int i = 0; i < adventureJsonArray.length(); i++) {
                        JSONObject objJson = adventureJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Same last-element rule as actionCatId; this value is what the adventure
                        // button passes as "Id".
                        adventureCatId = objJson.getString("cat_id");
                        adventureList.add(objItem);
                    }

                    //ANIMATION CHANNELS
                    JSONArray animationJsonArray = jsonObj.getJSONArray("animation_channels");
                    for (int i = 0; i < animationJsonArray.length(); i++) {
                        JSONObject objJson = animationJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Captured per element and kept from the last one, read by the animation
                        // button.
                        animationCatId = objJson.getString("cat_id");
                        animationList.add(objItem);
                    }

                    //SCIFI CHANNELS
                    JSONArray scifiJsonArray = jsonObj.getJSONArray("scifi_channels");
                    for (int i = 0; i < scifiJsonArray.length(); i++) {
                        JSONObject objJson = scifiJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Captured per element and kept from the last one, read by the sci-fi
                        // button.
                        scifiCatId = objJson.getString("cat_id");
                        scifiList.add(objItem);
                    }

                    //HORTHRI CHANNELS
                    JSONArray horrorJsonArray = jsonObj.getJSONArray("horthri_channels");
                    for (int i = 0; i < horrorJsonArray.length(); i++) {
                        JSONObject objJson = horrorJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Captured per element and kept from the last one, read by the
                        // horror/thriller button.
                        horrorThrillerCatId = objJson.getString("cat_id");
                        horrorThrillerList.add(objItem);
                    }

                    //DRAROM CHANNELS
                    JSONArray dramaJsonArray = jsonObj.getJSONArray("drarom_channels");
                    for (int i = 0; i < dramaJsonArray.length(); i++) {
                        JSONObject objJson = dramaJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Captured per element and kept from the last one, read by the
                        // drama/romance button.
                        dramaRomanceCatId = objJson.getString("cat_id");
                        dramaRomanceList.add(objItem);
                    }

                    //COMCRI CHANNELS
                    JSONArray comicJsonArray = jsonObj.getJSONArray("comcrime_channels");
                    // Reads the same eleven keys as the other genre loops, only with "year" read
                    // earlier in the sequence.
                    for (int i = 0; i < comicJsonArray.length(); i++) {
                        JSONObject objJson = comicJsonArray.getJSONObject(i);
                        ChannelItem objItem = new ChannelItem();
                        objItem.setId(objJson.getInt("id"));
                        objItem.setTitle(objJson.getString("channel_title"));
                        objItem.setYear(objJson.getString("year"));
                        objItem.setQuality(objJson.getString("channel_quality"));
                        objItem.setThumbnail(objJson.getString("channel_thumbnail"));
                        objItem.setUrl(objJson.getString("channel_url"));
                        objItem.setSubtitle(objJson.getString("channel_subtitle"));
                        objItem.setDescription(objJson.getString("channel_desc"));
                        objItem.setDirector(objJson.getString("channel_director"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Captured per element and kept from the last one, read by the
                        // comedy/crime button.
                        comedyCrimeCatId = objJson.getString("cat_id");
                        comedyCrimeList.add(objItem);
                    }

                    //APP ARRAY
                    JSONArray jArrayApp = jsonObj.getJSONArray("app");
                    // Only the last element's "count_show" survives; example: a single entry with
                    // "12" sets showCountText to "12" and showCount to 12.
                    for (int i = 0; i < jArrayApp.length(); i++) {
                        JSONObject objJson = jArrayApp.getJSONObject(i);
                        showCountText = objJson.getString("count_show");
                        // parseInt needs a plain decimal integer string; a value such as "12"
                        // parses, while text with letters throws NumberFormatException, which this
                        // catch does not handle.
                        showCount = Integer.parseInt(showCountText);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every non-empty response, whether parsing finished or stopped early,
                // and is the only place the rows receive adapters.
                showLists();
            }
        }
    }
}
