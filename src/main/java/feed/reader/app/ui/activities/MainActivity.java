/*
 * Hosts the app's sections behind a navigation drawer and keeps the toolbar title in step with
 * them. The chosen section index is saved in the preferences before its fragment replaces the
 * container under the tag frag plus that index. getEntryFragment reads the saved index back to
 * find the shown entry list. A recreated screen keeps its fragments and only renames the toolbar.
 * A theme listener is registered for the screen's lifetime, and collapsing the search clears the
 * stored search and refreshes the list.
 */
package feed.reader.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.smszamapenzikiswahili.naenglish.R;

import app.main.AdUnitIds;
import app.main.AppRater;
import app.sync.AppPreferences;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ExpandAppBarRunnable;
import app.ui.listeners.FragmentRefreshRunnable;
import app.ui.listeners.MainEmailClickListener;
import app.ui.listeners.ThemeChangeListener;
import app.ui.pager.ContactDeveloperDialogFragment;
import app.ui.pager.EntryListFragment;
import app.ui.pager.FeedPagerFragment;
import app.ui.pager.ThemeDialogFragment;
import app.ui.pager.YoutubeTabsFragment;

/**
 * The launcher: a toolbar with the tabs of the shown section, and a navigation drawer between the
 * sections. Each section's fragment is added under the tag "frag" + its index.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public AppBarLayout appBarLayout;
    public boolean skipRefresh;
    /**
     * Final so that onDestroy unregisters the same listener that onCreate registered.
     */
    private final ThemeChangeListener themeListener = new ThemeChangeListener(this);
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; calling syncState after adding
        // it as a listener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_open, R.string.navigation_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        findViewById(R.id.fab_add).setOnClickListener(new ActionClickListener(this));
        AppPreferences.registerPreferenceListener(this, themeListener);
        // On a first start the all-items section opens and the rate dialog may appear. A recreated
        // screen gets its fragment back from the fragment manager, so only the title is restored
        // from the saved index.
        if (savedInstanceState == null) {
            showSection(1);
            new AppRater(this).maybeShowRateDialog(false);
        } else {
            showSectionTitle(AppPreferences.getCurrentPageIndex(this));
        }
    }

    @Override
    protected void onDestroy() {
        AppPreferences.unregisterPreferenceListener(this, themeListener);
        super.onDestroy();
    }

    /** Leaving the search of the lists brings their normal entries back. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            // Set on each menu preparation, replacing any listener the item had before.
            search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true lets the search view expand.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing ends the search: the flag and query are cleared, the subtitle is
                    // emptied while the title stays, and the shown list is reloaded at once on
                    // this thread.
                    AppPreferences.setSearch(MainActivity.this, false);
                    AppPreferences.setSearchQuery(MainActivity.this, "");
                    updateTitle("", "");
                    new FragmentRefreshRunnable(MainActivity.this).run();
                    return true;
                }
            });
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /** Shows a section: 1 all items, 2 bookmarks, 3 YouTube. */
    public void showSection(int index) {
        // Saved first, because getEntryFragment and a recreated screen read the index back from
        // the preferences.
        AppPreferences.setCurrentPageIndex(this, index);
        Fragment fragment;
        // Index 3 gets the YouTube tabs; any other index gets the feed pager with the index as its
        // position, so 1 gives all items and 2 gives bookmarks.
        if (index == 3) {
            fragment = new YoutubeTabsFragment();
        } else {
            fragment = new FeedPagerFragment();
            Bundle args = new Bundle();
            args.putInt("position", index);
            fragment.setArguments(args);
        }
        showSectionTitle(index);
        // Replacing drops the previous section's fragment, and the tag lets getEntryFragment find
        // this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, "frag" + index)
                .commit();
        // Posted to the app bar's queue, so ExpandAppBarRunnable runs after the current work
        // instead of now.
        appBarLayout.post(new ExpandAppBarRunnable(this));
    }

    /** Names the section in the toolbar; the YouTube section names itself. */
    private void showSectionTitle(int index) {
        // Index 2 names bookmarks and any other index except 3 names all items; the subtitle is
        // cleared either way.
        if (index != 3) {
            updateTitle(getString(index == 2 ? R.string.nav_drawer_bookmarks : R.string.nav_drawer_all_items), "");
        }
    }

    /** Sets the toolbar's subtitle, and its title unless that is empty. */
    public void updateTitle(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // An empty title keeps the current one, so updateTitle("", "") only clears the
            // subtitle.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            actionBar.setSubtitle(subtitle);
        }
    }

    /** The entry list of the shown tab, or null when the section shows none. */
    public EntryListFragment getEntryFragment() {
        // The tag follows the saved index, so this finds the section showSection added last.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("frag" + AppPreferences.getCurrentPageIndex(this));
        if (fragment instanceof FeedPagerFragment) {
            FeedPagerFragment pager = (FeedPagerFragment) fragment;
            // A pager that is not yet set up or has no pages yields null.
            if (pager.viewPager != null && pager.pagerAdapter != null && pager.pagerAdapter.getCount() > 0) {
                Fragment page = pager.pagerAdapter.getItem(pager.viewPager.getCurrentItem());
                if (page instanceof EntryListFragment) {
                    return (EntryListFragment) page;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Section items swap fragments in place; the other items open screens or dialogs on top.
        int id = item.getItemId();
        if (id == R.id.nav_all_items) {
            showSection(1);
        } else if (id == R.id.nav_bookmarks) {
            showSection(2);
        } else if (id == R.id.nav_youtube) {
            showSection(3);
        } else if (id == R.id.nav_radio) {
            startActivity(new Intent(this, RadioPlayerActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_theme) {
            new ThemeDialogFragment().show(getSupportFragmentManager(), "theme");
        } else if (id == R.id.nav_feedback) {
            new ContactDeveloperDialogFragment().show(getSupportFragmentManager(), "feedback");
        } else if (id == R.id.nav_contact) {
            // The same array feeds both the dialog and its listener, so a row's index picks its
            // address.
            String[] addresses = {AdUnitIds.getDeveloperEmail(), AdUnitIds.getClientEmail()};
            new AlertDialog.Builder(this)
                    .setTitle(R.string.nav_drawer_contact)
                    .setItems(addresses, new MainEmailClickListener(this, addresses))
                    .show();
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        // The drawer closes after every choice, and returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press; only when the drawer is closed does back leave the
        // screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
