package com.nordetor.serdownloadmanager.data.room;

import R1.h;
import R1.j_2;
import R1.k_2;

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

/**
 * Describes one table, media_table, keyed by the text column id. Every column is NOT NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDatabase_Impl extends MediaDatabase {
    // volatile, so the unlocked read in mediaDao sees a fully built instance created on another
    // thread.
    public volatile MediaDaoImpl _mediaDao;

    @Override
    public h d() {
        // No shadow tables or views are declared; media_table is the only table listed.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new h(this, _shadowTablesMap, _viewTables, "media_table");
    }

    @Override
    public W1.b_2 e(R1.c_2 configuration) {
        k_2 _openCallback = new k_2(configuration, new k_2.a_2(1) {

            @Override
            public void a(X1.a_2 _db) {
                // Column names and types must stay in step with the expected description built in
                // f, or the check there fails.
                _db.k("CREATE TABLE IF NOT EXISTS `media_table` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url_image` TEXT NOT NULL, `local_path` TEXT NOT NULL, `remote_media_url` TEXT NOT NULL, `remote_download_url` TEXT NOT NULL, `publication_date` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string is the same literal passed after the callback below; keep both
                // identical whenever the schema changes.
                _db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d99cf8084089f2d8bac298bd7b63405')");
            }

            @Override
            public void b(X1.a_2 _db) {
                // Drops media_table and all stored rows.
                _db.k("DROP TABLE IF EXISTS `media_table`");
                final j_2 _db_1 = MediaDatabase_Impl.this;
                if (_db_1.f != null) {
                    int _size = _db_1.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _db_1.f.get(_i).getClass();
                    }
                }
            }

            @Override
            public void c() {
                final j_2 _db_1 = MediaDatabase_Impl.this;
                if (_db_1.f != null) {
                    int _size = _db_1.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        _db_1.f.get(_i).getClass();
                    }
                }
            }

            @Override
            public void d(X1.a_2 _db) {
                // The handle is stored before j runs and before each entry in f receives it.
                MediaDatabase_Impl.this.a = _db;
                MediaDatabase_Impl.this.j(_db);
                if (MediaDatabase_Impl.this.f != null) {
                    int _size = MediaDatabase_Impl.this.f.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((j_2.b_2) MediaDatabase_Impl.this.f.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void e(X1.a_2 _db) {
                T1.b_2.a(_db);
            }

            @Override
            public k_2.b_2 f(X1.a_2 _db) {
                // Mirrors the CREATE TABLE above. id alone gets 1 as the first argument and the
                // others get 0; id is the only PRIMARY KEY column.
                final HashMap<String, T1.c_2.a_2> _columnsMedia = new HashMap<>(10);
                _columnsMedia.put("id", new T1.c_2.a_2(1, "id", "TEXT", null, true, 1));
                _columnsMedia.put("title", new T1.c_2.a_2(0, "title", "TEXT", null, true, 1));
                _columnsMedia.put("description", new T1.c_2.a_2(0, "description", "TEXT", null, true, 1));
                _columnsMedia.put("url_image", new T1.c_2.a_2(0, "url_image", "TEXT", null, true, 1));
                _columnsMedia.put("local_path", new T1.c_2.a_2(0, "local_path", "TEXT", null, true, 1));
                _columnsMedia.put("remote_media_url", new T1.c_2.a_2(0, "remote_media_url", "TEXT", null, true, 1));
                _columnsMedia.put("remote_download_url", new T1.c_2.a_2(0, "remote_download_url", "TEXT", null, true, 1));
                _columnsMedia.put("publication_date", new T1.c_2.a_2(0, "publication_date", "TEXT", null, true, 1));
                _columnsMedia.put("duration", new T1.c_2.a_2(0, "duration", "INTEGER", null, true, 1));
                _columnsMedia.put("size", new T1.c_2.a_2(0, "size", "INTEGER", null, true, 1));
                // No foreign keys or indices are expected. Adding either to the table needs a
                // matching entry here.
                final HashSet _foreignKeysMedia = new HashSet<>(0);
                final HashSet _indicesMedia = new HashSet<>(0);
                final T1.c_2 _infoMedia = new T1.c_2("media_table", _columnsMedia, _foreignKeysMedia, _indicesMedia);
                final T1.c_2 _existingMedia = T1.c_2.a(_db, "media_table");
                // Any mismatch returns false with both descriptions in the message. For example, a
                // table lacking size shows ten expected columns against nine found.
                if (!_infoMedia.equals(_existingMedia)) {
                    return new k_2.b_2(false, "media_table(com.nordetor.serdownloadmanager.data.room.Media).\n"
                            + " Expected:\n" + _infoMedia + "\n"
                            + " Found:\n" + _existingMedia);
                }
                return new k_2.b_2(true, null);
            }
        }, "2d99cf8084089f2d8bac298bd7b63405", "1d4cd326fef20f52fe9ce49e2bbda4f0");
        final Context _context = configuration.b;
        // A null context fails here with IllegalArgumentException before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final W1.b_2.b_3 _sqCfg = new W1.b_2.b_3(_context, configuration.c, _openCallback, false);
        W1.b_2 _helper = configuration.a.a(_sqCfg);
        return _helper;
    }

    @Override
    public List<S1.b_2> f() {
        return Arrays.asList(new S1.b_2[0]);
    }

    @Override
    public Set<Class<? extends S1.a_2>> g() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> h() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public MediaDao mediaDao() {
        // Double-checked creation. The unlocked read skips the lock once a DAO exists, and the
        // second check under the lock keeps two threads from each building a MediaDaoImpl.
        if (_mediaDao != null) {
            return _mediaDao;
        } else {
            synchronized(this) {
                if(_mediaDao == null) {
                    _mediaDao = new MediaDaoImpl(this);
                }
                return _mediaDao;
            }
        }
    }
}
