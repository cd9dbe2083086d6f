/*
 * Room data access for media_table that runs blocking reads and writes on a MediaDatabase_Impl.
 * insert and delete go through prebuilt adapters created with kind 0, while deleteByIds composes
 * its SQL on each call because the number of placeholders follows the list size. Every write first
 * checks that it is not inside a suspending transaction, then wraps its statement in a transaction
 * that is marked successful only after execution. observeAll hands TableFlow a Callable that
 * re-reads the whole table through readAll each time it is called.
 */
package media.store;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nordetor.serdownloadmanager.data.room.MediaDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.Flow;

public final class MediaDaoImpl implements MediaDao {
    /**
     * This single database serves all four methods for their statements, transactions and cursors.
     */
    public final MediaDatabase_Impl database;
    public final MediaInsertAdapter insertAdapter;
    public final MediaDeleteAdapter deleteAdapter;

    public MediaDaoImpl(MediaDatabase_Impl mediaDatabase) {
        this.database = mediaDatabase;
        // Kind 0 selects the media_table SQL in both adapters.
        this.insertAdapter = new MediaInsertAdapter(mediaDatabase, 0);
        this.deleteAdapter = new MediaDeleteAdapter(mediaDatabase, 0);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final void deleteByIds(List<String> idsToDelete) {
        RoomDatabase db = this.database;
        // Room's guard against blocking calls made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM media_table WHERE id IN (");
        int size = idsToDelete.size();
        // One placeholder per id, so three ids produce "DELETE FROM media_table WHERE id IN
        // (?,?,?)".
        for (int i = 0; i < size; i++) {
            sb.append("?");
            // The comma goes only between placeholders, never after the last one.
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        String sql = sb.toString();
        // The statement is compiled on every call because its text depends on the list size, so it
        // cannot be a shared statement.
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // SQLite bind indexes start at 1, so the first id goes to index 1 and the nth id to index
        // n.
        int index = 1;
        Iterator<String> it = idsToDelete.iterator();
        while (true) {
            int current = index;
            if (it.hasNext()) {
                String next = it.next();
                if (next == null) {
                    // A null id becomes SQL NULL, and id IN (NULL) matches no row, so that entry
                    // deletes nothing.
                    statement.bindNull(current);
                } else {
                    statement.bindString(current, next);
                }
                index = current + 1;
            } else {
                // The transaction opens only after every id is bound, once the iterator is
                // exhausted.
                db.beginTransaction();
                // endTransaction runs in finally, so it follows even when executing the statement throws.
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    // Returning inside try still runs the finally block, which ends the
                    // transaction.
                    return;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    @Override
    public final void insert(MediaRow mediaItem) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // endTransaction runs whether or not the insert throws; setTransactionSuccessful is
        // reached only on success.
        try {
            // The adapter binds the row through MediaInsertAdapter.bind with kind 0. An existing
            // row that conflicts is replaced.
            this.insertAdapter.insert(mediaItem);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final Flow<List<MediaRow>> observeAll() {
        // The query has no arguments and is acquired once for each call to observeAll. The same
        // query object is reused by every run of the Callable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM media_table", 0);
        return TableFlow.createFlow(this.database, new String[]{"media_table"}, new Callable<List<MediaRow>>() {
            @Override
            public List<MediaRow> call() {
                // Each call re-reads every row, so each emission carries the full table, not a
                // change set.
                return readAll(query);
            }
        });
    }

    /**
     * Runs the query and reads every row, by column name, into a MediaRow.
     */
    private List<MediaRow> readAll(RoomSQLiteQuery query) {
        // false means the cursor is not copied, and null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once per read. A missing column throws before
            // any row is built.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int urlImage = CursorUtil.getColumnIndexOrThrow(cursor, "url_image");
            int localPath = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            int remoteMediaUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remote_media_url");
            int remoteDownloadUrl = CursorUtil.getColumnIndexOrThrow(cursor, "remote_download_url");
            int publicationDate = CursorUtil.getColumnIndexOrThrow(cursor, "publication_date");
            int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int size = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            // The list is pre-sized to the cursor's row count.
            List<MediaRow> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The MediaRow arguments are positional and follow the column order above.
                // duration and size are read as longs.
                rows.add(new MediaRow(cursor.getString(id), cursor.getString(title),
                        cursor.getString(description), cursor.getString(urlImage),
                        cursor.getString(localPath), cursor.getString(remoteMediaUrl),
                        cursor.getString(remoteDownloadUrl), cursor.getString(publicationDate),
                        cursor.getLong(duration), cursor.getLong(size)));
            }
            return rows;
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }

    @Override
    public final void delete(MediaRow mediaItem) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            SharedSQLiteStatement statementAdapter = this.deleteAdapter;
            // The shared statement is acquired from the adapter and handed back in the finally
            // block below.
            SupportSQLiteStatement statement = statementAdapter.acquire();
            // The statement is released even if executing throws, before the outer finally
            // ends the transaction.
            try {
                // Only the id is bound. The other fields of mediaItem do not affect which row is
                // deleted.
                String id = mediaItem.id;
                if (id == null) {
                    // A null id is bound as NULL, and id = NULL is never true, so no row is
                    // removed.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                statement.executeUpdateDelete();
            } finally {
                statementAdapter.release(statement);
            }
            // Reached only when executing and releasing both succeed, so a failure ends the
            // transaction without marking it successful.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
