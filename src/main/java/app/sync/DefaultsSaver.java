/*
 * Runnable that writes a parsed list of feeds and then a list of YouTube types through the
 * database's two DAOs. It casts each DAO to its Impl class to reach insertAll. DefaultFeedsLoader
 * runs it between beginTransaction and endTransaction.
 */
package app.sync;

import app.data.dao.FeedDaoImpl;
import app.data.dao.YoutubeTypeDaoImpl;
import h.a.a.j.model.EntryDraft;
import h.a.a.j.model.YoutubeType;

import feed.reader.app.db.AppDatabase;

import java.util.List;

public final class DefaultsSaver implements Runnable {

  public final AppDatabase database;
  public final List<EntryDraft> feeds;
  public final List<YoutubeType> types;

  public DefaultsSaver(AppDatabase database, List<EntryDraft> feeds, List<YoutubeType> types) {
    this.database = database;
    this.feeds = feeds;
    this.types = types;
  }

  /**
   * Feeds are inserted before types, and a throw from the first insert skips the second.
   */
  @Override
  public final void run() {
    ((FeedDaoImpl) database.feedDao()).insertAll(feeds);
    ((YoutubeTypeDaoImpl) database.youtubeTypeDao()).insertAll(types);
  }
}
