package app.detail.audio

import androidx.recyclerview.widget.DiffUtil
import com.nordetor.ser.common.entities.programDetail.PresenterEntity

/**
 * Diffs the presenter rows of [PresenterAdapter]: a presenter is the same row when its name is,
 * and unchanged when its name and photo are.
 */
class NewsDetailPresenterAdapter : DiffUtil.ItemCallback<PresenterEntity>() {

    override fun areItemsTheSame(oldItem: PresenterEntity, newItem: PresenterEntity): Boolean =
        oldItem.presenterName == newItem.presenterName

    override fun areContentsTheSame(oldItem: PresenterEntity, newItem: PresenterEntity): Boolean =
        oldItem.presenterName == newItem.presenterName && oldItem.presenterImage == newItem.presenterImage
}
