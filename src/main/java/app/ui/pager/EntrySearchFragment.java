package app.ui.pager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.RoomSQLiteQuery;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.smszamapenzikiswahili.naenglish.R;

import app.data.dao.EntrySearchDaoImpl;
import app.data.dao.EntrySearchSourceFactory;
import feed.reader.app.decoration.GridSpacingDecoration;
import feed.reader.app.service.FeedSearchWorker;
import app.ui.adapters.PostListAdapter;
import feed.reader.app.viewmodel.FeedViewModel;
import feed.reader.app.views.RecyclerEmptyErrorView;

import g.f.AnalyticsEvents;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.concurrent.Executor;

/**
 * Fragment shown when user wishes to search for an article
 * <p>
 * Results of the search are shown in a RecyclerView grid,
 * the number of columns is taken from the resources.
 */
public class EntrySearchFragment extends Fragment implements PostListAdapter.PostClickListener {

    // View References
    public RecyclerEmptyErrorView emptyErrorView;

    // Adapter
    public PostListAdapter adapter;

    // ViewModel
    public FeedViewModel viewModel;

    // SearchView instance
    public SearchView searchView;

    // progress bar
    public ProgressBar progressBar;

    // The current search query
    public String searchQuery;

    // constructor
    public EntrySearchFragment() {
        // Required empty public constructor
    }

    /**
     * Parses the given html content and returns its text,
     * cut to the first 156 characters as a preview
     *
     * @param htmlString the original html content of the entry
     *
     * @return first 156 (or less) characters of the text of the given html content
     *
     */
    public final String extractPreview(String htmlString) {
        // Returns an empty string, never null, for null or empty input and whenever parsing
        // throws.
        String preview = "";
        if (!TextUtils.isEmpty(htmlString)) {
            try {
                // we only need the first 2048 characters to be parsed to html
                if (htmlString.length() > 2048)
                    htmlString = htmlString.substring(0, 2048);

                // Only the first 2048 characters are parsed, so a 5000-character entry contributes
                // at most its first 2048 characters of markup to the preview.
                Document document = Jsoup.parse(htmlString);
                preview = document.text();
                try {
                    // Text longer than 156 characters is cut to 156 plus an ellipsis, so a
                    // 300-character text gives a 157-character preview.
                    if (preview.length() > 156)
                        preview = preview.substring(0, 156) + "…";
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                return preview;
            }
        }

        return preview;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_entry_search, container, false);
        // The query is kept only on recreation. A missing key gives an empty string, which the
        // restore step treats as no query.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString("search_query", "");
        }
        emptyErrorView = rootView.findViewById(R.id.recycler_view_list);
        progressBar = rootView.findViewById(R.id.progressBar);

        //noinspection ConstantConditions
        adapter = new PostListAdapter(getActivity(), R.layout.list_item_entry_compact_tight,
                this);

        // The decoration below is built from the same column resource, so spacing and the layout
        // manager's column count stay in step.
        int columnCount = getResources().getInteger(R.integer.num_entry_columns_compact);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);

        Resources resources = getResources();
        int numColumn = resources.getInteger(R.integer.num_entry_columns_compact);
        int side_padding = resources.getDimensionPixelSize(R.dimen.entry_card_side_padding);
        int top_bottom_padding = resources.getDimensionPixelSize(R.dimen.entry_card_top_bottom_padding);
        GridSpacingDecoration itemDecoration;
        itemDecoration = new GridSpacingDecoration(numColumn, side_padding, top_bottom_padding, true);

        emptyErrorView.setLayoutManager(layoutManager);
        emptyErrorView.addItemDecoration(itemDecoration);
        emptyErrorView.setItemAnimator(new DefaultItemAnimator());
        emptyErrorView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this flag the menu callbacks below, which open the SearchView and run searches,
        // are never called.
        super.onCreate(savedInstanceState);
        // Tells the fragment that it needs to load a menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entry_search, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) { // setup the menu-bar.
        MenuItem searchItem;
        // Locate Search View items
        searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            // open search view by default
            searchItem.expandActionView();

            // close this activity when the SearchView is closed
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                // Do something when collapsed
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search leaves the screen. Returning false stops the action
                    // view from collapsing while that happens.
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                    return false;
                }
            });

            // Associate searchable configuration with the SearchView
            searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                // Attach listeners
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String newQuery) {
                        // Failures in the search are logged so the submit callback never throws.
                        // Returning false lets the SearchView run its default submit handling.
                        try {
                            performSearch(EntrySearchFragment.this, newQuery.trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (searchView != null) {
                            searchView.clearFocus();
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Typing alone does nothing; a search runs only on submit.
                        return true;
                    }
                });
                searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this));

                // restore the last search query
                if (!TextUtils.isEmpty(searchQuery)) {
                    // This runs every time the menu is prepared, and the true flag submits the
                    // query, so a stored query is searched again each time.
                    if (searchView != null)
                        searchView.setQuery(searchQuery, true);
                }
            }
        }
    }

    /**
     * Perform search of entries with the given search term
     *
     */
    public static void performSearch(EntrySearchFragment fragment, String searchCriteria) {
        // Blank queries are ignored because the caller trims first. viewModel must already be set
        // in onActivityCreated. Unique work with REPLACE means a new query replaces any earlier
        // search still under the same name, so only the latest query's worker is kept. The worker
        // gets the query under "search_query". The tag is the one observed for progress in
        // onActivityCreated.
        if (!TextUtils.isEmpty(searchCriteria)) {
            fragment.searchQuery = searchCriteria;

            // start search
            fragment.viewModel.refresh();
            Context context = fragment.viewModel.getApplication().getApplicationContext();
            try {
                Data inputData = new Data.Builder().putString("search_query", searchCriteria).build();
                OneTimeWorkRequest feedWorker =
                        new OneTimeWorkRequest.Builder(FeedSearchWorker.class)
                                .setInputData(inputData)
                                .addTag("tag_x_feed_search_work")
                                .build();
                WorkManager.getInstance(context).enqueueUniqueWork("feed_x_search_work_name",
                        ExistingWorkPolicy.REPLACE, feedWorker)
                        .getResult();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when enqueuing the work failed.
            AnalyticsEvents.logSearch(fragment.getActivity(), searchCriteria);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // performSearch and onDestroy both depend on viewModel being assigned here.
        viewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        EntrySearchDaoImpl searchDaoRead = (EntrySearchDaoImpl) viewModel.database.database.appDAO();
        // GROUP BY url keeps one row per URL. The query takes no bind arguments.
        RoomSQLiteQuery searchQueryStatement = RoomSQLiteQuery.acquire(
                "SELECT id, feed_id, title, date, date_millis, url, thumb_url, excerpt, is_unread, is_recent_read, is_bookmarked FROM entry_search GROUP BY url ORDER BY id, date_millis DESC",
                0);
        EntrySearchSourceFactory articleFactory = new EntrySearchSourceFactory(searchDaoRead, searchQueryStatement);

        // The first load asks for 60 rows, three pages of 20. The next page is requested when the
        // user is within 20 rows of the loaded end. With placeholders, positions not yet loaded
        // are null.
        PagedList.Config listConfig = (new PagedList.Config.Builder())
                .setInitialLoadSizeHint(60)
                .setPageSize(20)
                .setEnablePlaceholders(true)
                .setPrefetchDistance(20)
                .build();

        // Page loads run on this executor rather than on the main thread.
        Executor fetchExecutor = viewModel.executors.networkExecutor;

        // results are delivered on the main thread
        LiveData itemListPaged = new LivePagedListBuilder(articleFactory, listConfig)
                .setFetchExecutor(fetchExecutor)
                .build();

        // The paged list feeds feedLiveData. Both observers below are tied to the view lifecycle,
        // so they are removed when the view is destroyed.
        // The results of an earlier view of this search stop feeding it.
        if (viewModel.pagedSource != null) {
            viewModel.feedLiveData.removeSource(viewModel.pagedSource);
        }
        viewModel.pagedSource = itemListPaged;
        viewModel.feedLiveData.addSource(itemListPaged, viewModel.feedLiveData::postValue);

        // Observe changes in posts list
        viewModel.feedLiveData.observe(getViewLifecycleOwner(), new EntryListObserver(this));

        // set UI feedback when searching data
        viewModel.workManager.getWorkInfosByTagLiveData("tag_x_feed_search_work")
                .observe(getViewLifecycleOwner(), new SearchProgressObserver(this));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Holds null if no search has run yet. onCreateView restores it.
        outState.putString("search_query", searchQuery);
    }

    @Override
    public void onDestroy() {
        // Needs viewModel from onActivityCreated. refresh() also runs before every new search.
        viewModel.refresh();
        super.onDestroy();
    }

}
