/*
 * Shows a paged grid of feed entries for one category, feed or bookmarks tab, optionally with
 * native ads placed between the rows, and starts background sync work on refresh and on search.
 * onCreateView reads the tab position, id and category flag and builds the EntryListAdapter.
 * onViewCreated then wraps that adapter in a MoPubRecyclerAdapter, or uses it alone, and installs
 * it in the list. After that, onActivityCreated picks a SQL query from the stored search state,
 * entry filter and sort order, pages it into the view model's MediatorLiveData, and observes the
 * data and the refresh work. Pull to refresh, the refresh menu item and submitted searches all
 * enqueue WorkManager work whose tags and names end with the category or feed id.
 */
package app.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.searches.RecentSearches;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.service.FeedSyncWorker;
import feed.reader.app.ui.activities.EntrySearchActivity;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.views.RecyclerEmptyErrorView;

import app.ads.IntentUtils;
import app.main.AdUnitIds;
import app.sync.AppPreferences;
import app.data.dao.EntryCursorSourceFactory;
import app.data.dao.EntryDaoImpl;
import app.data.dao.EntryDataSourceFactory;
import app.data.dao.EntryDataSourceFactory2;
import app.data.dao.EntryFeedDataSourceFactory;
import app.data.dao.EntryFeedSourceFactory;
import app.data.dao.EntryFtsDataSourceFactory;
import app.data.dao.EntryFtsSearchDataSourceFactory;
import app.data.dao.EntryJoinSourceFactory;
import app.data.dao.EntrySourceFactory;
import app.ui.adapters.EntryListAdapter;
import feed.reader.app.decoration.GridSpacingDecoration;
import feed.reader.app.viewmodel.EntryListViewModel;
import h.a.a.j.model.Entry;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Implements the swipe refresh listener so that a pull-down gesture reaches onRefresh, and the
 * adapter callback so that EntryListAdapter can call back into this fragment.
 */
public class EntryListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        EntryListAdapter.Callback {

    public static final int UNSET_VALUE = 0;

    /**
     * Obtained in onActivityCreated, so it is null before then; loadEntries and the search
     * listener check it before use.
     */
    public EntryListViewModel viewModel;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerEmptyErrorView entryList;
    public EntryListAdapter entryAdapter;

    /**
     * Stays null when ads are switched off for this list; getEntryAt and loadAds check it before
     * every use.
     */
    public MoPubRecyclerAdapter moPubAdapter;
    /**
     * When set, the ad calls use the overloads that take these parameters; otherwise they use the
     * ones that take only the unit id.
     */
    public RequestParameters adRequestParameters;

    /**
     * Given to the list through setEmptyView in setupRecyclerView, so it is what the user sees
     * when there are no items.
     */
    public View emptyView;

    /**
     * A value of 2 selects bookmarked entries in the search and all-entries queries; a value of 1
     * on a non-category list enables the first-launch refresh check in loadEntries.
     */
    public int listPosition;
    /**
     * Bound to the category_id parameter of the category queries, and appended to the work tags,
     * the unique work name and the refreshed preference key.
     */
    public int categoryOrFeedId;
    public boolean isCategory;
    /**
     * Starts as an empty string so that onQueryTextSubmit can compare against it; resubmitting
     * identical trimmed text schedules no new search.
     */
    public String searchQuery = "";
    /**
     * The search work that this list observes, so that a new query replaces its observer.
     */
    public LiveData<List<WorkInfo>> searchWorkInfos;

    /**
     * Kept in a final field so that onDetach unregisters the same instance that onAttach
     * registered.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new ScrollToTopPrefListener(this);

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy
     * instantiated.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state,
     *                           this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts empty so that a failed preference read below leaves the search query empty.
        String lastSearchQuery = "";
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the view model, its feedLiveData and its pagedSource outlive
        // a recreated view of the same fragment.
        viewModel = new ViewModelProvider(EntryListFragment.this).get(EntryListViewModel.class);
        FragmentActivity activity = getActivity();

        boolean isSearch;
        // A failure to read the preference is treated as not searching, which falls through to the
        // plain entries queries.
        try {
            isSearch = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_search", false);
        } catch (Exception e) {
            e.printStackTrace();
            isSearch = false;
        }
        String query;
        try {
            query = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("search_query", "");
        } catch (Exception e) {
            e.printStackTrace();
            query = "";
        }

        // Pick the entries query from the search state, the entries filter and the sort order
        DataSource.Factory<Integer, Entry> factory;
        // The full-text search is used only when the flag is set and the query is non-empty; for
        // example, is_search true with an empty query shows the normal list.
        if (isSearch && !TextUtils.isEmpty(query)) {
            // Cast to the implementation class because each data source factory below takes an
            // EntryDaoImpl.
            EntryDaoImpl dao = (EntryDaoImpl) viewModel.database.database.entryDao();
            // On the bookmarks tab the full-text matches are further limited to rows with
            // is_bookmarked = 1.
            if (2 == listPosition) {
                // Acquired with one argument slot for the MATCH placeholder; GROUP BY entries.url
                // keeps one row per URL, and rows are ordered newest first with ties broken by id.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? AND (entries.is_bookmarked = 1) GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
                        1);
                if (query == null) {
                    statement.bindNull(1);
                } else {
                    // The raw text is passed through EntryDaoImpl.matchQuery before binding, so
                    // the MATCH operand is that method's result rather than the user's text.
                    statement.bindString(1, EntryDaoImpl.matchQuery(query));
                }
                factory = new EntryFtsSearchDataSourceFactory(dao, statement);
            } else {
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT entries.id, entries.feed_id, entries.title, entries.date, entries.date_millis, entries.url, entries.thumb_url, entries.excerpt, entries.is_unread, entries.is_recent_read, entries.is_bookmarked FROM entries JOIN entries_fts ON (entries.id = entries_fts.docid) WHERE entries_fts MATCH ? GROUP BY entries.url ORDER BY entries.date_millis DESC, entries.id",
                        1);
                if (query == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, EntryDaoImpl.matchQuery(query));
                }
                factory = new EntryFtsDataSourceFactory(dao, statement);
            }
        } else {
            // Any filter value other than "all_entries" limits the list to rows whose is_unread or
            // is_recent_read flag is 1.
            boolean allEntries = "all_entries".equals(AppPreferences.getEntryFilter(activity));
            // Ascending order sorts by date_millis oldest first and breaks ties by id descending;
            // the default order is the mirror image of this.
            boolean oldestFirst = AppPreferences.isAscendingOrder(activity);
            EntryDaoImpl dao = (EntryDaoImpl) viewModel.database.database.entryDao();
            if (allEntries) {
                if (oldestFirst) {
                    // In the all-entries branch the bookmarks tab takes precedence over the
                    // category flag.
                    if (2 == listPosition) {
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis, id DESC",
                                0);
                        factory = new EntryDataSourceFactory2(dao, statement);
                    } else if (isCategory) {
                        // The subquery expands the category to all of its feeds, so entries from
                        // every feed whose category_id equals the bound id are listed.
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
                                1);
                        // Binds the id into the single ? slot declared by the argument count of 1.
                        statement.bindLong(1, categoryOrFeedId);
                        factory = new EntryJoinSourceFactory(dao, statement);
                    } else {
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis, id DESC",
                                0);
                        factory = new EntryCursorSourceFactory(dao, statement);
                    }
                } else {
                    if (2 == listPosition) {
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_bookmarked = 1 GROUP BY url ORDER BY date_millis DESC, id",
                                0);
                        factory = new EntryDataSourceFactory(dao, statement);
                    } else if (isCategory) {
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
                                1);
                        statement.bindLong(1, categoryOrFeedId);
                        factory = new EntryFeedSourceFactory(dao, statement);
                    } else {
                        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries GROUP BY url ORDER BY date_millis DESC, id",
                                0);
                        factory = new EntrySourceFactory(dao, statement);
                    }
                }
            } else if (oldestFirst) {
                if (isCategory) {
                    // Parentheses keep the OR of the two read flags separate from the AND on the
                    // category subquery.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis, id DESC",
                            1);
                    statement.bindLong(1, categoryOrFeedId);
                    factory = new EntryJoinSourceFactory(dao, statement);
                } else {
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis, id DESC",
                            0);
                    factory = new EntryCursorSourceFactory(dao, statement);
                }
            } else {
                if (isCategory) {
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE (is_unread = 1 OR is_recent_read = 1) AND feed_id IN (SELECT id FROM feed WHERE category_id = ?) GROUP BY url ORDER BY date_millis DESC, id",
                            1);
                    statement.bindLong(1, categoryOrFeedId);
                    factory = new EntryFeedDataSourceFactory(dao, statement);
                } else {
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entries WHERE is_unread = 1 OR is_recent_read = 1 GROUP BY url ORDER BY date_millis DESC, id",
                            0);
                    factory = new EntrySourceFactory(dao, statement);
                }
            }
        }

        // Pages of 20 rows, fetching the next page when 20 rows from an edge, with an initial load
        // of 60 (three pages). Placeholders give the list its full size up front, and an unlimited
        // max size means loaded pages are never dropped.
        PagedList.Config config =
                new PagedList.Config.Builder()
                        .setPageSize(20)
                        .setPrefetchDistance(20)
                        .setEnablePlaceholders(true)
                        .setInitialLoadSizeHint(60)
                        .setMaxSize(Integer.MAX_VALUE)
                        .build();
        // Queries run on the view model's disk executor rather than on the main thread.
        Executor fetchExecutor = viewModel.executors.diskExecutor;
        LiveData<PagedList<Entry>> pagedListLiveData = new LivePagedListBuilder<>(factory, config)
                .setFetchExecutor(fetchExecutor)
                .build();
        // A single MediatorLiveData stays observed while its paged source is swapped, so a rebuilt
        // query reaches the same observer.
        MediatorLiveData<PagedList<Entry>> entries = viewModel.feedLiveData;
        // The query of an earlier view of this list stops feeding it.
        if (viewModel.pagedSource != null) {
            entries.removeSource(viewModel.pagedSource);
        }
        // Remembered so that the next call can detach this source before adding its replacement.
        viewModel.pagedSource = pagedListLiveData;
        // Observe this LiveData and forward its value to the main LiveData
        entries.addSource(pagedListLiveData, entries::setValue);

        // Read again separately from the query above, so a failure here keeps the empty default.
        try {
            lastSearchQuery = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("search_query", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the value that onCreateView restored from saved state with the last query
        // stored in preferences.
        searchQuery = lastSearchQuery;

        // Tied to the view lifecycle, so the observer is removed in onDestroyView and a recreated
        // view adds exactly one new observer.
        viewModel.feedLiveData.observe(this.getViewLifecycleOwner(),
                new EntriesObserver(EntryListFragment.this));

        // Each list watches only work tagged with its own id; for example, id 7 gives the tag
        // tag_feed_refresh_work7.
        String workQueryTag = "tag_feed_refresh_work" + this.categoryOrFeedId;
        viewModel.workManager.getWorkInfosByTagLiveData(workQueryTag)
                .observe(getViewLifecycleOwner(), new WorkInfoObserver(EntryListFragment.this));

        // As a first launch, this skips the ad refresh and enqueues a refresh only when the
        // refreshed flag for this id is unset.
        loadEntries(true);
    }

    /**
     * Receives the result from a previous call to startActivityForResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only for request code 101, and only when the remote config flag
        // show_single_entry_detail_layout is false.
        if (requestCode == 101) {
            boolean showSingleEntryDetail = FirebaseRemoteConfig.getInstance().
                    getBoolean("show_single_entry_detail_layout");
            if (!showSingleEntryDetail) {
                // Reload after a one second delay
                Handler handler = new Handler();
                handler.postDelayed(new RestoreListStateRunnable(EntryListFragment.this),
                        TimeUnit.SECONDS.toMillis(1L));
            }
        }
    }

    /**
     * Get the corresponding entry for a recycler view click
     *
     * @param position adapter's position that was clicked
     * @return the entry corresponding to this particular position, null otherwise
     */
    public final Entry getEntryAt(int position) {
        Entry entry;
        try {
            // Starts from the raw adapter position, which is used unchanged when there is no ad
            // adapter or when the mapping throws.
            int clickedPosition = position;
            try {
                if (moPubAdapter != null) {
                    // With ads interleaved, adapter positions count ad rows, so the position is
                    // mapped back to the entry's index in the wrapped adapter.
                    clickedPosition = moPubAdapter.getOriginalPosition(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure in the lookup, including an out-of-range index, is caught and turned
            // into a null result.
            entry = entryAdapter.differ.getItem(clickedPosition);
        } catch (Exception e) {
            e.printStackTrace();
            entry = null;
        }
        return entry;
    }

    /**
     * Loads the entries after pull to refresh or startup.
     *
     * @param firstLaunch whether this is the initial load; then only a category at position 1
     *                    that has not been refreshed yet is refreshed
     */
    public final void loadEntries(boolean firstLaunch) {
        // Only user-triggered loads refresh the ads, because onViewCreated has already loaded them
        // on first launch.
        if (!firstLaunch) {
            loadAds(false);
        }
        if (viewModel != null) {
            if (firstLaunch) {
                // Defaults to true, so a failed preference read enqueues no refresh.
                boolean isRefreshed = true;
                // Only position 1 on a non-category list is checked; the key is
                // "is_category_refreshed_" plus the id and defaults to false, so the first launch
                // refreshes.
                if (1 == listPosition && !isCategory) {
                    try {
                        isRefreshed = PreferenceManager.getDefaultSharedPreferences(getActivity())
                                .getBoolean("is_category_refreshed_" + categoryOrFeedId, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!isRefreshed) {
                        viewModel.enqueueRefresh(categoryOrFeedId,
                                isCategory);
                    }
                }
            } else {
                // Pull to refresh and the refresh menu item always enqueue a refresh for this id.
                viewModel.enqueueRefresh(categoryOrFeedId, isCategory);
            }
        }
    }

    /**
     * Loads the available ads
     *
     * @param firstLaunch true to load the ads, false to refresh them
     */
    public final void loadAds(boolean firstLaunch) {
        try {
            if (moPubAdapter != null) {
                // In the double layout the unit id comes from remote config; if that value is
                // blank after trimming, the fixed literal below is used.
                String adUnitId = AdUnitIds.getMopubNativeIdEntryList();
                if ("layout_type_double".equals(AppPreferences.getLayoutType(getActivity()))) {
                    adUnitId = FirebaseRemoteConfig.getInstance().
                            getString("mopub_native_id_entry_list_tiny");
                    if (TextUtils.isEmpty(adUnitId.trim())) {
                        adUnitId = "YOUR_MOPUB_NATIVE_AD_UNIT_ID";
                    }
                }

                // The first load calls loadAds and later ones call refreshAds, each with the
                // request parameters when they exist.
                if (firstLaunch) {
                    if (adRequestParameters != null) {
                        moPubAdapter.loadAds(adUnitId, adRequestParameters);
                    } else {
                        moPubAdapter.loadAds(adUnitId);
                    }
                } else {
                    if (adRequestParameters != null) {
                        moPubAdapter.refreshAds(adUnitId, adRequestParameters);
                    } else {
                        moPubAdapter.refreshAds(adUnitId);
                    }
                }
            }
        } catch (Exception e) {
            // Every ad error is swallowed, so a failing ad load leaves the entry list working.
            e.printStackTrace();
        }
    }

    /**
     * Sets up the recycler view's adapter
     *
     * @param adapter to set to the recycler view
     */
    public final void setupRecyclerView(RecyclerView.Adapter adapter) {
        Resources resources = getResources();
        String layoutType = AppPreferences.getLayoutType(getActivity());
        // The column count comes from an integer resource chosen by layout type: the list layout
        // uses the compact count, the double layout the compact media count, and any other value
        // the large count.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getActivity(), resources.getInteger(
                        "layout_type_list".equals(layoutType) ? R.integer.num_entry_columns_compact :
                                "layout_type_double".equals(layoutType)
                                        ? R.integer.num_entry_columns_compact_media :
                                        R.integer.num_entry_columns_large));

        // Uses the same expression as the layout manager, so the spacing decoration assumes the
        // same number of columns as the grid.
        int columnCount = resources.getInteger("layout_type_list".equals(layoutType) ?
                R.integer.num_entry_columns_compact :
                "layout_type_double".equals(layoutType) ?
                        R.integer.num_entry_columns_compact_media
                        : R.integer.num_entry_columns_large);

        // The side and top-bottom paddings become the decoration's horizontal and vertical
        // spacing.
        int horizontalMargin = resources.getDimensionPixelSize(R.dimen.entry_card_side_padding);
        int verticalMargin = resources.getDimensionPixelSize(R.dimen.entry_card_top_bottom_padding);

        GridSpacingDecoration gridSpacingDecoration =
                new GridSpacingDecoration(columnCount, horizontalMargin, verticalMargin, true);

        entryList.setLayoutManager(gridLayoutManager);
        // Each call adds another decoration, so this method is expected to run once per created
        // view.
        entryList.addItemDecoration(gridSpacingDecoration);
        entryList.setItemAnimator(new DefaultItemAnimator());
        entryList.setAdapter(adapter);
        entryList.setEmptyView(emptyView);
    }

    /**
     * Creates the layout of the entry list fragment (The recycler view, swipe layout and
     * initialize the adapter)
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to. The
     *                           fragment should not add the view itself, but this can be used to generate the
     *                           LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return return the layout view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments and also restores the search query; the
        // arguments carry no query.
        if (savedInstanceState != null) {
            listPosition = savedInstanceState.getInt("position");
            categoryOrFeedId = savedInstanceState.getInt("id");
            isCategory = savedInstanceState.getBoolean("is_category");
            searchQuery = savedInstanceState.getString("search_query");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                listPosition = args.getInt("position");
                categoryOrFeedId = getArguments().getInt("id");
                isCategory = getArguments().getBoolean("is_category");
            }
        }// Otherwise we keep the default values (0 and false)

        // The view is not attached to the container here, because the fragment manager attaches
        // the returned view.
        View rootView = inflater.inflate(R.layout.fragment_entry_list, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        entryList = rootView.findViewById(R.id.entry_list);
        emptyView = rootView.findViewById(R.id.empty_view);

        // Setup refresh listener which triggers new data loading
        if (swipeRefreshLayout != null) {
            // The same helper is asked for the scheme colours with true and for the spinner
            // background with false.
            swipeRefreshLayout.setColorSchemeResources(IntentUtils.getSwipeRefreshColor(getActivity(), true));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(IntentUtils.getSwipeRefreshColor(getActivity(), false));
            swipeRefreshLayout.setOnRefreshListener(this);
        }

        // The item layout follows the same layout-type values as setupRecyclerView and the ad
        // layouts, with the large layout as the default.
        String layoutType = AppPreferences.getLayoutType(getActivity());
        int layout = R.layout.list_item_entry_large;
        if ("layout_type_list".equals(layoutType)) {
            layout = R.layout.list_item_entry_compact;
        } else if ("layout_type_double".equals(layoutType)) {
            layout = R.layout.list_item_entry_compact_media;
        }

        // Setup entries adapter
        entryAdapter = new EntryListAdapter(getActivity(), layout,
                EntryListFragment.this);

        return rootView;
    }

    /**
     * Called when the view previously created by onCreateView has been detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        // The ad adapter is released with the view; onViewCreated builds a new one for the next
        // view.
        if (moPubAdapter != null) {
            moPubAdapter.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     */
    @Override
    public void onDetach() {
        // This pairs with the registration in onAttach, so a view created again still hears the
        // preference changes.
        AppPreferences.unregisterPreferenceListener(getActivity(), preferenceListener);
        // Called after unregistering, while getActivity can still return the host.
        super.onDetach();
    }

    /**
     * Called when the fragment is no longer resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only when the fragment is removed.
        scrollToTop();
    }

    /**
     * Called to ask the fragment to save its current dynamic state, so it can later be
     * reconstructed in a new instance of its process is restarted.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreateView reads back from saved state.
        outState.putInt("position", listPosition);
        outState.putInt("id", categoryOrFeedId);
        outState.putBoolean("is_category", isCategory);
        outState.putString("search_query", searchQuery);
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been
     * restored in to the view.
     *
     * @param view               The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Ads are hidden only when this is a category and the remote flag
        // show_natives_in_entry_list_categories is false; for example, a feed list always shows
        // ads.
        boolean showAds = !(isCategory && !FirebaseRemoteConfig.getInstance().
                getBoolean("show_natives_in_entry_list_categories"));
        if (showAds) {
            FragmentActivity activity = getActivity();
            try {
                // Requests title, text, icon, main image and call-to-action assets, which match
                // the view ids bound by the renderers below.
                final EnumSet<RequestParameters.NativeAdAsset> desiredAssets =
                        EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                                RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
                adRequestParameters = new RequestParameters.Builder()
                        .location(null)
                        .keywords("")
                        .desiredAssets(desiredAssets)
                        .build();

                // Server positioning takes ad slot positions from the ad server rather than from
                // fixed indexes.
                MoPubNativeAdPositioning.MoPubServerPositioning serverPositioning =
                        new MoPubNativeAdPositioning.MoPubServerPositioning();

                moPubAdapter = new MoPubRecyclerAdapter(
                        activity,
                        entryAdapter,
                        serverPositioning);

                String layoutType = AppPreferences.getLayoutType(getActivity());
                // The double layout uses the media variants of each ad layout; every other layout
                // type uses the plain list variants.
                int fbResourceId = R.layout.native_ad_list_item_facebook;
                if ("layout_type_double".equals(layoutType)) {
                    fbResourceId = R.layout.native_ad_list_item_facebook_media;
                }

                FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                        new FacebookAdRenderer.FacebookViewBinder.Builder(fbResourceId)
                                .textId(R.id.native_ad_body)
                                .mediaViewId(R.id.native_ad_media)
                                .adIconViewId(R.id.native_ad_icon)
                                .adChoicesRelativeLayoutId(R.id.ad_choices_container)
                                .advertiserNameId(R.id.native_ad_title)
                                .callToActionId(R.id.native_ad_call_to_action)
                                .build());

                int gpResourceId = R.layout.native_ad_list_item_admob;
                if ("layout_type_double".equals(layoutType)) {
                    gpResourceId = R.layout.native_ad_list_item_admob_media;
                }

                GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                        new GooglePlayServicesViewBinder.Builder(gpResourceId)
                                .mediaLayoutId(R.id.native_media_layout)
                                .iconImageId(R.id.native_icon_image)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .callToActionId(R.id.native_cta)
                                .build());

                int mopubResourceId = R.layout.native_ad_static_list_mopub;
                if ("layout_type_double".equals(layoutType)) {
                    mopubResourceId = R.layout.native_ad_static_list_mopub_media;
                }

                MoPubStaticNativeAdRenderer staticNativeAdRenderer =
                        new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(mopubResourceId)
                                .titleId(R.id.native_title)
                                .textId(R.id.native_text)
                                .mainImageId(R.id.native_main_image)
                                .iconImageId(R.id.native_icon_image)
                                .callToActionId(R.id.native_cta)
                                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                                .build());

                // One renderer is registered for each ad network format so that an ad from any of
                // them has a layout to bind into.
                moPubAdapter.registerAdRenderer(facebookAdRenderer);
                moPubAdapter.registerAdRenderer(googlePlayServicesAdRenderer);
                moPubAdapter.registerAdRenderer(staticNativeAdRenderer);

                // The list is given the wrapping ad adapter, so its positions include ad rows;
                // getEntryAt maps them back.
                setupRecyclerView(moPubAdapter);

                loadAds(true);
            } catch (Exception e) {
                // Any failure while setting up ads falls back to the plain entry adapter, so the
                // list still shows.
                setupRecyclerView(entryAdapter);
            }
        } else {
            setupRecyclerView(entryAdapter);
        }
    }

    /**
     * @param position   The position of the feed category in the list
     * @param id         The id of the feed category
     * @param isCategory Is it a category or a feed item
     * @return new instance of EntryListFragment fragment with the provided parameters.
     */
    public static EntryListFragment newInstance(int position, int id, boolean isCategory) {
        // Arguments use the same keys that onCreateView reads when there is no saved state.
        EntryListFragment fragment = new EntryListFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", id);
        args.putBoolean("is_category", isCategory);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called when the fragment is first attached to its context.
     *
     * @param context Application's context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered with the attaching context; onDetach removes the same listener instance.
        AppPreferences.registerPreferenceListener(context, preferenceListener);
    }

    /**
     * Scrolls the list of entries to the top
     */
    public final void scrollToTop() {
        if (swipeRefreshLayout != null) {
            // Runs only when a view exists, posting StopRefreshRunnable2 for the next animation
            // frame at least 250 ms later.
            swipeRefreshLayout.postOnAnimationDelayed(new StopRefreshRunnable2
                    (EntryListFragment.this), 250L);
        }
    }

    /**
     * Called to do initial creation of the fragment.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Pull down to refresh entries.
     */
    @Override
    public void onRefresh() {
        // Same path as the refresh menu item: ads are refreshed and a refresh is always enqueued.
        loadEntries(false);
    }

    /**
     * Called when the user selects an option menu item.
     *
     * @param item The menu item that was selected.
     * @return true if the event was successfully handled, false otherwise.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            loadEntries(false);
            return true;
        }
        if (item.getItemId() == R.id.action_search) {
            Intent intent;
            try {
                // With no host activity there is nothing to start from, so the item is reported as
                // unhandled.
                if (getActivity() == null) {
                    return false;
                }
                intent = new Intent();
                intent.setClass(getActivity(), EntrySearchActivity.class);
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation when the search
                // screen opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_mark_all_as_read) {
            // Runs on a new background thread rather than on the main thread.
            new Thread(new MarkAllReadRunnable(EntryListFragment.this)).start();
            return true;
        }
        // Unhandled items return false so that the activity or other fragments can handle them.
        return false;
    }

    /**
     * Prepares the options menu: hooks the search view up to run the entries search.
     *
     * @param menu The options menu in which you place your items.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // The listener is replaced each time the menu is prepared, so only the newest one is
        // active.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            SearchView searchView = (SearchView) menuItem.getActionView();
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    // Trims the text and acts only when it differs from the current query; in
                    // every case it ends by invalidating the options menu and returning false, so
                    // SearchView still performs its default submit action.
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        query = query.trim();
                        if (!searchQuery.equals(query)) {
                            searchQuery = query;
                            // Stored so that the next onActivityCreated sees is_search and the
                            // query and builds the full-text query instead of the plain list.
                            AppPreferences.setSearch(getActivity(), true);
                            AppPreferences.setSearchQuery(getActivity(), searchQuery);
                            // The cast requires the host to be MainActivity whenever an activity
                            // is present.
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).updateTitle(
                                        "", searchQuery);
                            }

                            if (viewModel != null) {
                                SyncStateObserver searchObserver =
                                        new SyncStateObserver(EntryListFragment.this);

                                // Same per-id tag form as the refresh work, for example
                                // tag_feed_search_work7 for id 7.
                                String workTag = "tag_feed_search_work" + categoryOrFeedId;

                                // Observed with the fragment as owner, not the view lifecycle.
                                // The observer of an earlier query is removed first.
                                if (searchWorkInfos != null) {
                                    searchWorkInfos.removeObservers(EntryListFragment.this);
                                }
                                searchWorkInfos = viewModel.workManager.getWorkInfosByTagLiveData(workTag);
                                searchWorkInfos.observe(EntryListFragment.this, searchObserver);

                                // Schedule the search sync work for this category or feed
                                Context applicationContext = viewModel.getApplication().getApplicationContext();
                                try {
                                    // Input keys id, is_search and search_query are what the sync
                                    // worker receives for this search.
                                    Data inputData = new Data.Builder()
                                            .putInt("id", categoryOrFeedId)
                                            .putBoolean("is_search", true)
                                            .putString("search_query", searchQuery)
                                            .build();
                                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FeedSyncWorker.class)
                                            .setInputData(inputData)
                                            .addTag("tag_feed_search_work" + categoryOrFeedId)
                                            .build();
                                    // Unique work named by id with REPLACE, so a new search for
                                    // the same list cancels and replaces a pending one.
                                    WorkManager.getInstance(applicationContext)
                                            .beginUniqueWork("feed_search_work_name" + categoryOrFeedId,
                                                    ExistingWorkPolicy.REPLACE, request)
                                            .enqueue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The query is saved to recent searches only when a view model
                                // exists.
                                RecentSearches.save(getActivity(),
                                        searchQuery);
                            }
                        }
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                        return false;
                    }

                    // Returning false leaves each keystroke unhandled here; searching happens only
                    // on submit.
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
            }
        }
    }
}
