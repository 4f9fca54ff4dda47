/*
 * Builds the dashboard's three-page tab pager and fills each page from the TheaterPlus service.
 * Each page gets its own grid and message view, kept in the lists and messages arrays by index;
 * instantiateItem stores them and then calls loadTab, which does nothing for a page not yet
 * created. Page 0 pages through the recent channels with a fresh ChannelAdapter and asks for the
 * next page as the list scrolls. Pages 1 and 2 request TV or movie categories with the genre and
 * year stored in preferences. An empty or failed load shows a message view for that page.
 */
package app.movies.core.ui.screens.home.tabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_ActivityDetailCategory_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_Dashboard_AA.Arimardanaya_MainActivity_AA;
import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA.Arimardanaya_ActivityDetailChannel_AA;
import com.beldaFen.oneMoviess.R;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.movies.core.main.adapter.ChannelAdapter;
import app.movies.core.main.decoration.GridSpacingDecoration;
import app.movies.core.main.model.Category;
import app.movies.core.main.model.Channel;
import app.movies.core.main.response.CategoryListResponse;
import app.movies.core.main.response.ChannelListResponse;
import app.movies.core.ui.prefs.AppPreferences;
import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard's tabs under the toolbar it owns: 0 the recent channels (paged), 1 the TV shows and
 * 2 the movies, each filtered by the genre and year chosen in the filter dialog. A channel opens its
 * detail, a TV show or movie its category screen.
 */
public class MainTabsFragment extends Fragment {

    /**
     * The field stays set after the view is destroyed; onCreateView reads its current item to keep
     * the page when the view is rebuilt, and onSaveInstanceState skips saving while it is still
     * null.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * These hold the grid and message view of each tab, indexed 0 to 2. An entry stays null until
     * the pager creates that page, and loadTab checks for that.
     */
    private final RecyclerView[] lists = new RecyclerView[3];
    private final TextView[] messages = new TextView[3];
    /**
     * Every reload of tab 0 replaces this adapter.
     */
    private ChannelAdapter recentAdapter;
    /**
     * This holds the countTotal from the last good recent-channels response; onLoadMore compares
     * it with the item count to decide whether another page exists.
     */
    private int recentTotal;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.arimardanaya_fragment_tabs, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The cast requires the host to be Arimardanaya_MainActivity_AA; each new view installs
        // its own toolbar as the action bar and hooks the drawer toggle to it.
        Arimardanaya_MainActivity_AA activity = (Arimardanaya_MainActivity_AA) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.setupDrawerToggle(toolbar);

        // the drawer may have chosen a page while this fragment was not shown (the pager saves no
        // state); a re-created fragment takes the page it saved, a new one the drawer's entry
        int page = viewPager != null ? viewPager.getCurrentItem()
                : savedInstanceState == null ? Arimardanaya_MainActivity_AA.selectedNavIndex : savedInstanceState.getInt("page");
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // With only three pages, a limit of 2 keeps every page in range from any selected page, so
        // all three are created and loaded up front and stay alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The string array needs at least three entries, one per tab, or a title lookup
                // falls outside it.
                return getResources().getStringArray(R.array.arimardanaya_tabs)[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, since instantiateItem returns the inflated view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = inflater.inflate(R.layout.arimardanaya_tab_page, container, false);
                container.addView(page);
                // The grid is stored before loadTab runs so that loadTab finds it; each page is a
                // two-column grid with spacing 6.
                lists[position] = (RecyclerView) page.findViewById(R.id.recyclerView);
                lists[position].setLayoutManager(new GridLayoutManager(container.getContext(), 2));
                lists[position].addItemDecoration(new GridSpacingDecoration(2, 6, true));
                messages[position] = (TextView) page.findViewById(R.id.no_item_message);
                loadTab(position);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // This is set only after the adapter and tabs are wired. The page comes from the old
        // pager, the saved state, or selectedNavIndex for a first creation.
        viewPager.setCurrentItem(page);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewPager != null) {
            // The saved "page" is read back in onCreateView when there is no old pager.
            outState.putInt("page", viewPager.getCurrentItem());
        }
    }

    /** (Re)loads one tab; the TV show and movie tabs with the genre and year stored for them. */
    public void loadTab(final int position) {
        // A page the pager has not created yet is skipped here; instantiateItem calls loadTab
        // itself once it does create that page.
        if (lists[position] == null) {
            return;
        }
        messages[position].setVisibility(View.GONE);
        if (position == 0) {
            // A reload starts over with an empty adapter, dropping the channels listed so far and
            // requesting page 1 again.
            recentAdapter = new ChannelAdapter(getActivity(), lists[0], new ArrayList<Channel>());
            recentAdapter.onItemClickListener = new ChannelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Channel obj, int position) {
                    startActivity(Arimardanaya_ActivityDetailChannel_AA.intentFor(view.getContext(), obj));
                }
            };
            recentAdapter.onLoadMoreListener = new ChannelAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore(int page) {
                    // For example, with recentTotal 45, 20 items shown and page 1, the adapter is
                    // marked loading and page 2 is requested; with 45 items shown, or with page 0,
                    // it is marked loaded and nothing is fetched.
                    if (recentTotal > recentAdapter.getItemCount() && page != 0) {
                        recentAdapter.setLoading();
                        loadRecent(page + 1);
                    } else {
                        recentAdapter.setLoaded();
                    }
                }
            };
            lists[0].setAdapter(recentAdapter);
            loadRecent(1);
            return;
        }
        SharedPreferences preferences = new AppPreferences(lists[position].getContext()).sharedPreferences;
        // Tab 1 builds the keys GenreCategoryFilter and YearCategoryFilter, and tab 2 builds
        // GenreMovieFilter and YearMovieFilter. A key never stored is sent as an empty string.
        String kind = position == 1 ? "Category" : "Movie";
        ApiClient.getService().getCategories(position == 1 ? "tv" : "movie",
                preferences.getString("Genre" + kind + "Filter", ""), preferences.getString("Year" + kind + "Filter", ""))
                .enqueue(new Callback<CategoryListResponse>() {
                    @Override
                    public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                        CategoryListResponse body = response.body();
                        // A null body or a status other than "ok" becomes an empty list, so the
                        // grid clears and the no_post_found text shows.
                        List<Category> categories = body != null && "ok".equals(body.status) ? body.categories : new ArrayList<Category>();
                        lists[position].setAdapter(new CategoryAdapter(categories));
                        showMessage(position, categories.isEmpty() ? R.string.no_post_found : 0);
                    }

                    @Override
                    public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                        // On failure the grid keeps whatever adapter it had, and only the failure
                        // text is shown.
                        showMessage(position, R.string.failed_text);
                    }
                });
    }

    private void loadRecent(int page) {
        // The adapter is captured at request time, so a late response lands in the adapter that
        // asked for it, not in one a later reload created.
        final ChannelAdapter adapter = recentAdapter;
        ApiClient.getService().getRecentChannels(page).enqueue(new Callback<ChannelListResponse>() {
            @Override
            public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                ChannelListResponse body = response.body();
                if (body != null && "ok".equals(body.status)) {
                    recentTotal = body.countTotal;
                    adapter.addItems(body.channels);
                } else {
                    // A bad body ends the loading state without adding items, and any earlier
                    // pages stay listed.
                    adapter.setLoaded();
                }
                // The empty message shows only when nothing at all has been loaded, so a bad later
                // page leaves the list without a message.
                showMessage(0, adapter.getItemCount() == 0 ? R.string.no_post_found : 0);
            }

            @Override
            public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                adapter.setLoaded();
                // A failure shows the failure text even when earlier pages are already listed.
                showMessage(0, R.string.failed_text);
            }
        });
    }

    /**
     * A text of 0 hides the message; any other value is a string resource id to show.
     */
    private void showMessage(int position, int text) {
        messages[position].setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            messages[position].setText(text);
        }
    }

    /** The TV shows or movies of a tab; one opens its category screen. */
    private static class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Category> items;

        CategoryAdapter(List<Category> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the rows
            // reuse the channel item layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arimardanaya_item_channel, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Category category = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.channel_name)).setText(category.categoryName);
            // Picasso is called only for a non-empty image address.
            if (category.categoryImage != null && !category.categoryImage.isEmpty()) {
                Picasso.get().load(category.categoryImage).into((ImageView) holder.itemView.findViewById(R.id.channel_image));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), Arimardanaya_ActivityDetailCategory_AA.class);
                    // The category travels under the extra key "key.EXTRA_OBJC", which the
                    // category screen has to read with the same key.
                    intent.putExtra("key.EXTRA_OBJC", category);
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
