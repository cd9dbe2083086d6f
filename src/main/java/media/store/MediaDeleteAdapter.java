/*
 * Shared Room statement whose SQL depends on kind. Kind 0 deletes one media_table row by id with a
 * single parameter, and every other kind yields a workspec update.
 */
package media.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MediaDeleteAdapter extends SharedSQLiteStatement {
    public final int kind;

    public MediaDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `media_table` WHERE `id` = ?";
            default:
                return "UPDATE workspec SET output=? WHERE id=?";
        }
    }
}
