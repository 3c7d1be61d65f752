/*
 * Shows one EntryDetailFragment page per entry id in a ViewPager and tracks which entry is
 * current. onCreateView reads the source settings from saved state, or else from the activity
 * intent, and builds the adapter. onActivityCreated packs those settings into a Bundle and starts
 * LoadEntriesTask, which picks one DAO query from the search text, the entry filter and sort order
 * preferences, the position value and the category flag. onPostExecute puts the ids into the
 * adapter, finds the page of the remembered entry and moves the pager there. Page changes and
 * loads report through PageCountUpdater, and font size changes reach the pager through
 * FontSizeChangeListener.
 */
package app.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.MyApplication;
import app.data.dao.EntryDaoImpl;
import app.sync.AppComponent;
import app.sync.AppPreferences;
import feed.reader.app.viewmodel.EntryListViewModel;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Contains a view pager to display entry details of a feed or
 * category depending upon {@link #isCategory}
 */
public class EntryPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Declares no methods, so callers cast it to PageCountUpdater to reach updatePageCount, and
     * any other implementation would fail those casts.
     */
    public interface OnPageCountListener {
    }

    /**
     * Read by FontSizeChangeListener, which invalidates it when the font size preference changes.
     */
    public ViewPager viewPager;

    /**
     * Built in onCreateView; its entryIds stay null until LoadEntriesTask delivers them, so the
     * pager has zero pages before then.
     */
    public EntryPagerAdapter adapter;

    /**
     * Empty means no search; any non-empty value makes the load run the search queries and ignore
     * the filter and order preferences.
     */
    public String searchQuery = "";

    public boolean isCategory;

    /**
     * entryId is the entry being shown, with 0 meaning none was requested; sourceId is passed to
     * the category queries and to every page; a position value of 2 selects the starred-id
     * queries.
     */
    public int entryId, sourceId, position;

    /**
     * Set to a PageCountUpdater in onCreateView.
     */
    public OnPageCountListener pageCountListener;

    public EntryListViewModel viewModel;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    // Tracks the entry shown on the newly selected page.
    @Override
    public void onPageSelected(int position)
    {
        if (adapter == null) return;

        int[] entryIds = adapter.entryIds;
        if (entryIds != null && entryIds.length > 0) {
            // Pages follow the array order, so the page index reads the entry id directly.
            entryId = entryIds[position];
            ((PageCountUpdater) pageCountListener).updatePageCount(position, entryIds.length);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    public static class EntryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Entry ids in page order, assigned by LoadEntriesTask.onPostExecute; both getItem and
         * getCount read this array.
         */
        public int[] entryIds;

        /**
         * Passed to every page as its "id" argument.
         */
        public final int feedId;

        public EntryPagerAdapter(@NonNull FragmentManager fm, int feedId)
        {
            // only the current fragment is resumed
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            this.feedId = feedId;
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            // With ids ids {7, 3}, page 1 gets "id" = feedId and "entry_id" = 3.
            if (entryIds != null && entryIds.length > 0) {
                int entryId = entryIds[position];
                Fragment fragment = new EntryDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("id", feedId);
                bundle.putInt("entry_id", entryId);
                fragment.setArguments(bundle);
                return fragment;
            }

            // Without ids the page is created with no arguments.
            return new EntryDetailFragment();
        }

        @Override
        public int getCount()
        {
            if (entryIds == null) return 0;
            return entryIds.length;
        }

        // Forces every page to be recreated when the data set changes.
        @Override
        public int getItemPosition(@NonNull Object object)
        {
            // Returning POSITION_NONE for every item makes all pages rebuild on notify, which the font size
            // listener relies on to redraw text.
            return POSITION_NONE;
        }
    }

    public static class LoadEntriesTask extends AsyncTask<Bundle, Void, int[]> {

        /**
         * The weak reference keeps the task from holding the fragment alive, so every phase
         * fetches it again and checks isAdded before touching it.
         */
        public final WeakReference<EntryPagerFragment> fragmentRef;

        public LoadEntriesTask(EntryPagerFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            try {
                EntryPagerFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded()) return;

                View view = fragment.getView();
                if (view == null) return;

                ProgressBar progressBar = view.findViewById(R.id.progress);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int[] doInBackground(Bundle... bundles)
        {
            try {
                EntryPagerFragment fragment = fragmentRef.get();
                // A null result here reaches onPostExecute, which treats it the same as an empty
                // list.
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null)
                    return null;

                Context context = fragment.getActivity().getApplicationContext();

                // The application context must be a MyApplication for this cast to succeed and
                // reach the app component.
                AppComponent appComponent = ((MyApplication) context).getAppComponent();

                Bundle bundle = bundles[0];
                // These defaults match the ones onCreateView uses when the intent lacks the
                // extras.
                int position = bundle.getInt("position", 1);
                int id = bundle.getInt("id", 1);
                boolean isCategory = bundle.getBoolean("is_category");
                String query = bundle.getString("search_query", "");

                // A non-empty query takes precedence over both preferences: position 2 searches
                // the starred ids, any other position searches all ids, and sourceId and
                // isCategory are not used.
                if (!TextUtils.isEmpty(query)) {
                    if (2 == position) {
                        return ((EntryDaoImpl) appComponent.database
                                .entryDao())
                                .searchStarredIds(query);
                    }
                    return ((EntryDaoImpl) appComponent.database
                            .entryDao())
                            .searchIds(query);
                }

                String entryFilter = AppPreferences.getEntryFilter(context);

                // Under "all_entries", position 2 is checked before isCategory, so the starred
                // list wins even for a category; the order preference only picks the ascending or
                // default variant.
                if ("all_entries".equals(entryFilter)) {
                    if (AppPreferences.isAscendingOrder(context)) {
                        if (2 == position) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .starredIdsAscending();
                        } else if (isCategory) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .categoryIdsAscending(id);
                        }
                        return ((EntryDaoImpl) appComponent.database
                                .entryDao())
                                .allIdsAscending();
                    } else {
                        if (2 == position) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .starredIds();
                        } else if (isCategory) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .categoryIds(id);
                        }
                        return ((EntryDaoImpl) appComponent.database
                                .entryDao())
                                .allIds();
                    }
                } else {
                    // Any other filter value uses the filtered queries, where position is ignored
                    // and only isCategory chooses between category and all.
                    if (AppPreferences.isAscendingOrder(context)) {
                        if (isCategory) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .filteredCategoryIdsAscending(id);
                        }
                        return ((EntryDaoImpl) appComponent.database
                                .entryDao())
                                .filteredIdsAscending();
                    } else {
                        if (isCategory) {
                            return ((EntryDaoImpl) appComponent.database
                                    .entryDao())
                                    .filteredCategoryIds(id);
                        }
                        return ((EntryDaoImpl) appComponent.database
                                .entryDao())
                                .filteredIds();
                    }
                }
            } catch (Exception e) {
                // Any failure falls through to the null return below.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(int[] entryIds)
        {
            try {
                EntryPagerFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded()) return;

                // An empty result hides the progress bar and leaves the pager as it was.
                if (entryIds == null || entryIds.length == 0) {
                    View empty = fragment.getView();
                    if (empty != null) empty.findViewById(R.id.progress).setVisibility(View.GONE);
                    return;
                }

                if (fragment.adapter == null) return;

                // The ids must be in the adapter before indexOfEntry runs, because it searches
                // adapter.entryIds.
                fragment.adapter.entryIds = entryIds;

                int position = 0;
                // No requested entry, so the first id becomes current and page 0 is reported.
                if (fragment.entryId == 0) {
                    fragment.entryId = entryIds[0];
                    if (fragment.pageCountListener != null)
                        ((PageCountUpdater) fragment.pageCountListener).updatePageCount(0, entryIds.length);
                } else {
                    // The remembered entry is looked up in the new list; for entryId 42 and ids
                    // {10, 42, 5} the position is 1, and an entry that is no longer listed falls
                    // back to page 0.
                    position = fragment.indexOfEntry(fragment.entryId);
                    if (position == -1) position = 0;
                    if (fragment.pageCountListener != null)
                        ((PageCountUpdater) fragment.pageCountListener).updatePageCount(position, entryIds.length);

                    Timber.d("entryId= %s, position= %s, mId= %s",
                            fragment.entryId, fragment.position, fragment.sourceId);
                }

                View v = fragment.getView();
                if (v == null) return;

                ViewPager viewPager = v.findViewById(R.id.view_pager);
                ProgressBar progressBar = v.findViewById(R.id.progress);
                if (progressBar != null) progressBar.setVisibility(View.GONE);

                if (viewPager != null) {
                    // The adapter is attached only here, after ids exist; passing false to
                    // setCurrentItem jumps to the page without scrolling through the others.
                    viewPager.setAdapter(fragment.adapter);
                    viewPager.setCurrentItem(position, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewpager, container, false);

        viewPager = view.findViewById(R.id.view_pager);

        FragmentManager fragmentManager = getChildFragmentManager();

        // Saved state is checked first, so a recreated fragment reopens on the entry last shown
        // rather than the one it was launched with.
        if (savedInstanceState != null) {
            entryId = savedInstanceState.getInt("entry_id", 0);
            position = savedInstanceState.getInt("position", 1);
            sourceId = savedInstanceState.getInt("id", 1);
            isCategory = savedInstanceState.getBoolean("is_category");
            searchQuery = savedInstanceState.getString("search_query", "");

        } else if (getActivity() != null) {
            Intent data = getActivity().getIntent();
            if (data != null && data.getExtras() != null) {
                entryId = data.getIntExtra("entry_id", 0);
                position = data.getIntExtra("position", 1);
                sourceId = data.getIntExtra("id", 1);
                isCategory = data.getBooleanExtra("is_category", false);
                searchQuery = data.getExtras().getString("search_query", "");
            }
        }
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new EntryPagerAdapter(fragmentManager, sourceId);
        viewPager.addOnPageChangeListener(this);

        // Created after the adapter, which updatePageCount reads.
        pageCountListener = new PageCountUpdater(this);
        return view;
    }

    /**
     * Linear scan that returns the first matching index, or -1 when there is no adapter, no ids or
     * no match.
     */
    public final int indexOfEntry(int id)
    {
        if (adapter != null) {
            int[] entryIds = adapter.entryIds;
            if (entryIds != null && entryIds.length > 0) {

                for (int i = 0; i < entryIds.length; i++) {
                    if (entryIds[i] == id) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing when the current entry is not in the list; otherwise a true flag adds one to
     * its index and a false flag subtracts one, the entry at that index becomes current, and the
     * pager scrolls to it.
     */
    public void selectAdjacentEntry(boolean isPrevious)
    {
        int index = indexOfEntry(entryId);
        if (index != -1) {
            if (isPrevious) index++;
            else index--;

            if (adapter == null) return;

            int[] entryIds = adapter.entryIds;
            if (entryIds != null && entryIds.length > 0) {

                entryId = adapter.entryIds[index];
                // Looking the id up again gives the same index unless that id also appears earlier
                // in the array.
                int position = indexOfEntry(entryId);

                View v = getView();
                if (v == null) return;

                ViewPager viewPager = v.findViewById(R.id.view_pager);

                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        // These keys match the intent extras, so onCreateView reads either source the same way.
        outState.putInt("position", position);
        outState.putInt("entry_id", entryId);
        outState.putInt("id", sourceId);
        outState.putBoolean("is_category", isCategory);
        outState.putString("search_query", searchQuery);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is set before the load starts, so updatePageCount can find it once the
        // ids arrive.
        viewModel = new ViewModelProvider(this).get(EntryListViewModel.class);

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("id", sourceId);
        bundle.putBoolean("is_category", isCategory);
        bundle.putString("search_query", searchQuery);

        // A new load starts each time the fragment's activity is created, including after
        // recreation.
        new LoadEntriesTask(this).execute(bundle);
    }

    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Registered on attach; the listener itself checks isAdded before it acts.
        AppPreferences.registerPreferenceListener(getActivity(), prefsListener);
    }

    /**
     * A field initializer runs at construction, so the listener already exists when onAttach
     * registers it.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener prefsListener
            = new FontSizeChangeListener(this);
}
