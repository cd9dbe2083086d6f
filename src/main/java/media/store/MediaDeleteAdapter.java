package media.store;

import R1.j_2;
import R1.n_2;

/**
 * Kind 0 deletes a media row by id; any other kind yields the workspec update, which takes output
 * first and id second.
 */
public final class MediaDeleteAdapter extends n_2 {
    public final int kind;

    public MediaDeleteAdapter(j_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String b() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `media_table` WHERE `id` = ?";
            default:
                return "UPDATE workspec SET output=? WHERE id=?";
        }
    }
}
