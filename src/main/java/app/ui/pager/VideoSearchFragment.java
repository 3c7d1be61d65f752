/*
 * Sets up a results list with an empty view, a progress bar and a load-more bar. A submitted query
 * is stored in the view model, the view model's search data is refreshed, and YoutubeSearchWorker
 * is enqueued as unique work. VideoSearchWorkObserver and LoadMoreWorkObserver read progressBar
 * and loadMoreBar from this fragment's public fields and skip while they are null. The view model
 * exists only after onActivityCreated, and search returns early before then.
 */
package app.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.smszamapenzikiswahili.naenglish.R;

import app.sync.AppPreferences;
import app.ui.adapters.VideoListAdapter;
import feed.reader.app.service.YoutubeSearchWorker;
import feed.reader.app.viewmodel.SearchLoadRunnable;
import feed.reader.app.viewmodel.YoutubeTypeViewModel;
import feed.reader.app.views.RecyclerEmptyErrorView;

import g.f.AnalyticsEvents;

/**
 * The YouTube search: a query lists the videos found, more load at the end of the list.
 */
public class VideoSearchFragment extends Fragment implements VideoListAdapter.VideoClickListener {
    public YoutubeTypeViewModel viewModel;
    public VideoListAdapter adapter;
    public RecyclerEmptyErrorView videoList;
    public ProgressBar progressBar;
    public ProgressBar loadMoreBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not called, and the search field
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_search, container, false);
        videoList = view.findViewById(R.id.video_list);
        progressBar = view.findViewById(R.id.progressBar);
        loadMoreBar = view.findViewById(R.id.loadMoreBar);
        adapter = new VideoListAdapter(getActivity(), this);
        adapter.hideChannel = false;
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setAdapter(adapter);
        videoList.setEmptyView(view.findViewById(R.id.empty_view));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(YoutubeTypeViewModel.class);
        // Called directly, so it runs now on this thread, while SearchObserverRunnable is posted
        // to run after the current main-thread message.
        new SearchLoadRunnable(viewModel).run();
        new Handler().post(new SearchObserverRunnable(this));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entry_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Opens the search field as soon as the menu is built, so the user can type straight away.
        item.expandActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed first, so a query of only spaces becomes empty and search
                // ignores it.
                search(query.trim());
                searchView.clearFocus();
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling, so results
                // change only on submit.
                return false;
            }
        });
    }

    /** Replaces the results with the first page found for the query; an empty query does nothing. */
    public void search(String query) {
        // viewModel is null until onActivityCreated, so a submit made before then is dropped.
        if (TextUtils.isEmpty(query) || viewModel == null) {
            return;
        }
        viewModel.currentQuery = query;
        viewModel.refreshSearchData();
        // The application context is used because the preference and the work outlive this
        // fragment.
        Context context = requireContext().getApplicationContext();
        AppPreferences.setYoutubeSearching(context, true);
        // is_load_more false marks this as a first-page request rather than a continuation of the
        // current results.
        Data data = new Data.Builder().putString("search_query", query).putBoolean("is_load_more", false).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(YoutubeSearchWorker.class)
                .setInputData(data).addTag("tag_video_search_work").build();
        // REPLACE under one unique name cancels a search that is still running, so only the newest
        // query is fetched. Example: submitting cats and then dogs quickly leaves only the dogs
        // work. The tag lets observers find the work.
        WorkManager.getInstance(context).beginUniqueWork("video_search_work", ExistingWorkPolicy.REPLACE, request).enqueue();
        AnalyticsEvents.logSearch(getActivity(), query);
    }
}
