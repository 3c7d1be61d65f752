/*
 * Shows YouTube content as tabs in a ViewPager bound to the host activity's TabLayout, with one
 * YouTubeVideosFragment per stored YoutubeType. The view starts with a single placeholder page.
 * onActivityCreated may enqueue a one-time type sync and then calls loadTabs, which reads the
 * types on a background AsyncTask and swaps in a fresh adapter on the main thread. Tabs load only
 * once the policy is accepted; otherwise loading is handed to a runnable posted one second later.
 * The fragment also handles the options menu (search, player mode, terms) and keeps the selected
 * page across recreation.
 */
package app.ui.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.MyApplication;
import feed.reader.app.service.YoutubeTypeSyncWorker;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.YoutubeSearchActivity;

import app.ads.IntentUtils;
import app.sync.AppPreferences;
import h.a.a.j.model.YoutubeType;
import feed.reader.app.viewmodel.YoutubeTypeViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Youtube tabs
 */

public class YoutubeTabsFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Each completed LoadTabsTask replaces this with a new adapter, so the placeholder adapter
     * from onCreateView lives only until the first load succeeds.
     */
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Restored from the saved-state key currentItem and applied after the tabs load; it stays 0
     * when there is no saved state.
     */
    public int currentPage;
    /**
     * Kept as one final instance because onAttach registers it and onDetach unregisters it, and
     * both calls must pass the same object.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.viewpager, container, false);

        // The background colour comes from the theme attribute and is skipped while getActivity() returns
        // null.
        if (getActivity() != null) {
            // resolveRefs is true, so a reference in videoListBackground is followed and
            // typedValue.data ends up holding the colour value.
            Resources.Theme theme = getActivity().getTheme();
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.videoListBackground, typedValue, true);
            rootView.setBackgroundColor(typedValue.data);
        }

        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentItem");
        }

        viewPager = rootView.findViewById(R.id.view_pager);
        //noinspection ConstantConditions
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // One EmptyStateFragment with an empty title gives the pager a page until LoadTabsTask
        // supplies the real ones. The adapter indexes fragments and titles by the same position,
        // so each add to one list needs a matching add to the other.
        pagerAdapter.fragments.add(new EmptyStateFragment());
        pagerAdapter.titles.add("");

        viewPager.setAdapter(pagerAdapter);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateTitle(getString(R.string.nav_drawer_youtube), getString(R.string.youtube_api_service));
            // The TabLayout is looked up in the activity's layout rather than this fragment's
            // view, so it outlives each fragment view.
            tabLayout = getActivity().findViewById(R.id.tabs);
            if (tabLayout != null) {
                // With autoRefresh true, the tabs are rebuilt whenever the pager's adapter
                // changes. That is why the tab count read in LoadTabsTask reflects the new pages.
                tabLayout.setupWithViewPager(viewPager, true);
                // The tab layout keeps a listener once, so the fragment is not added more than once
                // when the view is created again.
                tabLayout.addOnTabSelectedListener(this);
                // Hidden while only the placeholder exists. LoadTabsTask checks again once the
                // real pages are added.
                if (tabLayout.getTabCount() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        YoutubeTypeViewModel youtubeTypeViewModel = new ViewModelProvider(this).get(YoutubeTypeViewModel.class);
        boolean typesUpdated = false;
        try {
            // The default is false, so a missing key schedules a sync; a read that throws is
            // printed and also leaves the value false.
            typesUpdated = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_youtube_types_updated", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!typesUpdated) {
            AppPreferences.setYoutubeTypesUpdating(getActivity(), true);

            Context context = youtubeTypeViewModel.getApplication().getApplicationContext();
            try {
                HashMap<String, Object> map = new HashMap<>();
                // The worker receives is_type_video set to false as its only input value.
                map.put("is_type_video", false);
                Data inputData = new Data.Builder().putAll(map).build();
                OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(YoutubeTypeSyncWorker.class);
                // input data handed to the worker
                workBuilder.setInputData(inputData);
                OneTimeWorkRequest youtubeTypeWorker = workBuilder.build();
                // Unique work named type_update_work with REPLACE cancels any pending or running
                // request of that name before queueing this one, so repeated visits do not stack
                // syncs.
                WorkManager.getInstance(context).beginUniqueWork("type_update_work", ExistingWorkPolicy.REPLACE, youtubeTypeWorker).enqueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a sync was queued, so the tabs reflect whatever types are stored at
        // this moment.
        loadTabs();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A second tap on the current tab changes no page; it is only reported through
        // AppPreferences.
        AppPreferences.notifyTabReselected(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.menu_youtube_list, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The onAcceptPolicy group is visible exactly when isPolicyAccepted returns true, checked
        // again each time the menu is prepared.
        menu.setGroupVisible(R.id.onAcceptPolicy, AppPreferences.isPolicyAccepted(getActivity()));
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            IntentUtils.styleMenuItem(getActivity(), searchMenuItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Activity activity = getActivity();
            try {
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), YoutubeSearchActivity.class);
                // The search activity opens without a transition animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true even when starting the activity threw, so the selection still counts as
            // handled.
            return true;
        }

        if (item.getItemId() == R.id.menu_player_options) {
            if (getActivity() != null) {
                // The stored mode must parse as a decimal integer; it becomes the pre-checked
                // index in the mode entries, so "1" checks the second entry.
                final int playerMode = Integer.parseInt(AppPreferences.getVideoPlayerMode(getActivity()));
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.youtube_player_options);
                String[] playerModes = getResources().getStringArray(R.array.pref_youtube_player_modes_entries);
                builder.setSingleChoiceItems(playerModes, playerMode, new ViewModeChoiceListener(this, playerMode));
                builder.show();
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_youtube_terms) {
            // Bring up Terms Policy
            TermsDialogFragment.newInstance(false).show(getChildFragmentManager(), "legalDocsFragment");
            return true;
        }

        // Unhandled items return false so other menu handlers can process them.
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and removed on detach, so preference changes reach the fragment for
        // its whole attached lifetime, even while its view is destroyed.
        AppPreferences.registerPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity's TabLayout outlives this view; onCreateView adds the listener again.
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppPreferences.unregisterPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the page shown now under currentItem, which onCreateView reads back.
        outState.putInt("currentItem", viewPager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3000 reloads the tabs; other results pass through unchanged.
        if (requestCode == 3000) {
            loadTabs();
        }
    }

    public final void loadTabs() {
        // When the policy is not yet accepted, a DelayedLoadRunnable is posted to the current
        // thread's looper to run after 1000 ms.
        if (AppPreferences.isPolicyAccepted(getActivity())) {
            new LoadTabsTask(this).execute();
        } else {
            new Handler().postDelayed(new DelayedLoadRunnable(this), TimeUnit.SECONDS.toMillis(1));
        }
    }

    // a Page View Adapter for the viewpager
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed;
            // neighbouring pages the pager keeps alive are held at STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than building one. The adapter calls this only
            // for a position that has no live fragment.
            return fragments.get(position);
        }
    }

    public static class LoadTabsTask extends AsyncTask<Void, Void, List<YoutubeType>> {

        /**
         * A weak reference, so a pending task does not keep a destroyed fragment reachable; both
         * steps check again that the fragment is still present.
         */
        public final WeakReference<YoutubeTabsFragment> fragmentRef;

        public LoadTabsTask(YoutubeTabsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<YoutubeType> doInBackground(Void... voids) {
            try {
                YoutubeTabsFragment fragment = fragmentRef.get();
                // Queries only while the fragment is added, not being removed, and still has an
                // activity. Otherwise, or on any exception, it returns null.
                if (fragment != null && fragment.isAdded() && !fragment.isRemoving() && fragment.getActivity() != null) {
                    return ((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent().getAllYoutubeTypes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(List<YoutubeType> youtubeTypes) {
            try {
                YoutubeTabsFragment fragment = fragmentRef.get();
                // A null result leaves the current adapter and pages untouched, whereas an empty
                // list yields the placeholder page.
                if (fragment != null && fragment.isAdded() && !fragment.isRemoving() && youtubeTypes != null) {
                    // A new adapter on the child fragment manager replaces the old one instead of
                    // clearing its lists.
                    fragment.pagerAdapter = new TabPagerAdapter(fragment.getChildFragmentManager());
                    if (youtubeTypes.isEmpty()) {
                        // Set the Tab to be empty
                        fragment.pagerAdapter.fragments.add(new EmptyStateFragment());
                        fragment.pagerAdapter.titles.add("");
                    } else {
                        // Load the youtube types
                        for (YoutubeType type : youtubeTypes) {
                            // The type's id, uniqueId and isChannel reach its
                            // YouTubeVideosFragment as the arguments type_id, unique_id and
                            // is_channel, and its title becomes the tab label.
                            int typeId = type.id;
                            String uniqueId = type.uniqueId;
                            String title = type.title;
                            int isChannel = type.isChannel;
                            Fragment pagerFragment = new YouTubeVideosFragment();
                            Bundle args = new Bundle();
                            args.putInt("type_id", typeId);
                            args.putString("unique_id", uniqueId);
                            args.putInt("is_channel", isChannel);
                            pagerFragment.setArguments(args);
                            fragment.pagerAdapter.fragments.add(pagerFragment);
                            fragment.pagerAdapter.titles.add(title);
                        }
                    }
                    if (fragment.viewPager != null) {
                        fragment.viewPager.setAdapter(fragment.pagerAdapter);
                        // Restores the saved page; ViewPager clamps an index past the end, so
                        // currentPage 5 with three types shows page 2.
                        fragment.viewPager.setCurrentItem(fragment.currentPage);
                    }
                    if (fragment.tabLayout != null) {
                        // The tab strip shows only for two or more pages, so a single type or the
                        // placeholder alone hides it.
                        if (fragment.tabLayout.getTabCount() > 1) {
                            fragment.tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.tabLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
