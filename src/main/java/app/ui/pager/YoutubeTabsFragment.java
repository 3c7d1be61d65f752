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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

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

public class YoutubeTabsFragment extends Fragment implements TabLayout.d_2, ViewPager.i_2 {

    /**
     * Replaced wholesale on every load. fragments and titles must always be the same length and in
     * the same order, because getItem and getPageTitle index them with the same position.
     */
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Page to show once tabs are loaded. It is restored from "currentItem" and reapplied as is
     * after each adapter swap.
     */
    public int currentPage;
    /**
     * A single listener instance for the fragment's life, so onAttach registers the same object
     * each time.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.viewpager, container, false);

        // The background colour comes from the theme attribute and is skipped while r() returns
        // null.
        if (r() != null) {
            Resources.Theme theme = r().getTheme();
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(R.attr.videoListBackground, typedValue, true);
            rootView.setBackgroundColor(typedValue.data);
        }

        // Without saved state, currentPage keeps its field value, which is 0 for a new fragment.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentItem");
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        //noinspection ConstantConditions
        pagerAdapter = new TabPagerAdapter(t());
        // Placeholder page, so the pager has a page to show before LoadTabsTask swaps in the real
        // adapter. Every fragment entry needs a matching title entry.
        pagerAdapter.fragments.add(new EmptyStateFragment());
        pagerAdapter.titles.add("");

        viewPager.setAdapter(pagerAdapter);
        if (r() != null) {
            ((MainActivity) r()).setTitleAndSubtitle(M(R.string.nav_drawer_youtube), M(R.string.youtube_api_service));
            tabLayout = (TabLayout) r().findViewById(R.id.tabs);
            if (tabLayout != null) {
                tabLayout.m(viewPager, true, false);
                // The contains check stops this fragment from being added to K more than once when
                // the view is created again.
                if (!tabLayout.K.contains(this)) {
                    tabLayout.K.add(this);
                }
                // Hidden while only the placeholder exists. LoadTabsTask uses a different
                // threshold and shows the strip for any count above zero.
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
    public void S(Bundle savedInstanceState) {
        J = true;
        YoutubeTypeViewModel youtubeTypeViewModel = (YoutubeTypeViewModel) new f.r.c0(this).a(YoutubeTypeViewModel.class);
        boolean typesUpdated = false;
        try {
            // If the flag can't be read, it is treated as not yet updated, so the sync is enqueued
            // anyway.
            typesUpdated = PreferenceManager.getDefaultSharedPreferences(r()).getBoolean("is_youtube_types_updated", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!typesUpdated) {
            AppPreferences.setYoutubeTypesUpdating(r(), true);

            Context context = youtubeTypeViewModel.c.getApplicationContext();
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("is_type_video", false);
                f.g0.e_2 inputData = new f.g0.e_2(map);
                f.g0.e_2.d(inputData);
                f.g0.u.a workBuilder = new f.g0.n.a(YoutubeTypeSyncWorker.class);
                // input data handed to the worker
                workBuilder.b.e = inputData;
                f.g0.n youtubeTypeWorker = (f.g0.n) workBuilder.b();
                // Enqueued under the one name "type_update_work" with REPLACE, so repeated calls
                // replace the earlier request instead of queuing a second sync.
                f.g0.x.l_2.d(context).a("type_update_work", f.g0.f_2.REPLACE, youtubeTypeWorker).a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a sync was started, so the tabs show whatever types the database
        // already holds.
        loadTabs();
    }

    @Override
    public void n(TabLayout.g_2 tab) {
        viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void k(TabLayout.g_2 tab) {

    }

    @Override
    public void i(TabLayout.g_2 tab) {
        AppPreferences.notifyTabReselected(r());
    }

    @Override
    public void Y(Bundle savedInstanceState) {
        super.Y(savedInstanceState);
        J0(true);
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
    public void p0(Menu menu) {
        menu.setGroupVisible(R.id.onAcceptPolicy, AppPreferences.isPolicyAccepted(r()));
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            IntentUtils.setupSearchMenuItem(r(), searchMenuItem);
        }
    }

    @Override
    public boolean l0(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Activity activity = r();
            try {
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), YoutubeSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_player_options) {
            if (r() != null) {
                // The stored mode is a numeric string, used as the preselected index into
                // pref_youtube_player_modes_entries.
                final int playerMode = Integer.parseInt(AppPreferences.getYoutubePlayerMode(r()));
                final f.b.c.i_2.a builder = new f.b.c.i_2.a(r());
                builder.g(R.string.youtube_player_options);
                String[] playerModes = I().getStringArray(R.array.pref_youtube_player_modes_entries);
                builder.f(playerModes, playerMode, new PlayerModeClickListener(this, playerMode));
                builder.i();
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_youtube_terms) {
            // Bring up Terms Policy
            LegalDocsFragment.newInstance(false).W0(t(), "legalDocsFragment");
            return true;
        }

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppPreferences.registerOnSharedPreferenceChangeListener(r(), preferenceListener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void g(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void f(int state) {

    }

    @Override
    public void t0(Bundle outState) {
        outState.putInt("currentItem", viewPager.getCurrentItem());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 3000 trigger a reload of the tabs.
        if (requestCode == 3000) {
            loadTabs();
        }
    }

    /**
     * The database is read only after the policy is accepted. Until then, the load is handed to
     * DelayedLoadRunnable after a one-second delay.
     */
    public final void loadTabs() {
        if (AppPreferences.isPolicyAccepted(r())) {
            new LoadTabsTask(this).execute();
        } else {
            new Handler().postDelayed(new DelayedLoadRunnable(this), TimeUnit.SECONDS.toMillis(1));
        }
    }

    // a Page View Adapter for the viewpager
    public static class TabPagerAdapter extends f.o.b.e0 {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 1);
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
            return fragments.get(position);
        }
    }

    /**
     * Reads the types off the main thread, then rebuilds the pager. The fragment is held weakly so
     * a pending task doesn't keep it alive, and results are dropped if it is gone.
     */
    public static class LoadTabsTask extends AsyncTask<Void, Void, List<YoutubeType>> {

        public final WeakReference<YoutubeTabsFragment> fragmentRef;

        public LoadTabsTask(YoutubeTabsFragment context) {
            fragmentRef = new WeakReference<>(context);
        }

        @Override
        public List<YoutubeType> doInBackground(Void... voids) {
            try {
                YoutubeTabsFragment fragment = fragmentRef.get();
                // Returns null when the fragment checks fail. A null result skips all UI work in
                // onPostExecute, while an empty list shows the placeholder page.
                if (fragment != null && fragment.O() && !fragment.q_2 && fragment.r() != null) {
                    return ((MyApplication) fragment.r().getApplicationContext()).getDatabase().getYoutubeTypes();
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
                if (fragment != null && fragment.O() && !fragment.q_2 && youtubeTypes != null) {
                    // A fresh adapter is built instead of clearing the old one, which the pager
                    // may still be showing.
                    fragment.pagerAdapter = new TabPagerAdapter(fragment.t());
                    // An empty list still yields one page, so the pager is never left without
                    // pages.
                    if (youtubeTypes.isEmpty()) {
                        // Set the Tab to be empty
                        fragment.pagerAdapter.fragments.add(new EmptyStateFragment());
                        fragment.pagerAdapter.titles.add("");
                    } else {
                        // Load the youtube types
                        for (YoutubeType type : youtubeTypes) {
                            int typeId = type.id;
                            String uniqueId = type.uniqueId;
                            String title = type.title;
                            int isChannel = type.isChannel;
                            Fragment pagerFragment = new ChannelVideosFragment();
                            // Each page gets its own argument bundle built from one YoutubeType
                            // row, and its title goes at the same index in titles.
                            Bundle args = new Bundle();
                            args.putInt("type_id", typeId);
                            args.putString("unique_id", uniqueId);
                            args.putInt("is_channel", isChannel);
                            pagerFragment.H0(args);
                            fragment.pagerAdapter.fragments.add(pagerFragment);
                            fragment.pagerAdapter.titles.add(title);
                        }
                    }
                    if (fragment.viewPager != null) {
                        fragment.viewPager.setAdapter(fragment.pagerAdapter);
                        // Applied after setAdapter, because the new adapter resets the pager. An
                        // index past the last tab is clamped by ViewPager.
                        fragment.viewPager.setCurrentItem(fragment.currentPage);
                    }
                    if (fragment.tabLayout != null) {
                        if (fragment.tabLayout.getTabCount() > 0) {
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
