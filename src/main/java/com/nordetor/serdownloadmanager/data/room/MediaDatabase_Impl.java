/*
 * Implements the media database on Room for a single table, media_table, at schema version 1. Room
 * calls createOpenHelper to build the SQLite helper, whose callback creates, validates and opens
 * the schema, and createInvalidationTracker to watch the table for changes. clearAllTables empties
 * the table and then compacts the file. mediaDao hands out one data access object, created on
 * first use and shared by all callers.
 */
package com.nordetor.serdownloadmanager.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import media.store.MediaDao;
import media.store.MediaDaoImpl;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDatabase_Impl extends MediaDatabase {
    // Volatile so an instance published by one thread in mediaDao is seen fully built by the
    // others.
    public volatile MediaDaoImpl _mediaDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only media_table is watched; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "media_table");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version the helper compares against the file's version to decide
        // between create, open or migrate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and id is the primary key, so inserting an existing id
                // conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `media_table` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url_image` TEXT NOT NULL, `local_path` TEXT NOT NULL, `remote_media_url` TEXT NOT NULL, `remote_download_url` TEXT NOT NULL, `publication_date` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into the fixed row 42; INSERT OR REPLACE keeps a single
                // row, and the value must equal the first hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d99cf8084089f2d8bac298bd7b63405')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `media_table`");
                final MediaDatabase_Impl _db_1 = MediaDatabase_Impl.this;
                if (_db_1.mCallbacks != null) {
                    int _size = _db_1.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _db_1.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                final MediaDatabase_Impl _db_1 = MediaDatabase_Impl.this;
                if (_db_1.mCallbacks != null) {
                    int _size = _db_1.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _db_1.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before any callback's
                // onOpen runs, so callbacks see a ready database.
                MediaDatabase_Impl.this.mDatabase = _db;
                MediaDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (MediaDatabase_Impl.this.mCallbacks != null) {
                    int _size = MediaDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        MediaDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's FTS sync triggers are dropped before a migration runs so they do not act
                // on tables being changed.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMedia = new HashMap<>(10);
                // The 1 marks id as the first primary key column, and 0 marks every other column
                // as outside the key.
                _columnsMedia.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("url_image", new TableInfo.Column("url_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("remote_media_url", new TableInfo.Column("remote_media_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("remote_download_url", new TableInfo.Column("remote_download_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("publication_date", new TableInfo.Column("publication_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMedia.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet _foreignKeysMedia = new HashSet<>(0);
                final HashSet _indicesMedia = new HashSet<>(0);
                final TableInfo _infoMedia = new TableInfo("media_table", _columnsMedia, _foreignKeysMedia, _indicesMedia);
                // The table as it actually exists in the file is read and compared with the
                // expected layout as a whole.
                final TableInfo _existingMedia = TableInfo.read(_db, "media_table");
                // Any difference, such as a missing column or a changed type, fails validation,
                // and the message shows the expected and found layouts.
                if (!_infoMedia.equals(_existingMedia)) {
                    return new RoomOpenHelper.ValidationResult(false, "media_table(com.nordetor.serdownloadmanager.data.room.Media).\n"
                            + " Expected:\n" + _infoMedia + "\n"
                            + " Found:\n" + _existingMedia);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2d99cf8084089f2d8bac298bd7b63405", "1d4cd326fef20f52fe9ce49e2bbda4f0");
        final Context _context = configuration.context;
        // A configuration without a context cannot build a helper, so creation stops here.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper gets the configured database name and the open callback built above, and the
        // configuration's factory creates it.
        final SupportSQLiteOpenHelper.Configuration _sqCfg = SupportSQLiteOpenHelper.Configuration.builder(_context)
                .name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqCfg);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist for this schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // MediaDao is listed with an empty list because it needs no type converters.
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, since the delete and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `media_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it runs only when none is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MediaDao mediaDao() {
        // The fast path reads without a lock once the object exists.
        if (_mediaDao != null) {
            return _mediaDao;
        } else {
            synchronized(this) {
                // Checked again under the lock: if two threads both find it null on first use, the
                // second one here finds the first one's object and does not create another.
                if(_mediaDao == null) {
                    _mediaDao = new MediaDaoImpl(this);
                }
                return _mediaDao;
            }
        }
    }
}
