package media.store;

import R1.j_2;
import R1.l_2;
import R1.n_2;

import tasks.IndexedCallable;

import com.nordetor.serdownloadmanager.data.room.MediaDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import oi.u_2;

public final class MediaDaoImpl implements MediaDao {
    public final MediaDatabase_Impl database;
    public final MediaInsertAdapter insertAdapter;
    public final MediaDeleteAdapter deleteAdapter;

    public MediaDaoImpl(MediaDatabase_Impl mediaDatabase) {
        this.database = mediaDatabase;
        this.insertAdapter = new MediaInsertAdapter(mediaDatabase, 0);
        this.deleteAdapter = new MediaDeleteAdapter(mediaDatabase, 0);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final void deleteByIds(ArrayList idsToDelete) {
        j_2 db = this.database;
        db.b();
        // One placeholder is added per id: three ids give "IN (?,?,?)", and an empty list gives
        // "IN ()".
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM media_table WHERE id IN (");
        int size = idsToDelete.size();
        for (int i = 0; i < size; i++) {
            sb.append("?");
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        String sql = sb.toString();
        db.a();
        db.b();
        X1.e_2 statement = db.c.O().o(sql);
        // Bind indexes start at 1 and follow the list's iteration order.
        int index = 1;
        Iterator it = idsToDelete.iterator();
        while (true) {
            int current = index;
            if (it.hasNext()) {
                String next = (String) it.next();
                if (next == null) {
                    statement.d0(current);
                } else {
                    statement.l(current, next);
                }
                index = current + 1;
            } else {
                db.c();
                // i() runs in finally, so it follows even when executing the statement throws.
                try {
                    statement.a();
                    db.l();
                    return;
                } finally {
                    db.i();
                }
            }
        }
    }

    @Override
    public final void insert(MediaRow mediaItem) {
        j_2 db = this.database;
        db.b();
        db.c();
        // The finally block runs i() whether or not the insert throws; l() is reached only on
        // success.
        try {
            this.insertAdapter.e(mediaItem);
            db.l();
        } finally {
            db.i();
        }
    }

    @Override
    public final u_2 observeAll() {
        // The query has no placeholders, and media_table is the only table named for this observed
        // query.
        l_2 query = l_2.a(0, "SELECT * FROM media_table");
        return new u_2(new R1.b_2(this.database, new String[]{"media_table"}, new IndexedCallable(4, this, query), null));
    }

    @Override
    public final void delete(MediaRow mediaItem) {
        j_2 db = this.database;
        db.b();
        db.c();
        try {
            n_2 statementAdapter = this.deleteAdapter;
            X1.e_2 statement = statementAdapter.a();
            // The statement goes back through c even if executing throws, before the outer finally
            // runs i().
            try {
                String id = mediaItem.id;
                if (id == null) {
                    statement.d0(1);
                } else {
                    statement.l(1, id);
                }
                statement.a();
            } finally {
                statementAdapter.c(statement);
            }
            db.l();
        } finally {
            db.i();
        }
    }
}
