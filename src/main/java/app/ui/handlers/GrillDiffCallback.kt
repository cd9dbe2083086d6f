package app.ui.handlers

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.serdata.entities.GrillDomainEntity

/**
 * Compares the rows of [GrillAdapter]. Identity and contents both use the data class's equals, as
 * the other detail lists do, so any changed field makes DiffUtil treat the entry as a different
 * item.
 */
class GrillDiffCallback : DiffUtil.ItemCallback<GrillDomainEntity>() {

    override fun areItemsTheSame(oldItem: GrillDomainEntity, newItem: GrillDomainEntity): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: GrillDomainEntity, newItem: GrillDomainEntity): Boolean =
        oldItem == newItem
}
