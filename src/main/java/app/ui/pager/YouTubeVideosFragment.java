/*
 * Shows the video list for one YouTube channel or playlist, chosen by typeId, uniqueId and
 * isChannel, which onCreateView takes from saved state or from the arguments. onCreateView builds
 * the views and adapter. onActivityCreated then creates the YoutubeTypeViewModel, starts loading
 * the list on its disk executor and, 150 ms later, starts observing work status. The swipe gesture
 * and the refresh menu item both go through reloadVideos, which clears the type's stored value and
 * deletes its items in the background. The scroll position is saved per type to preferences in
 * onSaveInstanceState and read back in onResume.
 */
package app.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.youtube.player.YouTubeIntents;
import com.smszamapenzikiswahili.naenglish.R;

import app.ads.IntentUtils;
import app.sync.AppPreferences;
import app.ui.adapters.VideoItemListAdapter;
import feed.reader.app.viewmodel.ItemDeleteRunnable;
import feed.reader.app.viewmodel.VideoListLoadRunnable;
import feed.reader.app.viewmodel.YoutubeTypeViewModel;
import feed.reader.app.views.RecyclerEmptyErrorView;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the SwipeRefreshLayout's refresh listener, set in onCreateView, and as the item click
 * listener handed to VideoItemListAdapter.
 */
public class YouTubeVideosFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, VideoItemListAdapter.VideoItemClickListener {


    /**
     * Suffixes this fragment's preference keys. Its fallback value is 0 when no bundle provides
     * it, and 0 hides all the options menu items.
     */
    public int typeId;
    public String uniqueId;
    /**
     * The value 1 means a channel and any other value a playlist. It decides which YouTube intent
     * is built and whether the adapter hides the channel.
     */
    public int isChannel;
   public RecyclerEmptyErrorView videoList;
    public ProgressBar loadMoreBar;
    public SwipeRefreshLayout swipeRefreshLayout;

    public VideoItemListAdapter adapter;

  /**
   * Null until onActivityCreated, so reloadVideos does nothing before then.
   */
  public YoutubeTypeViewModel viewModel;

    /** Scrolls the list to the top when its tab is selected again. */
    public final SharedPreferences.OnSharedPreferenceChangeListener toolbarListener = new ToolbarPrefListener(this);

    /**
     * Acts only on this type's refresh-state key, for example CATEGORY_REFRESH_STATE + 7 when
     * typeId is 7. It scrolls to the top only when getScrollToTop returns true.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged (SharedPreferences sharedPrefs, String key){

            if (key.equals(AppPreferences.CATEGORY_REFRESH_STATE + typeId)) {
                boolean isReload = AppPreferences.getScrollToTop(getActivity());

                if (isReload) {
                    // Guards against the listener firing before onCreateView has assigned the
                    // list.
                    if (videoList != null && videoList.getLayoutManager() != null) {
                        videoList.getLayoutManager().scrollToPosition(0);
                    }
                }
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unregistered in onDetach(). Keep both calls paired so the listener never outlives this
        // fragment.
        AppPreferences.registerPreferenceListener(context, preferenceListener);
        AppPreferences.registerPreferenceListener(context, toolbarListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so typeId, uniqueId and isChannel are already set when the load
        // runnable is built.
        viewModel = new ViewModelProvider(this).get(YoutubeTypeViewModel.class);
        boolean isChannel = this.isChannel == 1;
        // Loading runs on the view model's disk executor, off the main thread. The work-status
        // observer is posted afterwards through a Handler on the current thread.
        viewModel.executors.diskExecutor.execute(
                new VideoListLoadRunnable(viewModel, isChannel, typeId, uniqueId));

        // Observe work status
        new Handler().postDelayed(new ObserveWorkRunnable(this),
                TimeUnit.MILLISECONDS.toMillis(150));
    }

    /**
     * videoList is used below without a null check, so the layout must contain R.id.video_list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_youtube_videos, container, false);



        // Saved state takes precedence over the arguments. Missing keys fall back to type 0, an
        // empty id and channel (1). If neither bundle exists, the fields keep their current values.
        if (savedInstanceState != null) {
            typeId = savedInstanceState.getInt("type_id", 0);
            uniqueId = savedInstanceState.getString("unique_id", "");
            isChannel = savedInstanceState.getInt("is_channel", 1);
        } else if (getArguments() != null) {
            typeId = getArguments().getInt("type_id", 0);
            uniqueId = getArguments().getString("unique_id", "");
            isChannel = getArguments().getInt("is_channel", 1);
        }

        // Get a reference to the RecyclerView
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        videoList = rootView.findViewById(R.id.video_list);
        loadMoreBar = rootView.findViewById(R.id.loadMoreBar);

        ImageView imageView = rootView.findViewById(R.id.empty_icon);

        // The empty-state icon is null-checked, unlike videoList, and gets the empty video list
        // drawable when present.
        if (imageView != null) {
            imageView.setImageResource(R.drawable.empty_video_list);
        }

        if (swipeRefreshLayout != null) {
            // The same helper supplies both colors: true for the spinner color scheme and false
            // for its progress background.
            swipeRefreshLayout.setColorSchemeResources(
                    IntentUtils.getSwipeRefreshColor(getActivity(), true));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
                    IntentUtils.getSwipeRefreshColor(getActivity(), false));
            swipeRefreshLayout.setOnRefreshListener(YouTubeVideosFragment.this);
        }

        // A new adapter is built on each view creation, with this fragment receiving item clicks.
        adapter = new VideoItemListAdapter(getActivity(), this);

        // Channel lists (isChannel 1) set hideChannel to true, and playlists set it to false.
        adapter.hideChannel = isChannel == 1;

        // onSaveInstanceState casts the layout manager to LinearLayoutManager, so it must stay
        // one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        videoList.setLayoutManager(linearLayoutManager);

        // Set default animator
        videoList.setItemAnimator(new DefaultItemAnimator());

        videoList.setAdapter(adapter);

        // Set empty view
        videoList.setEmptyView(rootView.findViewById(R.id.empty_view));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreateView reads, so a recreated fragment keeps its
        // type, id and channel flag.
        outState.putInt("type_id", typeId);
        outState.putString("unique_id", uniqueId);
        outState.putInt("is_channel", isChannel);

        // Retrieve list state
        if (videoList != null && videoList.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) videoList.getLayoutManager();
            // If no item is fully visible, this returns NO_POSITION (-1) and the first partly
            // visible item is used instead.
            int topView = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (topView == RecyclerView.NO_POSITION) {
                topView = layoutManager.findFirstVisibleItemPosition();
            }

            // Stays 0 when the adapter is empty or getItemId throws. With an empty adapter the
            // search below finds nothing, so no position is saved.
            int topId = 0;
            try {
                if (adapter != null && adapter.getItemCount() > 0) {
                    topId = (int) adapter.getItemId(topView);
                }
            } catch (Exception e) {
            }

            // Find the adapter position of the top item id
            int adapterPosition = -1;
            try {
                // Maps the id back to a position: the first position whose item id equals topId
                // wins. A null adapter throws here and is caught, which leaves adapterPosition at
                // -1.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (topId == adapter.getItemId(i)) {
                        adapterPosition = i;
                        break;
                    }
                }
            } catch (Exception e) {
            }

            // Store the top position in shared preference
            if (adapterPosition >= 0) {
                // onResume() reads this back from the default preferences under
                // "scrolled_position" + typeId, e.g. scrolled_position7 for type 7. It is restored
                // only if this call writes that same key.
                AppPreferences.saveScrolledPosition(getActivity(), typeId, adapterPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restore scroll position
        int position = 0;
        try {
            // Falls back to 0, the top of the list, when no position was saved for this type or
            // the read throws.
            position = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getInt("scrolled_position" + typeId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoList != null) {
            videoList.scrollToPosition(position);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each of the three handled items returns true even when it takes no action. Any other
        // item returns false, so the host can still handle it.
        if (item.getItemId() == R.id.menu_refresh) {
            reloadVideos();
            return true;
        } else if (item.getItemId() == R.id.menu_share) {

            // Sharing runs on a new background thread each time the item is picked.
            Thread thread = new Thread(new ShareChannelRunnable(this));
            thread.start();
            return true;
        } else if (item.getItemId() == R.id.menu_open_on_youtube) {

            // Needs a non-empty uniqueId and an attached activity. Otherwise the item is consumed
            // with no action.
            if (!TextUtils.isEmpty(uniqueId) && getActivity() != null) {
                boolean isChannel = this.isChannel == 1;
                // If building or starting the YouTube app intent throws, a channel or playlist URL
                // built from uniqueId is opened through IntentUtils.openUrl instead.
                try {
                    Intent intent;
                    if (isChannel) {
                        intent = YouTubeIntents.createChannelIntent(getActivity(), uniqueId);
                    } else {
                        intent = YouTubeIntents.createOpenPlaylistIntent(getActivity(), uniqueId);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    String url = isChannel ? IntentUtils.getChannelUrl(uniqueId) : IntentUtils.getPlaylistUrl(uniqueId);
                    IntentUtils.openUrl(getActivity(), url);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Reload videos
     */
   public final void reloadVideos() {

        if (viewModel != null) {
            // The stored value for this type is cleared before its items are deleted in the
            // background. Nothing happens until onActivityCreated() has created the view
            // model.
            AppPreferences.setTypeValue(getActivity(), typeId, "");
            viewModel.executors.diskExecutor.execute(new ItemDeleteRunnable(viewModel, typeId));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All three items are shown only for a positive typeId, so the fallback type 0 hides them.
        // Only share and open-on-YouTube are styled.
        MenuItem item = menu.findItem(R.id.menu_refresh);
        if (item != null ) {
            item.setVisible(typeId > 0);
        }

        item = menu.findItem(R.id.menu_share);
        if (item != null ) {
            item.setVisible(typeId > 0);
            IntentUtils.styleMenuItem(getActivity(), item);
        }

        item = menu.findItem(R.id.menu_open_on_youtube);
        if (item != null ) {
            item.setVisible(typeId > 0);
            IntentUtils.styleMenuItem(getActivity(), item);
        }
    }

    @Override
    public void onDetach() {
        // Removes both listeners registered in onAttach, before the superclass detaches.
        AppPreferences.unregisterPreferenceListener(getActivity(), preferenceListener);
        AppPreferences.unregisterPreferenceListener(getActivity(), toolbarListener);
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop refreshing SwipeRefreshLayout
        if (swipeRefreshLayout != null) {
            // The refresh indicator is stopped 250 ms later, on an animation frame, rather than at
            // once.
            swipeRefreshLayout.postOnAnimationDelayed(new StopRefreshRunnable(this), 250);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The setHasOptionsMenu call below is what makes the framework call onPrepareOptionsMenu
        // and onOptionsItemSelected on this fragment.
        super.onCreate(savedInstanceState);

        // We want a custom options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh takes the same path as the refresh menu item.
        reloadVideos();
    }
}
