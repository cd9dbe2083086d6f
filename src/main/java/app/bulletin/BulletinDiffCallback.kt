package app.bulletin

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity

/**
 * Diffs the rows of [BulletinAdapter]: a bulletin is the same row when its audio id and type (ad
 * rows have no audio id) match, and unchanged when the entities are equal.
 */
class BulletinDiffCallback : DiffUtil.ItemCallback<BulletinEntity>() {
    override fun areItemsTheSame(oldItem: BulletinEntity, newItem: BulletinEntity): Boolean =
        oldItem.audioId == newItem.audioId && oldItem.type == newItem.type && oldItem.adUnit == newItem.adUnit

    override fun areContentsTheSame(oldItem: BulletinEntity, newItem: BulletinEntity): Boolean =
        oldItem == newItem
}
