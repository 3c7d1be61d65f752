package app.sync;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.data.dao.CategoryDaoImpl;
import app.data.dao.EntryDaoImpl;
import app.data.dao.EntrySearchDaoImpl;
import app.data.dao.FeedDaoImpl;
import app.data.dao.YoutubeSearchDaoImpl;
import app.data.dao.YoutubeTypeDaoImpl;
import app.data.dao.YoutubeVideoDaoImpl;
import feed.reader.app.db.AppDatabase;
import h.a.a.j.model.Entry;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.EntryInfo;
import h.a.a.j.model.FeedIdentity;
import h.a.a.j.model.YoutubeSearch;
import h.a.a.j.model.YoutubeType;
import h.a.a.j.model.YoutubeVideo;

import java.util.Collections;
import java.util.List;

/**
 * The repository: the one place the app reads and writes its database. Call it off the main thread.
 */
public final class AppComponent {
  /**
   * The DAO accessors are cast to their Impl classes, so they must return those types or a
   * ClassCastException follows.
   */
  public final AppDatabase database;

  public AppComponent(AppDatabase database) {
    this.database = database;
  }

  private EntryDaoImpl entries() {
    return (EntryDaoImpl) database.entryDao();
  }

  private CategoryDaoImpl categories() {
    return (CategoryDaoImpl) database.getCategoryDao();
  }

  private YoutubeTypeDaoImpl youtubeTypes() {
    return (YoutubeTypeDaoImpl) database.youtubeTypeDao();
  }

  private YoutubeVideoDaoImpl youtubeVideos() {
    return (YoutubeVideoDaoImpl) database.getYoutubeVideoDao();
  }

  public void updateYoutubeType(YoutubeType type) {
    youtubeTypes().update(type);
  }

  public void insertYoutubeVideos(List<YoutubeVideo> videos) {
    youtubeVideos().insert(videos);
  }

  public void insertYoutubeSearch(List<YoutubeSearch> videos) {
    ((YoutubeSearchDaoImpl) database.getYoutubeSearch()).insert(videos);
  }

  public void clearEntrySearch() {
    ((EntrySearchDaoImpl) database.appDAO()).deleteAll();
  }

  /** Empties the YouTube search results. */
  public void clearOrphanRecords() {
    ((YoutubeSearchDaoImpl) database.getYoutubeSearch()).deleteAll();
  }

  public void deleteVideosByType(int typeId) {
    youtubeVideos().deleteByType(typeId);
  }

  public void clearYoutubeVideos() {
    youtubeVideos().deleteAll();
  }

  /** Deletes every feed, and with them their entries and search results. */
  public void clearFeeds() {
    ((FeedDaoImpl) database.feedDao()).deleteAll();
  }

  public void clearCategories() {
    categories().deleteAll();
  }

  /** Deletes every YouTube channel and playlist, and with them their videos. */
  public void clearYoutubeTypes() {
    youtubeTypes().deleteAll();
  }

  public void deleteAllEntries() {
    entries().deleteAll();
  }

  /** Ends the recently read state of every entry. */
  public void clearEntries() {
    entries().clearRecentRead();
  }

  public List<FeedIdentity> getAllCategories() {
    return categories().getAll();
  }

  /** The categories as rows of _id and title, for a list to choose from. */
  public Cursor getCategoryTitles() {
    // The alias _id is there because CursorAdapter needs a column of that name. The caller owns
    // the cursor and must close it.
    return database.query("SELECT id AS _id, title FROM category ORDER BY id", null);
  }

  public FeedIdentity getCategoryById(int id) {
    return categories().getById(id);
  }

  public List<YoutubeType> getAllYoutubeTypes() {
    return youtubeTypes().getAll();
  }

  public YoutubeType getYoutubeTypeByUniqueId(String uniqueId) {
    return youtubeTypes().getByUniqueId(uniqueId);
  }

  public String getEntryUrlById(int id) {
    return entries().getEntryUrlById(id);
  }

  public void setUnread(int value, List<String> urls) {
    entries().setUnread(value, urls);
  }

  public void setRecentRead(int value, List<String> urls) {
    entries().setRecentRead(value, urls);
  }

  public void setBookmarked(int value, List<String> urls) {
    entries().setBookmarked(value, urls);
  }

  public Entry getEntryById(int id) {
    return entries().getEntryById(id);
  }

  public Entry getEntryByUrl(String url) {
    return entries().getEntryByUrl(url);
  }

  /** Up to ten other entries of the feed, newest first. */
  public List<Entry> getRelatedEntries(int feedId, String url) {
    // The entry's own url is left out. A null url gives an empty list.
    return entries().getEntriesByFeed(feedId, url, 10);
  }

  public EntryInfo getEntrySearchByUrl(String url) {
    return ((EntrySearchDaoImpl) database.appDAO()).getByUrl(url);
  }

  public void deleteEntryByUrl(String url) {
    entries().deleteEntryByUrl(url);
  }

  public long insertEntry(Entry entry) {
    return entries().insertEntry(entry);
  }

  /** Runs an update query on the entries, such as marking them read. */
  public void runQuery(SupportSQLiteQuery query) {
    // The whole query runs in one transaction.
    entries().execute(query);
  }

  public int countUnreadEntries() {
    return entries().countUnreadEntries();
  }

  public int countUnreadEntriesByCategory(int categoryId) {
    return entries().countUnreadEntriesByCategory(categoryId);
  }

  /** The feeds of a category, or every feed for a list that is not a category's. */
  public List<EntryDraft> getFeeds(int id, boolean isCategory) {
    // When isCategory is false, id is ignored.
    return isCategory ? ((FeedDaoImpl) database.feedDao()).getByCategory(id) : getAllFeeds();
  }

  public void addFeed(EntryDraft feed) {
    ((FeedDaoImpl) database.feedDao()).insertAll(Collections.singletonList(feed));
  }

  public List<EntryDraft> getAllFeeds() {
    return ((FeedDaoImpl) database.feedDao()).getAll();
  }

  /** Stores the entries whose url the feed does not have yet; returns how many were new. */
  public int insertNewEntries(int feedId, List<Entry> fetched) {
    int added = 0;
    for (Entry entry : fetched) {
      if (!entries().hasEntry(feedId, entry.url)) {
        entries().insertEntry(entry);
        added++;
      }
    }
    return added;
  }

  public void insertEntrySearch(EntryInfo entry) {
    ((EntrySearchDaoImpl) database.appDAO()).insert(entry);
  }
}
