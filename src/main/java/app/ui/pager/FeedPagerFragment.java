/*
 * Hosts a ViewPager of per-category entry lists linked to the activity's TabLayout, plus a toolbar
 * menu that edits feed preferences. onCreateView installs a one-page placeholder adapter.
 * onActivityCreated then starts LoadCategoriesTask, which reads categories off the main thread and
 * swaps in a new adapter of EntryListFragment pages. LoadDefaultFeedsTask wipes the feed tables
 * and refills them from remote-config JSON or a bundled asset, then reloads the categories the
 * same way. The preference listener lives from onAttach to onDetach, and position and currentItem
 * survive through saved state.
 */
package app.ui.pager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.smszamapenzikiswahili.naenglish.R;

import feed.reader.app.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sync.AppComponent;
import app.sync.AppPreferences;
import app.ads.IntentUtils;
import app.data.dao.FeedDaoImpl;
import app.data.dao.YoutubeTypeDaoImpl;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.FeedIdentity;
import h.a.a.j.model.YoutubeType;

public class FeedPagerFragment extends Fragment
        implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

	/**
	 * Comes from the "position" argument or from saved state. Tabs are shown only when it is 1,
	 * and the value is passed to every EntryListFragment.
	 */
	public int position;
	/**
	 * Restored from saved state but applied only after LoadCategoriesTask installs the real
	 * adapter, because the placeholder adapter has a single page.
	 */
	public int currentItem;

	public TabLayout tabLayout;
	public ViewPager viewPager;

	/**
	 * Replaced as a whole by LoadCategoriesTask, never mutated after setAdapter.
	 */
	public PagerAdapter pagerAdapter;

	/**
	 * Kept in a final field so the same instance registered in onAttach is the one unregistered in
	 * onDetach.
	 */
	public final SharedPreferences.OnSharedPreferenceChangeListener
			preferenceListener = new FeedsPrefChangeListener(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View rootView = inflater.inflate(R.layout.viewpager, container, false);

		// Saved state takes precedence over arguments. currentItem is only restored here; on a
		// first start it stays 0.
		if (savedState != null) {
			position = savedState.getInt("position");
			currentItem = savedState.getInt("currentItem");
		} else {
			Bundle arguments = getArguments();
			if (arguments != null) {
				position = arguments.getInt("position");
			}
		}

		viewPager = rootView.findViewById(R.id.view_pager);

		pagerAdapter = new PagerAdapter(getChildFragmentManager());

		// Placeholder gives the pager a count of 1 with an empty title until categories load.
		pagerAdapter.addFragment(new EmptyStateFragment(), "");

		FragmentActivity activity = getActivity();
		viewPager.setAdapter(pagerAdapter);

		if (activity != null) {
			// The TabLayout belongs to the activity layout, not this fragment's view, so it can be
			// null.
			tabLayout = activity.findViewById(R.id.tabs);

			if (tabLayout != null) {
				// With autoRefresh true, the tabs are rebuilt from page titles whenever the
				// pager's adapter is replaced, so LoadCategoriesTask's setAdapter repopulates
				// them.
				tabLayout.setupWithViewPager(viewPager, true);
				tabLayout.addOnTabSelectedListener(this);

				// Only the placeholder tab exists here, so the bar is hidden. LoadCategoriesTask
				// repeats this check: for example, position 1 with three categories makes it
				// visible.
				if (1 == position && tabLayout.getTabCount() > 1)
					tabLayout.setVisibility(View.VISIBLE);
				else
					tabLayout.setVisibility(View.GONE);
			}
		}

		viewPager.setCurrentItem(0);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The activity's TabLayout outlives this view; onCreateView adds the listener again.
		if (tabLayout != null)
			tabLayout.removeOnTabSelectedListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Counterpart to the registration in onAttach.
		AppPreferences.unregisterPreferenceListener(getActivity(), preferenceListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.action_language) {

			FragmentActivity activity = getActivity();

			if (activity == null) {
				return false;
			}

			// Preselected row in the dialog. It stays 0, the first entry, when the stored language
			// is not among the ids.
			int checkedItem = 0;
			List<String> defaultLanguages = new ArrayList<>();

			try {
				// Remote JSON is preferred. An empty remote value falls back to the bundled asset.
				String jsonStr = FirebaseRemoteConfig.getInstance().getString("default_feeds_json");

				if (TextUtils.isEmpty(jsonStr)) {
					jsonStr = IntentUtils.readAssetFile(
							activity, "default_feeds.json");
				}

				// Expects an object whose "defaults" array holds objects that each have an "id"
				// and a "name".
				JSONArray
						jsonArray = new JSONObject(jsonStr).getJSONArray("defaults");

				String[] items = new String[jsonArray.length()];


				// Ids and names are filled in parallel, so dialog row i maps to
				// defaultLanguages.get(i). If the stored language is the second id, checkedItem
				// becomes 1.
				for (int i = 0; i < jsonArray.length(); i++) {
					defaultLanguages.add(jsonArray.getJSONObject(i).getString("id"));
					items[i] = jsonArray.getJSONObject(i).getString("name");
				}


				String prefLanguage = AppPreferences.getFeedLanguage(activity);

				if (defaultLanguages.contains(prefLanguage))
					checkedItem = defaultLanguages.indexOf(prefLanguage);

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

				dialogBuilder.setTitle(getString(R.string.pref_title_post_language));

				// The listener gets the initial index and the id list, so it can map a chosen row
				// back to a language id.
				dialogBuilder.setSingleChoiceItems(items, checkedItem, new LanguageSelectListener(this, checkedItem, defaultLanguages));
				dialogBuilder.show();

			} catch (Exception e) {
			}

			// Any read or parse failure is swallowed above, so no dialog appears, yet the item is
			// still reported as handled.
			return true;
		}

		if (item.getItemId() == R.id.action_toggle_unread) {
			// Runs on a plain background thread, not through an AsyncTask.
			new Thread(new RefreshDatabaseRunnable(this)).start();
			return true;
		}

		if (item.getItemId() == R.id.action_sort_by_date) {

			FragmentActivity activity = getActivity();
			// Writes the negation of the current order flag under "sort_by_date". This item is
			// hidden in onPrepareOptionsMenu.
			boolean sortByDate = !AppPreferences.isAscendingOrder(getActivity());
			try {
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("sort_by_date", sortByDate).apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		if (item.getItemId() == R.id.action_toggle_layout) {

			// Cycles list → double → large → list. An unrecognised value is left unchanged. The
			// icon catches up the next time the menu is prepared.
			String layoutType = AppPreferences.getLayoutType(getActivity());

			if ("layout_type_list".equals(layoutType)) {

				AppPreferences.setLayoutType(getActivity(), "layout_type_double");

			} else if ("layout_type_double".equals(layoutType)) {

				AppPreferences.setLayoutType(getActivity(), "layout_type_large");

			} else if ("layout_type_large".equals(layoutType)) {

				AppPreferences.setLayoutType(getActivity(), "layout_type_list");
			}

			return true;
		}

		return false;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {

		// Visibility comes from remote-config booleans, re-read every time the menu is prepared.
		MenuItem menuItemLanguage = menu.findItem(R.id.action_language);

		if (menuItemLanguage != null) {
			menuItemLanguage.setVisible(
					FirebaseRemoteConfig.getInstance().getBoolean("is_enable_feed_language_option")
			);
		}

		MenuItem menuItemToggleLayout = menu.findItem(R.id.action_toggle_layout);

		if (menuItemToggleLayout != null) {

			String layoutType = AppPreferences.getLayoutType(getActivity());

			// The icon mirrors the stored layout type. An unknown type keeps the inflated icon.
			if ("layout_type_list".equals(layoutType)) {

				menuItemToggleLayout.setIcon(R.drawable.round_ballot_black_36);

			} else if ("layout_type_double".equals(layoutType)) {

				menuItemToggleLayout.setIcon(R.drawable.round_grid_view_black_36);

			} else if ("layout_type_large".equals(layoutType)) {

				menuItemToggleLayout.setIcon(R.drawable.round_dns_black_36);
			}

			IntentUtils.styleMenuItem(getActivity(), menuItemToggleLayout);

			menuItemToggleLayout.setVisible(
					FirebaseRemoteConfig.getInstance().getBoolean("is_enable_layout_toggle")
			);
		}

		// Refresh, mark-all-read, unread-toggle and sort items all end up hidden whatever the
		// state.
		MenuItem menuItemRefresh = menu.findItem(R.id.menu_refresh);

		if (menuItemRefresh != null) {
			menuItemRefresh.setVisible(false);
		}

		MenuItem menuItemMarkAllAsRead = menu.findItem(R.id.action_mark_all_as_read);

		if (menuItemMarkAllAsRead != null) {
			menuItemMarkAllAsRead.setVisible(false);
		}


		MenuItem menuItemToggleUnread = menu.findItem(R.id.action_toggle_unread);

		if (menuItemToggleUnread != null) {

			// When the filter is "unread", the action offers viewing all entries, and vice versa.
			if ("unread".equals(AppPreferences.getEntryFilter(getActivity()))) {

				menuItemToggleUnread.setTitle(R.string.action_view_all).setIcon(R.drawable.ic_visibility_white_24dp);
				IntentUtils.styleMenuItem(getActivity(), menuItemToggleUnread);

			} else {
				menuItemToggleUnread.setTitle(R.string.action_view_only_unread).setIcon(R.drawable.ic_visibility_off_white_24dp);
			}

			menuItemToggleUnread.setVisible(2 != position);
			menuItemToggleUnread.setVisible(false);
		}


		MenuItem menuItemSortByDate = menu.findItem(R.id.action_sort_by_date);

		if (menuItemSortByDate != null) {
			menuItemSortByDate.setVisible(false);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		try {
			// An inflate failure is logged and the menu is left as it was.
			inflater.inflate(R.menu.menu_entry_list, menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		//noop
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		// Reselecting the current tab is forwarded through AppPreferences without changing the
		// page.
		AppPreferences.notifyTabReselected(getActivity());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		//noop
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		//noop
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Started once the activity exists, so the task can reach the application context through
		// getActivity.
		loadCategories();
	}

	public void loadCategories() {

		// Each call starts a new task whose result replaces the whole adapter.
		new LoadCategoriesTask(this).execute();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppPreferences.registerPreferenceListener(context, preferenceListener);
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("position", position);
		// Reads the pager's live page rather than the field, so the page the user swiped to is
		// kept.
		savedInstanceState.putInt("currentItem", viewPager.getCurrentItem());
	}

	/**
	 * Resets the database to a default feed set. A weak reference keeps the task from holding the
	 * fragment after it goes away.
	 */
	public static class LoadDefaultFeedsTask extends AsyncTask<Void, Void, Void> {

		public final WeakReference<FeedPagerFragment> fragmentRef;

		public LoadDefaultFeedsTask(FeedPagerFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public Void doInBackground(Void[] args) {

			try {
				FeedPagerFragment
						fragment = fragmentRef.get();

				// Stops before touching the database if the fragment has been removed or detached.
				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return null;
				}

				Context context = fragment.getActivity().getApplicationContext();

				// Assumes the application context is MyApplication.
				AppComponent appComponent =
						((MyApplication) context).getAppComponent();

				// Order matters: feeds, entries, categories and YouTube types are all deleted before
				// any JSON is read or parsed. A failure after this point leaves the tables empty until
				// a later run succeeds.
				appComponent.clearFeeds();
				appComponent.deleteAllEntries();
				appComponent.clearCategories();
				appComponent.clearYoutubeTypes();

				// Only the remote JSON can update the stored version; the asset fallback leaves it
				// untouched.
				String jsonStr = FirebaseRemoteConfig.getInstance().getString("default_feeds_json");

				if (!TextUtils.isEmpty(jsonStr)) {

					JSONObject jsonObject = new JSONObject(jsonStr);

					if (!jsonObject.isNull("version")) {
						AppPreferences.setDefaultFeedsVersion(context, jsonObject.getInt("version"));
					}

				} else {
					jsonStr = IntentUtils.readAssetFile(context, "default_feeds.json");
				}

				JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("defaults");

				List<String>
						defaultLanguages = new ArrayList<>();

				for (int i = 0; i < jsonArray.length(); i++)
					defaultLanguages.add(jsonArray.getJSONObject(i).getString("id"));

				String prefLanguage = AppPreferences.getFeedLanguage(context);

				// Falls back to the first default set when the stored language isn't listed. For
				// example, if the stored id is third in the list, index becomes 2.
				int index = 0;

				if (defaultLanguages.contains(prefLanguage)) {
					index = defaultLanguages.indexOf(prefLanguage);
				}

				JSONObject defaultObj = jsonArray.getJSONObject(index);

				// Feeds and YouTube types come only from the selected language's object.
				List<EntryDraft> feeds =
						AppPreferences.parseFeeds(appComponent.database, defaultObj);
				List<YoutubeType> youtubeTypes =
						AppPreferences.parseYoutubeTypes(defaultObj);

				((FeedDaoImpl) appComponent.database.feedDao()).insertAll(feeds);
				((YoutubeTypeDaoImpl) appComponent.database.youtubeTypeDao()).insertAll(youtubeTypes);

				List<FeedIdentity>
						categoryEntities;

				// If categories can't be read, refresh flags are left alone. onPostExecute still
				// reloads the pager.
				try {
					categoryEntities = appComponent.getAllCategories();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

				try {
					if (!categoryEntities.isEmpty()) {

						// Marks every category as not refreshed, with state 0, so each one is
						// treated as fresh data.
						for (FeedIdentity categoryEntity : categoryEntities) {
							int id = categoryEntity.id;
							AppPreferences.setFeedRefreshed(context, id, false);
							AppPreferences.setFeedRefreshState(context, id, 0);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				FeedPagerFragment
						fragment = fragmentRef.get();

				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return;
				}

				// Rebuilds the pager so it shows the newly inserted categories.
				fragment.loadCategories();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads categories in the background and rebuilds the pager on the main thread.
	 */
	public static class LoadCategoriesTask extends AsyncTask<Void, Void, List<FeedIdentity>> {

		public final WeakReference<FeedPagerFragment> fragmentRef;

		public LoadCategoriesTask(FeedPagerFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public List<FeedIdentity> doInBackground(Void[] args) {

			try {
				FeedPagerFragment
						fragment = fragmentRef.get();

				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return null;
				}

				AppComponent appComponent =
						((MyApplication) fragment.getActivity().getApplicationContext()).getAppComponent();

				// Any exception yields null, which onPostExecute treats as "keep the current
				// adapter".
				return appComponent.getAllCategories();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(List<FeedIdentity> categoryEntities) {

			try {
				FeedPagerFragment
						fragment = fragmentRef.get();

				// Unlike doInBackground, this does not check getActivity, only isAdded.
				if (fragment == null || !fragment.isAdded() || categoryEntities == null) {
					return;
				}

				fragment.pagerAdapter = new PagerAdapter(fragment.getChildFragmentManager());

				// An empty result still gives one empty-state page, so the pager never has zero
				// pages.
				if (categoryEntities.isEmpty()) {
					fragment.pagerAdapter.addFragment(new EmptyStateFragment(), "");
				} else {

					// With the flag on, each category gets a page; with it off, only the first
					// category is shown.
					if (FirebaseRemoteConfig.getInstance().getBoolean("is_show_feed_categories")) {

						for (int i = 0; i < categoryEntities.size(); i++) {

							// Only the first page loads immediately. With three categories,
							// isDefer is false, true, true.
							boolean isDefer = (i > 0);

							FeedIdentity categoryEntity = categoryEntities.get(i);
							fragment.pagerAdapter.addFragment(
									EntryListFragment.newInstance(fragment.position, categoryEntity.id, isDefer),
									categoryEntity.name
							);
						}

					} else {
						FeedIdentity categoryEntity = categoryEntities.get(0);
						fragment.pagerAdapter.addFragment(
								EntryListFragment.newInstance(fragment.position, categoryEntity.id, false),
								categoryEntity.name
						);
					}
				}

				if (fragment.viewPager != null) {
					fragment.viewPager.setAdapter(fragment.pagerAdapter);
					// ViewPager clamps an out-of-range item. A saved page of 4 with only two pages
					// lands on page 1.
					fragment.viewPager.setCurrentItem(fragment.currentItem);
				}

				if (fragment.tabLayout != null) {
					// Same visibility rule as in onCreateView, now with the real tab count.
					if (1 == fragment.position && fragment.tabLayout.getTabCount() > 1)
						fragment.tabLayout.setVisibility(View.VISIBLE);
					else
						fragment.tabLayout.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps pages and titles in two lists indexed by page position.
	 */
	public static class PagerAdapter extends FragmentStatePagerAdapter {

		public final List<Fragment> fragments = new ArrayList<>();
		public final List<String> titles = new ArrayList<>();

		public PagerAdapter(FragmentManager fm) {
			// Only the visible page reaches RESUMED; the other pages are capped at STARTED.
			super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		/**
		 * Appends to both lists together so they stay the same length. Pages must be added before
		 * setAdapter.
		 */
		void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Supplies the tab labels used by setupWithViewPager.
			return titles.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the pre-built instance; the state adapter asks only when it needs a fragment
			// for a position.
			return fragments.get(position);
		}
	}
}
