package media.store;

import R1.j_2;

import w2.a_2;
import w2.f_2;
import w2.o_2;

/**
 * One adapter class serves four tables; kind picks both the SQL and the binding branch, and the
 * two must stay paired.
 */
public final class MediaInsertAdapter extends R1.e_2 {
    public final int kind;

    public MediaInsertAdapter(j_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String b() {
        // Kind 0 replaces a conflicting media row; every other kind skips a conflicting row, and
        // any unknown kind falls to WorkTag.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `media_table` (`id`,`title`,`description`,`url_image`,`local_path`,`remote_media_url`,`remote_download_url`,`publication_date`,`duration`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override
    public final void d(X1.e_2 statement, Object obj) {
        // Bind indexes are 1-based and must follow the column order in the matching SQL; for
        // example, index 5 is local_path.
        switch (this.kind) {
            case 0:
                // The object's class must match kind, or this cast throws ClassCastException.
                MediaRow mediaRow = (MediaRow) obj;
                String id = mediaRow.id;
                // Each nullable string goes through d0 instead of l when it is null.
                if (id == null) {
                    statement.d0(1);
                } else {
                    statement.l(1, id);
                }
                String title = mediaRow.title;
                if (title == null) {
                    statement.d0(2);
                } else {
                    statement.l(2, title);
                }
                String description = mediaRow.description;
                if (description == null) {
                    statement.d0(3);
                } else {
                    statement.l(3, description);
                }
                String urlImage = mediaRow.urlImage;
                if (urlImage == null) {
                    statement.d0(4);
                } else {
                    statement.l(4, urlImage);
                }
                String localPath = mediaRow.localPath;
                if (localPath == null) {
                    statement.d0(5);
                } else {
                    statement.l(5, localPath);
                }
                String remoteMediaUrl = mediaRow.remoteMediaUrl;
                if (remoteMediaUrl == null) {
                    statement.d0(6);
                } else {
                    statement.l(6, remoteMediaUrl);
                }
                String remoteDownloadUrl = mediaRow.remoteDownloadUrl;
                if (remoteDownloadUrl == null) {
                    statement.d0(7);
                } else {
                    statement.l(7, remoteDownloadUrl);
                }
                String publicationDate = mediaRow.publicationDate;
                if (publicationDate == null) {
                    statement.d0(8);
                } else {
                    statement.l(8, publicationDate);
                }
                // duration and size have no null branch and always bind through B at positions 9
                // and 10.
                statement.B(9, mediaRow.duration);
                statement.B(10, mediaRow.size);
                return;
            case 1:
                // The two-column rows share one shape: field a binds to 1 and field b to 2.
                a_2 dependency = (a_2) obj;
                String dependencyFirst = dependency.a;
                if (dependencyFirst == null) {
                    statement.d0(1);
                } else {
                    statement.l(1, dependencyFirst);
                }
                String dependencySecond = dependency.b;
                if (dependencySecond == null) {
                    statement.d0(2);
                    return;
                } else {
                    statement.l(2, dependencySecond);
                    return;
                }
            case 2:
                f_2 workName = (f_2) obj;
                String workNameFirst = workName.a;
                if (workNameFirst == null) {
                    statement.d0(1);
                } else {
                    statement.l(1, workNameFirst);
                }
                String workNameSecond = workName.b;
                if (workNameSecond == null) {
                    statement.d0(2);
                    return;
                } else {
                    statement.l(2, workNameSecond);
                    return;
                }
            default:
                o_2 workTag = (o_2) obj;
                String workTagFirst = workTag.a;
                if (workTagFirst == null) {
                    statement.d0(1);
                } else {
                    statement.l(1, workTagFirst);
                }
                String workTagSecond = workTag.b;
                if (workTagSecond == null) {
                    statement.d0(2);
                    return;
                } else {
                    statement.l(2, workTagSecond);
                    return;
                }
        }
    }
}
