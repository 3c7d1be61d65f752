/*
 * Supplies the Room-backed implementation of AppDatabase: it builds the SQLite open helper,
 * describes the full schema and hands out one lazily built DAO per accessor. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates every table, index and full-text trigger on a
 * fresh file, reinstalls the triggers around migrations, and compares the live schema with the
 * expected one before use. onOpen stores the opened handle, turns on foreign keys and starts the
 * invalidation tracker that createInvalidationTracker builds over the eight tables. Each DAO
 * accessor uses double-checked locking on a volatile field, so concurrent callers share a single
 * instance per database object.
 */
package feed.reader.app.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.CategoryDaoImpl;
import app.data.dao.EntryDaoImpl;
import app.data.dao.EntrySearchDao;
import app.data.dao.EntrySearchDaoImpl;
import app.data.dao.EntrySource;
import app.data.dao.FeedDao;
import app.data.dao.FeedDaoImpl;
import app.data.dao.SourceDao;
import app.data.dao.YoutubeSearchDao;
import app.data.dao.YoutubeSearchDaoImpl;
import app.data.dao.YoutubeTypeDao;
import app.data.dao.YoutubeTypeDaoImpl;
import app.data.dao.YoutubeVideoDao;
import app.data.dao.YoutubeVideoDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Each DAO implementation is constructed with this database as its argument.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances, null until their accessor first runs. They are volatile so that a
     * thread reading one outside the synchronized block sees a fully constructed object. The
     * declared types are the interfaces that the accessors below return.
     */
    public volatile FeedDao feedDao;

    public volatile EntrySource categoryDao;

    public volatile YoutubeTypeDao youtubeTypeDao;

    public volatile SourceDao entryDao;

    public volatile EntrySearchDao entrySearchDao;

    public volatile YoutubeVideoDao youtubeVideoDao;

    public volatile YoutubeSearchDao youtubeSearchDao;

    /**
     * The delegate is built with schema version 1. The two strings after it are the identity hash
     * and the legacy hash that RoomOpenHelper checks against the file. The first one must equal
     * the value that createAllTables writes into room_master_table.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's callbacks run inside the open helper's lifecycle. createAllTables and
        // onCreate run on a new file, onPreMigrate and onPostMigrate run around migrations,
        // onValidateSchema runs before the database is accepted, and onOpen runs last.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // feed rows point at category through category_id, and no cascade is declared.
                // With foreign keys enabled in onOpen, a category that still has feeds cannot be
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `feed_url` TEXT, `site_url` TEXT, `google_blog_id` TEXT, `is_json` INTEGER NOT NULL, `is_google_json` INTEGER NOT NULL, `is_wordpress_json` INTEGER NOT NULL, FOREIGN KEY(`category_id`) REFERENCES `category`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_feed_category_id` ON `feed` (`category_id`)");
                // The unique index on feed_url rejects a second feed with the same URL. SQLite
                // treats NULLs as distinct, so several feeds with a null URL are still allowed.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_feed_url` ON `feed` (`feed_url`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_category_title` ON `category` (`title`)");
                // ON DELETE CASCADE on feed_id means that deleting a feed also deletes its
                // entries. The BEFORE DELETE trigger below then removes the matching FTS rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`feed_id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_entries_feed_id` ON `entries` (`feed_id`)");
                // The FTS4 table is an external-content index over entries (content=`entries`). It
                // stores only the search index, so it stays in step with entries solely through
                // the four triggers that follow.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
                // The BEFORE triggers delete the old index row keyed by docid = rowid before a row
                // changes. The AFTER triggers insert the new title and content. An update is
                // therefore a delete followed by a reinsert in the index.
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
                // entry_search repeats the entries column layout and also cascades on feed
                // deletion. It has no FTS table or triggers of its own.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `entry_search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `feed_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `url` TEXT, `thumb_url` TEXT, `content` TEXT, `excerpt` TEXT, `is_unread` INTEGER NOT NULL, `is_recent_read` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`feed_id`) REFERENCES `feed`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_entry_search_feed_id` ON `entry_search` (`feed_id`)");
                // unique_id is unique-indexed, so inserting a second type with the same value
                // fails unless the DAO chooses a conflict strategy.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT, `title` TEXT, `is_channel` INTEGER NOT NULL, `order_num` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_youtube_type_unique_id` ON `youtube_type` (`unique_id`)");
                // Deleting a youtube_type row cascades to every youtube_video row whose type_id
                // references it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `video_id` TEXT, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, FOREIGN KEY(`type_id`) REFERENCES `youtube_type`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_youtube_video_type_id` ON `youtube_video` (`type_id`)");
                // youtube_search is keyed on the text video_id rather than an autoincrement id, so
                // a repeated video_id conflicts with the existing row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `youtube_search` (`video_id` TEXT NOT NULL, `title` TEXT, `channel` TEXT, `date` TEXT, `date_millis` INTEGER NOT NULL, `duration` TEXT, `views` TEXT, `thumb_url` TEXT, PRIMARY KEY(`video_id`))");
                // Records the schema identity hash in Room's master table. On later opens Room
                // compares that stored value with the identity hash passed to the open helper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3f1bf9690374edc055907d645bfdbfb')");
            }

            // Drops all eight tables, including the FTS table, when Room performs a destructive
            // migration. Indexes and triggers go with their tables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `feed`");
                _db.execSQL("DROP TABLE IF EXISTS `category`");
                _db.execSQL("DROP TABLE IF EXISTS `entries`");
                _db.execSQL("DROP TABLE IF EXISTS `entries_fts`");
                _db.execSQL("DROP TABLE IF EXISTS `entry_search`");
                _db.execSQL("DROP TABLE IF EXISTS `youtube_type`");
                _db.execSQL("DROP TABLE IF EXISTS `youtube_video`");
                _db.execSQL("DROP TABLE IF EXISTS `youtube_search`");
                List<RoomDatabase.Callback> callbackList = AppDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    int size = callbackList.size();
                    for (int index = 0; index < size; ++index) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(index));
                    }
                }
            }

            // Runs only after createAllTables on a freshly created file, and forwards to each
            // registered RoomDatabase.Callback in list order.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> callbackList = AppDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    int size = callbackList.size();
                    for (int index = 0; index < size; ++index) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation, migration and validation have all succeeded.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle must be stored first, because the invalidation tracker and the DAOs
                // reach the database through this field.
                AppDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the tracker's bookkeeping on this connection before any callback or DAO
                // query runs, so changes to the tracked tables can be observed.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbackList = AppDatabase_Impl.this.mCallbacks;
                if (callbackList != null) {
                    int size = callbackList.size();
                    for (int index = 0; index < size; ++index) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onOpen(_db);
                    }
                }
            }

            // Reinstalls the four FTS sync triggers after migrations have run. Their statements
            // must stay identical to the ones in createAllTables.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_UPDATE BEFORE UPDATE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_BEFORE_DELETE BEFORE DELETE ON `entries` BEGIN DELETE FROM `entries_fts` WHERE `docid`=OLD.`rowid`; END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_UPDATE AFTER UPDATE ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
                _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_entries_fts_AFTER_INSERT AFTER INSERT ON `entries` BEGIN INSERT INTO `entries_fts`(`docid`, `title`, `content`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END");
            }

            // The FTS sync triggers are dropped before migrations run, so that migration SQL
            // touching entries does not fire them. onPostMigrate recreates them.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds an expected TableInfo for each table and compares it with what TableInfo.read
            // finds in the file. It returns a failed result on the first table that differs, so
            // later tables are not checked. A success is returned only when all eight match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(9);
                // The boolean is the not-null flag, and the following integer is the column's
                // position in the primary key, with 0 meaning not part of it. Here id is not-null
                // and key column 1.
                _columnsFeed.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsFeed.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsFeed.put("feed_url", new TableInfo.Column("feed_url", "TEXT", false, 0, null, 1));
                _columnsFeed.put("site_url", new TableInfo.Column("site_url", "TEXT", false, 0, null, 1));
                _columnsFeed.put("google_blog_id", new TableInfo.Column("google_blog_id", "TEXT", false, 0, null, 1));
                _columnsFeed.put("is_json", new TableInfo.Column("is_json", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("is_google_json", new TableInfo.Column("is_google_json", "INTEGER", true, 0, null, 1));
                _columnsFeed.put("is_wordpress_json", new TableInfo.Column("is_wordpress_json", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns. They must match the feed
                // DDL, which uses NO ACTION for both actions.
                _foreignKeysFeed.add(new TableInfo.ForeignKey("category", "NO ACTION", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(2);
                _indicesFeed.add(new TableInfo.Index("index_feed_category_id", false, Arrays.asList("category_id")));
                _indicesFeed.add(new TableInfo.Index("index_feed_feed_url", true, Arrays.asList("feed_url")));
                final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
                // The table is read back from the file as stored, so any drift between the file
                // and these expectations makes the equals check below fail.
                final TableInfo _existingFeed = TableInfo.read(_db, "feed");
                if (!_infoFeed.equals(_existingFeed)) {
                    // The message puts the expected and found descriptions side by side, which
                    // shows which column, key or index differs.
                    return new RoomOpenHelper.ValidationResult(false, "feed(feed.reader.app.db.entity.FeedEntity).\n Expected:\n" + _infoFeed + "\n Found:\n" + _existingFeed);
                }
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(2);
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
                _indicesCategory.add(new TableInfo.Index("index_category_title", true, Arrays.asList("title")));
                final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, "category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "category(feed.reader.app.db.entity.CategoryEntity).\n Expected:\n" + _infoCategory + "\n Found:\n" + _existingCategory);
                }
                final HashMap<String, TableInfo.Column> _columnsEntries = new HashMap<String, TableInfo.Column>(13);
                _columnsEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEntries.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0, null, 1));
                _columnsEntries.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsEntries.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsEntries.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsEntries.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
                _columnsEntries.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsEntries.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
                _columnsEntries.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsEntries.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                _columnsEntries.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0, null, 1));
                _columnsEntries.put("is_recent_read", new TableInfo.Column("is_recent_read", "INTEGER", true, 0, null, 1));
                // The default value "0" mirrors DEFAULT 0 in the DDL. If either side changes
                // without the other, validation fails.
                _columnsEntries.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEntries = new HashSet<TableInfo.ForeignKey>(1);
                // CASCADE is the ON DELETE action and NO ACTION the ON UPDATE action, matching ON
                // DELETE CASCADE in the entries DDL.
                _foreignKeysEntries.add(new TableInfo.ForeignKey("feed", "CASCADE", "NO ACTION", Arrays.asList("feed_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesEntries = new HashSet<TableInfo.Index>(1);
                _indicesEntries.add(new TableInfo.Index("index_entries_feed_id", false, Arrays.asList("feed_id")));
                final TableInfo _infoEntries = new TableInfo("entries", _columnsEntries, _foreignKeysEntries, _indicesEntries);
                final TableInfo _existingEntries = TableInfo.read(_db, "entries");
                if (!_infoEntries.equals(_existingEntries)) {
                    return new RoomOpenHelper.ValidationResult(false, "entries(feed.reader.app.db.entity.EntryEntity).\n Expected:\n" + _infoEntries + "\n Found:\n" + _existingEntries);
                }
                // For the FTS table only the column names and the options parsed from the CREATE
                // statement are compared, not column types.
                final HashSet<String> _columnsEntriesFts = new HashSet<String>(2);
                _columnsEntriesFts.add("title");
                _columnsEntriesFts.add("content");
                final FtsTableInfo _infoEntriesFts = new FtsTableInfo("entries_fts", _columnsEntriesFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `entries_fts` USING FTS4(`title` TEXT, `content` TEXT, content=`entries`)");
                // Read the FTS table's actual columns and creation options
                final Cursor _columnCursor = _db.query("PRAGMA table_info(`entries_fts`)");
                final HashSet<String> _existingColumnsFts = new HashSet<String>();
                try {
                    if (_columnCursor.getColumnCount() > 0) {
                        final int _nameIndex = _columnCursor.getColumnIndex("name");
                        while (_columnCursor.moveToNext()) {
                            _existingColumnsFts.add(_columnCursor.getString(_nameIndex));
                        }
                    }
                } finally {
                    _columnCursor.close();
                }
                // The stored CREATE statement is fetched from sqlite_master so that the FTS
                // options, such as content=`entries`, can be compared.
                final Cursor _sqlCursor = _db.query("SELECT * FROM sqlite_master WHERE `name` = 'entries_fts'");
                String _createSql;
                try {
                    // If no row exists the table is missing. An empty statement then yields no
                    // options, and the comparison fails.
                    _createSql = _sqlCursor.moveToFirst() ? _sqlCursor.getString(_sqlCursor.getColumnIndexOrThrow("sql")) : "";
                } finally {
                    _sqlCursor.close();
                }
                // An FtsTableInfo with a blank name and no columns is built only to reuse its
                // parser, which pulls the option list out of the stored SQL.
                final Set<String> _existingOptionsFts = new FtsTableInfo("", Collections.<String>emptySet(), _createSql).options;
                final FtsTableInfo _existingEntriesFts = new FtsTableInfo("entries_fts", _existingColumnsFts, _existingOptionsFts);
                // Comparing options as well as columns catches a table that has the right columns
                // but lacks the external-content link.
                if (!_infoEntriesFts.equals(_existingEntriesFts)) {
                    return new RoomOpenHelper.ValidationResult(false, "entries_fts(feed.reader.app.db.entity.EntryEntityFts).\n Expected:\n" + _infoEntriesFts + "\n Found:\n" + _existingEntriesFts);
                }
                final HashMap<String, TableInfo.Column> _columnsEntrySearch = new HashMap<String, TableInfo.Column>(13);
                _columnsEntrySearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEntrySearch.put("feed_id", new TableInfo.Column("feed_id", "INTEGER", true, 0, null, 1));
                _columnsEntrySearch.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
                _columnsEntrySearch.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("excerpt", new TableInfo.Column("excerpt", "TEXT", false, 0, null, 1));
                _columnsEntrySearch.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0, null, 1));
                _columnsEntrySearch.put("is_recent_read", new TableInfo.Column("is_recent_read", "INTEGER", true, 0, null, 1));
                _columnsEntrySearch.put("is_bookmarked", new TableInfo.Column("is_bookmarked", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEntrySearch = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysEntrySearch.add(new TableInfo.ForeignKey("feed", "CASCADE", "NO ACTION", Arrays.asList("feed_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesEntrySearch = new HashSet<TableInfo.Index>(1);
                _indicesEntrySearch.add(new TableInfo.Index("index_entry_search_feed_id", false, Arrays.asList("feed_id")));
                final TableInfo _infoEntrySearch = new TableInfo("entry_search", _columnsEntrySearch, _foreignKeysEntrySearch, _indicesEntrySearch);
                final TableInfo _existingEntrySearch = TableInfo.read(_db, "entry_search");
                // entry_search is checked with the same column, foreign key and index rules as
                // entries, using its own index name.
                if (!_infoEntrySearch.equals(_existingEntrySearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "entry_search(feed.reader.app.db.entity.EntrySearchEntity).\n Expected:\n" + _infoEntrySearch + "\n Found:\n" + _existingEntrySearch);
                }
                final HashMap<String, TableInfo.Column> _columnsYoutubeType = new HashMap<String, TableInfo.Column>(5);
                _columnsYoutubeType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsYoutubeType.put("unique_id", new TableInfo.Column("unique_id", "TEXT", false, 0, null, 1));
                _columnsYoutubeType.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsYoutubeType.put("is_channel", new TableInfo.Column("is_channel", "INTEGER", true, 0, null, 1));
                _columnsYoutubeType.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesYoutubeType = new HashSet<TableInfo.Index>(1);
                _indicesYoutubeType.add(new TableInfo.Index("index_youtube_type_unique_id", true, Arrays.asList("unique_id")));
                final TableInfo _infoYoutubeType = new TableInfo("youtube_type", _columnsYoutubeType, _foreignKeysYoutubeType, _indicesYoutubeType);
                final TableInfo _existingYoutubeType = TableInfo.read(_db, "youtube_type");
                if (!_infoYoutubeType.equals(_existingYoutubeType)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_type(feed.reader.app.db.entity.YoutubeTypeEntity).\n Expected:\n" + _infoYoutubeType + "\n Found:\n" + _existingYoutubeType);
                }
                final HashMap<String, TableInfo.Column> _columnsYoutubeVideo = new HashMap<String, TableInfo.Column>(10);
                _columnsYoutubeVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsYoutubeVideo.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, 1));
                _columnsYoutubeVideo.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
                _columnsYoutubeVideo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, 1));
                _columnsYoutubeVideo.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeVideo = new HashSet<TableInfo.ForeignKey>(1);
                // Declares the cascade from youtube_type to youtube_video. A type row that is
                // deleted takes its videos with it.
                _foreignKeysYoutubeVideo.add(new TableInfo.ForeignKey("youtube_type", "CASCADE", "NO ACTION", Arrays.asList("type_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesYoutubeVideo = new HashSet<TableInfo.Index>(1);
                _indicesYoutubeVideo.add(new TableInfo.Index("index_youtube_video_type_id", false, Arrays.asList("type_id")));
                final TableInfo _infoYoutubeVideo = new TableInfo("youtube_video", _columnsYoutubeVideo, _foreignKeysYoutubeVideo, _indicesYoutubeVideo);
                final TableInfo _existingYoutubeVideo = TableInfo.read(_db, "youtube_video");
                if (!_infoYoutubeVideo.equals(_existingYoutubeVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_video(feed.reader.app.db.entity.YoutubeVideoEntity).\n Expected:\n" + _infoYoutubeVideo + "\n Found:\n" + _existingYoutubeVideo);
                }
                final HashMap<String, TableInfo.Column> _columnsYoutubeSearch = new HashMap<String, TableInfo.Column>(8);
                // video_id is not-null and key position 1, matching PRIMARY KEY(`video_id`). This
                // table has no foreign keys and no indexes to compare.
                _columnsYoutubeSearch.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
                _columnsYoutubeSearch.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsYoutubeSearch.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
                _columnsYoutubeSearch.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsYoutubeSearch.put("date_millis", new TableInfo.Column("date_millis", "INTEGER", true, 0, null, 1));
                _columnsYoutubeSearch.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsYoutubeSearch.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, 1));
                _columnsYoutubeSearch.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesYoutubeSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoYoutubeSearch = new TableInfo("youtube_search", _columnsYoutubeSearch, _foreignKeysYoutubeSearch, _indicesYoutubeSearch);
                final TableInfo _existingYoutubeSearch = TableInfo.read(_db, "youtube_search");
                if (!_infoYoutubeSearch.equals(_existingYoutubeSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "youtube_search(feed.reader.app.db.entity.YoutubeSearchEntity).\n Expected:\n" + _infoYoutubeSearch + "\n Found:\n" + _existingYoutubeSearch);
                }
                // Reached only when every table, and the FTS table's columns and options, matched
                // the expectations.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f3f1bf9690374edc055907d645bfdbfb", "9dd436638dc2cd727b6d7761034e9f82");
        // The context and name are copied out of the Room configuration into the SQLite helper
        // configuration, where the name selects the database file.
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The SQLite helper configuration builder needs a context, so a missing one is rejected
        // here instead of failing inside the factory.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper is attached as the SQLite callback, so the helper produced by the
        // configured factory drives the delegate methods above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Lists every table whose changes observers can be notified about. The map from entries_fts to
     * entries tells the tracker that the FTS table is backed by entries.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        // Because of this mapping, an observer of entries_fts is notified when entries changes,
        // since the triggers keep the two in step.
        _shadowTablesMap.put("entries_fts", "entries");
        // No database views are declared, so the view map is empty.
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feed","category","entries","entries_fts","entry_search","youtube_type","youtube_video","youtube_search");
    }

    /**
     * Double-checked locking: the unsynchronized read avoids locking once the DAO exists, and the
     * second null check inside the lock keeps two racing threads from building two instances. The
     * other accessors follow the same pattern with their own fields.
     */
    @Override
    public FeedDao feedDao() {
        if (feedDao != null) {
            return feedDao;
        } else {
            synchronized(this) {
                if(feedDao == null) {
                    feedDao = new FeedDaoImpl(this);
                }
                return feedDao;
            }
        }
    }

    /**
     * Returns the shared instance held in categoryDao, building it under the database lock on
     * first use.
     */
    @Override
    public EntrySource getCategoryDao() {
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                if(categoryDao == null) {
                    // The field is declared as EntrySource, and what is stored here is the
                    // category DAO built on this database.
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    /**
     * Builds YoutubeTypeDaoImpl at most once per database object. Later calls return the cached
     * field without locking.
     */
    @Override
    public YoutubeTypeDao youtubeTypeDao() {
        if (youtubeTypeDao != null) {
            return youtubeTypeDao;
        } else {
            synchronized(this) {
                if(youtubeTypeDao == null) {
                    youtubeTypeDao = new YoutubeTypeDaoImpl(this);
                }
                return youtubeTypeDao;
            }
        }
    }

    /**
     * The entryDao field is declared as SourceDao and receives an EntryDaoImpl the first time this
     * accessor runs.
     */
    @Override
    public SourceDao entryDao() {
        if (entryDao != null) {
            return entryDao;
        } else {
            synchronized(this) {
                if(entryDao == null) {
                    entryDao = new EntryDaoImpl(this);
                }
                return entryDao;
            }
        }
    }

    /**
     * appDAO fills and returns the entrySearchDao field, which is the same instance on every call
     * for this database.
     */
    @Override
    public EntrySearchDao appDAO() {
        if (entrySearchDao != null) {
            return entrySearchDao;
        } else {
            synchronized(this) {
                if(entrySearchDao == null) {
                    entrySearchDao = new EntrySearchDaoImpl(this);
                }
                return entrySearchDao;
            }
        }
    }

    /**
     * The same lazy, lock-guarded construction is used, here for the video DAO stored in
     * youtubeVideoDao.
     */
    @Override
    public YoutubeVideoDao getYoutubeVideoDao() {
        if (youtubeVideoDao != null) {
            return youtubeVideoDao;
        } else {
            synchronized(this) {
                if(youtubeVideoDao == null) {
                    youtubeVideoDao = new YoutubeVideoDaoImpl(this);
                }
                return youtubeVideoDao;
            }
        }
    }

    /**
     * The instance is built on the first call, under the database lock, and the youtubeSearchDao
     * field is returned on every call after that.
     */
    @Override
    public YoutubeSearchDao getYoutubeSearch() {
        if (youtubeSearchDao != null) {
            return youtubeSearchDao;
        } else {
            synchronized(this) {
                if(youtubeSearchDao == null) {
                    youtubeSearchDao = new YoutubeSearchDaoImpl(this);
                }
                return youtubeSearchDao;
            }
        }
    }
}
