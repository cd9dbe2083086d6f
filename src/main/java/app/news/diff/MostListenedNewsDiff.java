/*
 * Typed DiffUtil callback for MostListenedNewsEntity in which both the identity and the content
 * checks use equals, so an entity with any changed field is handled as a different item, not an
 * updated one.
 */
package app.news.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.common.entities.MostListenedNewsEntity;

public final class MostListenedNewsDiff extends DiffUtil.ItemCallback<MostListenedNewsEntity> {
    @Override
    public final boolean areContentsTheSame(MostListenedNewsEntity obj, MostListenedNewsEntity obj2) {
        return ((MostListenedNewsEntity) obj).equals((MostListenedNewsEntity) obj2);
    }

    @Override
    public final boolean areItemsTheSame(MostListenedNewsEntity obj, MostListenedNewsEntity obj2) {
        return ((MostListenedNewsEntity) obj).equals((MostListenedNewsEntity) obj2);
    }
}
