/*
 * Room insertion adapter whose SQL text and parameter binding are both chosen by kind.
 * MediaDaoImpl builds it with kind 0 and calls insert inside its own transaction. Room takes the
 * SQL from createQuery and fills the placeholders through bind. Bind positions 1 to 10 follow the
 * column order of the kind 0 statement, from id through size.
 */
package media.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes media rows; kind 0 is media_table (the only kind built). The other kinds' SQL names tables
 * of another database and has no binding here.
 */
public final class MediaInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Fixed at construction, it selects both the SQL string and the bind branch.
     */
    public final int kind;

    public MediaInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // On a uniqueness conflict SQLite deletes the existing row and inserts this one,
                // so inserting a row with a key that already exists overwrites it.
                return "INSERT OR REPLACE INTO `media_table` (`id`,`title`,`description`,`url_image`,`local_path`,`remote_media_url`,`remote_download_url`,`publication_date`,`duration`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // OR IGNORE skips a conflicting row instead of failing.
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }
    }

    /**
     * For kind 0, obj is cast to MediaRow, and an object of another type throws ClassCastException
     * before anything is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                MediaRow mediaRow = (MediaRow) obj;
                String id = mediaRow.id;
                // Each nullable string is bound as null instead of as text when it is null.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String title = mediaRow.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                String description = mediaRow.description;
                if (description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, description);
                }
                String urlImage = mediaRow.urlImage;
                if (urlImage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, urlImage);
                }
                String localPath = mediaRow.localPath;
                if (localPath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localPath);
                }
                String remoteMediaUrl = mediaRow.remoteMediaUrl;
                if (remoteMediaUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, remoteMediaUrl);
                }
                String remoteDownloadUrl = mediaRow.remoteDownloadUrl;
                if (remoteDownloadUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, remoteDownloadUrl);
                }
                String publicationDate = mediaRow.publicationDate;
                if (publicationDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, publicationDate);
                }
                // duration and size have no null branch and always bind as integers at positions 9
                // and 10.
                statement.bindLong(9, mediaRow.duration);
                statement.bindLong(10, mediaRow.size);
                // Returning after the tenth bind keeps kind 0 from falling into the exception
                // below.
                return;
            default:
                // The message carries the kind, so kind 3, for example, ends with "kind 3".
                throw new IllegalArgumentException("MediaInsertAdapter binds media rows only, kind " + this.kind);
        }
    }
}
