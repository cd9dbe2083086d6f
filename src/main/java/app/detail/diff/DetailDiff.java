/*
 * DiffUtil callback for DetailDomainEntity items in which identity and content both use equals, so
 * any field change makes DiffUtil treat the row as removed and reinserted rather than updated.
 */
package app.detail.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.nordetor.ser.domain.entities.DetailDomainEntity;

public final class DetailDiff extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return ((DetailDomainEntity) obj).equals((DetailDomainEntity) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        return ((DetailDomainEntity) obj).equals((DetailDomainEntity) obj2);
    }
}
